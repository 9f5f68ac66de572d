/*
 * Builds a space-separated user agent: bz-univ-android- with the version, then the system info,
 * then BZChannelNo- with the channel, then extra, or nothing when extra is null.
 */
package com.evnotra.university.https

import android.content.Context
import com.evnotra.lib.utilandview.utils.ChannelUtil

object UserAgentBuilder {
    fun buildUserAgent(context: Context, extra: String?): String {
        return "bz-univ-android-" + ChannelUtil.getVersionName(context) + " " +
                ChannelUtil.getSystemInfo() + " " +
                "BZChannelNo-" + ChannelUtil.getChannel(context) + " " +
                (extra ?: "")
    }
}
