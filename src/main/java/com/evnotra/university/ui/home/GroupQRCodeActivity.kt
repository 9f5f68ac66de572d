/*
 * Shows a group's name and QR code image, fetched by QrCodeViewModel for the groupId passed
 * through start, and lets the user save the image by long-pressing it. doBusiness registers the
 * observer before calling loadQrCode, so the result is not missed. Each emission sets the title,
 * loads the image with Glide and rebinds the long-press handler with the new name. Saving goes
 * through a confirm dialog, then a storage-permission request, then a bitmap export.
 */
package com.evnotra.university.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.lib.utilandview.utils.WindowUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseViewBindingActivity
import com.evnotra.university.databinding.GroupQrCodeActivityBinding
import com.evnotra.university.utils.PermissionFlowHelper
import com.evnotra.university.utils.WeChatHelper
import com.evnotra.university.widget.dialog.SavePhotoDialogFragment
import com.bumptech.glide.Glide

class GroupQRCodeActivity : BaseViewBindingActivity<GroupQrCodeActivityBinding>() {

    private val viewModel: QrCodeViewModel by lazy {
        ViewModelProvider(this).get(QrCodeViewModel::class.java)
    }

    private val groupId: Int by lazy {
        // Defaults to 0 when the activity is opened without the extra; start always supplies it.
        intent.getIntExtra("groupId", 0)
    }

    override fun doBusiness() {
        super.doBusiness()
        WindowUtil.setLightStatusBar(this, true)

        binding.ibBack.setOnClickListener { finish() }

        viewModel.qrCode.observe(this, Observer { entity ->
            binding.tvTitle.text = entity.name
            Glide.with(this)
                .load(entity.qr)
                .placeholder(R.drawable.empty)
                .into(binding.ivQrCode)

            binding.ivQrCode.setOnLongClickListener { view ->
                val dialog = SavePhotoDialogFragment()
                dialog.setConfirmCallback { saveQRCode(view, entity.name) }
                dialog.show(supportFragmentManager, "SavePhotoDialog")
                // Returning true marks the long press as handled.
                true
            }
        })

        viewModel.loadQrCode(groupId)
    }

    @SuppressLint("CheckResult")
    private fun saveQRCode(view: View, groupName: String) {
        PermissionFlowHelper.requestPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PermissionFlowHelper.saveTips
        ) {
            // The cast holds because the only caller passes the long-pressed ivQrCode view.
            saveQRCodeImage(view as ImageView, groupName)
        }
    }

    private fun saveQRCodeImage(view: ImageView, title: String) {
        // The bitmap is null only when the view has no drawable, and that null is passed on to
        // saveBitmapToPictures.
        val bitmap = (view.drawable as BitmapDrawable?)?.bitmap
        val uri = WeChatHelper.saveBitmapToPictures(this, bitmap, "$title.jpg")
        // An empty uri is treated as a failed save, so no toast is shown.
        if (uri.isNotEmpty()) {
            ToastUtil.showToast("图片已保存到相册！")
        }
    }

    companion object Launcher {
        fun start(context: Context, groupId: Int) {
            val intent = Intent(context, GroupQRCodeActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }
}
