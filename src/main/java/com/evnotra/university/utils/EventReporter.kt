/*
 * Sends a single key/value analytics event through MobclickAgent. It reuses one map and clears it
 * first, so each event carries exactly that one pair.
 */
package com.evnotra.university.utils

import android.util.ArrayMap
import com.evnotra.university.BzUnivApplication
import com.umeng.analytics.MobclickAgent

/**
 * 简易的统计事件上报封装
 */
object EventReporter {

    private val eventParams: ArrayMap<String, String> = ArrayMap(1)

    fun reportEvent(eventId: String, key: String, value: String) {
        eventParams.clear()
        eventParams[key] = value
        MobclickAgent.onEvent(BzUnivApplication.mContext, eventId, eventParams)
    }
}
