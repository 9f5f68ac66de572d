/*
 * Application subclass that, at process start, stores itself in companion fields, sets up the
 * toast and logging helpers, configures Umeng analytics and registers the default pull-to-refresh
 * header and footer factories. Umeng preInit runs on every start, while the full init runs only
 * when the stored privacy-agreement flag is already true.
 */
package com.evnotra.university

import android.app.Application
import android.content.Context
import com.evnotra.lib.utilandview.utils.ChannelUtil
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.utils.PrefsHelper
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlin.properties.Delegates

class BzUnivApplication:Application() {

    companion object {
        private var application: BzUnivApplication? = null
        /**
         * Delegates.notNull has no default, so reading mContext before onCreate has assigned it
         * throws IllegalStateException; the private setter leaves onCreate as the only writer.
         */
        var mContext: Context by Delegates.notNull()
            private set
    }

    private fun initSmartRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultFooterCreator)
    }

    private fun initUmeng() {
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this)
        )
        // When the flag is false, this start ends with only preInit done and no full Umeng init.
        if (PrefsHelper.privacyAgreement) {
            UMConfigure.init(
                this.applicationContext,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )
        }
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        mContext = this
        ToastUtil.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        initUmeng()
        initSmartRefreshLayout()
    }
}
