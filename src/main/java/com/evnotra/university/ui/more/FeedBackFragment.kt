/*
 * Feedback page that shows a QR image and lets the user save it to the photo album. The image
 * address comes from the stored app config. A long press opens a confirm dialog, and confirming
 * starts a storage-permission request. The image is read from the ImageView and written out only
 * when that permission flow calls back.
 */
package com.evnotra.university.ui.more

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.base.BaseViewBindingFragment
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.databinding.FeedBackFragmentBinding
import com.evnotra.university.utils.PermissionFlowHelper
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.utils.WeChatHelper
import com.evnotra.university.widget.dialog.SavePhotoDialogFragment
import com.bumptech.glide.Glide

/**
 * 意见反馈页面
 */

class FeedBackFragment : BaseViewBindingFragment<FeedBackFragmentBinding>() {

    // region # 伴生/常量

    companion object {
        fun start(context: Context) {
            CommonActivity.start(
                context,
                FeedBackFragment::class.java
            )
        }

    }

    // endregion

    @SuppressLint("CheckResult")
    private fun checkStoragePermissionAndSave(view: View) {
        // The view is the QR ImageView passed in from the long-click listener, which is why the
        // cast inside the callback holds.
        PermissionFlowHelper.requestPermission(
            this@FeedBackFragment,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PermissionFlowHelper.saveTips
        ) { saveQrCodeToAlbum(view as ImageView) }
    }

    private fun saveQrCodeToAlbum(view: ImageView) {
        // The bitmap is whatever Glide has put into the view so far; if nothing has loaded yet,
        // the drawable and the bitmap are null, and null is handed to the helper.
        val drawable = view.drawable as BitmapDrawable?
        val bitmap = drawable?.bitmap
        val rst =
            WeChatHelper.saveBitmapToPictures(requireContext(), bitmap, "添加管理员.jpg")
        // The success toast appears only when the helper returns a non-empty value; otherwise the
        // save ends silently.
        if (rst.isNotEmpty()) ToastUtil.showToast("图片已保存到相册！")
    }

    override fun doBusiness() {
        Glide.with(this).load(PrefsHelper.getAppConfig()?.feedback)
            .into(binding.ivQrCode)

        // 长按二维码弹出保存图片对话框
        binding.ivQrCode.setOnLongClickListener { view ->
            SavePhotoDialogFragment().apply {
                setConfirmCallback { checkStoragePermissionAndSave(view) }
            }.show(childFragmentManager, "SavePhotoDialog")
            // Returning true consumes the long press, so it is not also delivered as a normal
            // click.
            true
        }
    }


}
