/*
 * Developer page opened from the hidden entry on the More screen. It shows the stored uid and the
 * current API environment, and it wires each row either to a shared singleton listener or to a
 * local method.
 */
package com.evnotra.university.ui.more

import android.content.Context
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.base.BaseViewBindingFragment
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.databinding.FragmentDevMoreBinding
import com.evnotra.university.https.ApiHosts
import com.evnotra.university.utils.PrefsHelper

/**
 * Dev更多菜单:
 */
class DevMoreFragment : BaseViewBindingFragment<FragmentDevMoreBinding>() {
    companion object {
        /** 启动开发者更多页面。 */
        fun start(context: Context) {
            CommonActivity.start(context, DevMoreFragment::class.java)
        }
    }

    /** 展示测试消息。 */
    private fun showTestToast() {
        ToastUtil.showToast("测试")
    }

    /** 获取当前环境名称。 */
    private fun getEnvironmentName(): String {
        // Maps the numeric ApiHosts.env code to the label shown in the switch row; a code other
        // than 1, 2 or 3 yields an empty label.
        return when (ApiHosts.env) {
            1 -> "office"
            2 -> "online"
            3 -> "product"
            else -> ""
        }
    }

    /** 设置基础信息并绑定点击事件。 */
    override fun doBusiness() {
        binding.tvUid.text = String.format("uid：%s", PrefsHelper.uid)
        binding.tvSwitchEnvironment.text =
            String.format("切换环境（当前环境：%s）", getEnvironmentName())
        // These listener objects are singletons, so the same instance serves every
        // DevMoreFragment.
        binding.tvErrorInfo.setOnClickListener(ErrorInfoClickListener)
        binding.tvSwitchEnvironment.setOnClickListener { switchEnvironment() }
        binding.tvQrCode.setOnClickListener(QrCodeClickListener)
        binding.tvTest.setOnClickListener { showTestToast() }
        binding.btnSaveAccessCode.setOnClickListener(AccessCodeClickListener)
    }

    /** 切换环境（占位）。 */
    private fun switchEnvironment() {}
}
