package com.evnotra.university.ui.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.evnotra.university.base.BaseViewBindingActivity
import com.evnotra.university.databinding.SplashActivityBinding
import com.evnotra.university.ui.MainActivity
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.widget.dialog.PrivacyAgreementDialogFragment
import com.umeng.commonsdk.UMConfigure

class SplashActivity : BaseViewBindingActivity<SplashActivityBinding>() {

    private val viewModel: SplashViewModel by viewModels()

    private fun checkConfigAndNavigate() {
        // Taken before the fetch starts, so request time counts toward the 3 s.
        val currentTimeMillis = System.currentTimeMillis()
        viewModel.config.observe(this, Observer {
            // Every status (loading, success, complete) posts its own delayed task, and only a
            // success navigates. The delay makes the splash last about 3 s from the start of the
            // fetch. A config arriving after 1200 ms waits 1800 ms more. A negative delay is
            // treated as zero by Handler.
            binding.root.postDelayed({
                if (it.isSuccess()) {
                    MainActivity.start(this@SplashActivity)
                    finish()
                }
            }, 3000 - (System.currentTimeMillis() - currentTimeMillis))
        })
        viewModel.fetchConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 弹出隐私协议
        if (PrefsHelper.privacyAgreement) {
            checkConfigAndNavigate()
        } else {
            PrivacyAgreementDialogFragment.show(supportFragmentManager, object: PrivacyAgreementDialogFragment.OnClickListener {
                override fun onCancelClick() {
                    // Declining closes the splash, so no config fetch or analytics init happens.
                    finish()
                }

                override fun onConfirmClick() {
                    // Stored before continuing so later launches skip the dialog. The analytics
                    // init below runs only on the launch where consent is given.
                    PrefsHelper.setPrivacyAgreement(true)
                    // 进行友盟统计初始化
                    UMConfigure.init(applicationContext,
                        UMConfigure.DEVICE_TYPE_PHONE, null)
                    checkConfigAndNavigate()
                }
            })
        }
    }
}
