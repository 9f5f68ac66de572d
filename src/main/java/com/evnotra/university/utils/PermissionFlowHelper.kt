/*
 * Runs a permission request behind explanation dialogs for a fragment or an activity. The public
 * entry points pick a fragment manager and build an RxPermissions, then requestIfNeeded runs the
 * callback at once if every permission is already held. Otherwise it shows a guide dialog when any
 * permission was saved as never-ask. If none was, it shows an explanation dialog whose allow
 * button asks the system, runs the callback only if all are granted, and saves each permission's
 * never-ask state.
 */
package com.evnotra.university.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evnotra.university.widget.dialog.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

object PermissionFlowHelper {

    /**
     * Of these keys, the dialogs here read only permission_desc, for the explanation dialog, and
     * permission_never_ask, for the guide dialog.
     */
    private val defaultTips = bundleOf(
            "permission_desc" to "如需上传图片，晨光课堂需要获取你手机的“储存”权限哦~",
            "permission_never_ask" to "图片保存失败，请在设置中打开存储权限",
            "img" to 0,
            "Denied_tip" to "没有存储权限，请授权后进行才能下一步操作"
    )

    // 保存图片需要进行权限设置
    val saveTips = Bundle(defaultTips).apply {
        // Copies the defaults and changes only the explanation text.
        putString("permission_desc", "保存图片到您的相册，需要获取你的应用权限哦~")
    }

    @SuppressLint("CheckResult")
    private fun requestIfNeeded(context: Context,
                                manager: FragmentManager,
                                rxPermissions: RxPermissions,
                                permissions: Array<String>,
                                bundle: Bundle,
                                callback: () -> Unit) {
        // True when at least one of the permissions is not held yet.
        if (permissions.firstOrNull { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED } != null) {
            // Reads the never-ask flags that showPermissionDescDialog saved on earlier requests.
            val never = { permissions.firstOrNull { PrefsHelper.isPermissionDeniedNeverAsk(it) } != null }
            // 永不询问模式
            if (never()) {
                // The guide dialog never runs the callback; both of its buttons only close it.
                showNeverAskGuideDialog(manager, bundle)
            } else {
                showPermissionDescDialog(manager, rxPermissions, permissions, bundle, callback)
            }
        } else {
            callback()
        }
    }

    private fun showNeverAskGuideDialog(manager: FragmentManager, bundle: Bundle) {
        val dialog = CommonDialogFragment().apply {
            setTitle("应用权限未开启")
            setContent(bundle.getString("permission_never_ask") ?: "")
            setLeftText("取消")
            setLeftClickCallback {
                dismiss()
            }
            setRightText("好的")
            setRightClickCallback {
                dismiss()
            }
        }
        dialog.show(manager, "CommonDialog")
    }

    private fun showPermissionDescDialog(fragmentManager: FragmentManager, rxPermissions: RxPermissions, permissions: Array<String>, tips: Bundle, callback: () -> Unit) {
        val dialog = CommonDialogFragment().apply {
            setTitle("权限说明")
            setContent(tips.getString("permission_desc") ?: "")
            setLeftText("拒绝")
            setLeftClickCallback {
                dismiss()
            }
            setRightText("允许")
            // requestEach emits one result per permission and toList gathers them, so the decision
            // is made only once all answers are in.
            setRightClickCallback { dialog ->
                // 是否拥有权限
                rxPermissions.requestEach(*permissions)
                        .toList()
                        .subscribe(Consumer { resultList ->
                            val hasNot = resultList.firstOrNull { !it.granted }
                            // The callback runs only when no permission was refused. A single
                            // refusal, for example one of two, shows the guide dialog instead.
                            if (hasNot == null) {
                                callback()
                            } else {
                                showNeverAskGuideDialog(fragmentManager, tips)
                            }
                            // 保存状态
                            resultList.forEach { permission ->
                                val isNeverAskAgain = !permission.granted && !permission.shouldShowRequestPermissionRationale
                                // A refusal with no rationale to show counts as never-ask. A grant
                                // clears the flag, so the next call may ask the system again.
                                PrefsHelper.setPermissionDeniedNeverAsk(permission.name, isNeverAskAgain)
                            }
                        })
                // Closes the dialog right after subscribing; the system's answers arrive later.
                dialog.dismiss()
            }
        }
        dialog.show(fragmentManager, "CommonDialog")
    }

    @SuppressLint("CheckResult")
    fun requestPermission(fragment: Fragment, permission: String, tips: Bundle, callback: () -> Unit) {
        return requestPermissions(fragment, arrayOf(permission), tips, callback)
    }

    @SuppressLint("CheckResult")
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, tips: Bundle, callback: () -> Unit) {
        val context = fragment.requireContext()
        // Dialogs are shown in the fragment's child manager, so they belong to that fragment.
        val manager = fragment.childFragmentManager
        requestIfNeeded(context, manager, RxPermissions(fragment), permissions, tips, callback)
    }

    @SuppressLint("CheckResult")
    fun requestPermission(activity: FragmentActivity, permission: String, tips: Bundle, callback: () -> Unit) {
        return requestPermissions(activity, arrayOf(permission), tips, callback)
    }

    @SuppressLint("CheckResult")
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, tips: Bundle, callback: () -> Unit) {
        val manager = activity.supportFragmentManager
        requestIfNeeded(activity, manager, RxPermissions(activity), permissions, tips, callback)
    }
}
