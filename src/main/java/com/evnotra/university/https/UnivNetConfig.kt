/*
 * Supplies the values BaseNetInterceptor asks for on each request: the fixed platform "univ", the
 * app version, the access token and uid from PrefsHelper, and the base URL. Several hooks simply
 * return null.
 */
package com.evnotra.university.https

import android.content.Context
import com.evnotra.lib.bznettools.BaseNetInterceptor
import com.evnotra.lib.utilandview.utils.ChannelUtil
import com.evnotra.university.utils.PrefsHelper
import okhttp3.HttpUrl
import okhttp3.Request

class UnivNetConfig(context: Context?) : BaseNetInterceptor(context) {
    override fun getPlatform(context: Context?): String {
        return "univ"
    }

    override fun getPlatformExtra(context: Context?): String? {
        return null
    }

    override fun getAppVersion(context: Context?): String {
        if (context != null) {
            val version = ChannelUtil.getVersionName(context)
            if (version != null) {
                return version
            }
        }
        // Returns an empty string when there is no context or no version name, so the version is
        // never null.
        return ""
    }

    override fun getLoginToken(context: Context?): String? {
        return null
    }

    override fun getAccessToken(context: Context?, url: String?): String? {
        return PrefsHelper.accessToken
    }

    override fun getUserAgent(context: Context?): String? {
        return null
    }

    override fun getSignSalt(context: Context?): Int {
        // The sign salt is the stored user id, not a fixed constant.
        return PrefsHelper.uid
    }

    // Picks the base URL named by the request's "base-url" header
    override fun customizeRequest(request: Request?, builder: HttpUrl.Builder?) {
        // A missing header, or any value other than the four known keys, leaves the URL as
        // Retrofit built it.
        val key = request?.header("base-url")
        if (key != null) {
            when (key) {
                "account" -> applyBaseUrl(ApiHosts.ACCOUNT_HOST, builder)
                "api" -> applyBaseUrl(ApiHosts.API_HOST, builder)
                "common" -> applyBaseUrl(ApiHosts.COMMON_HOST, builder)
                "upfile" -> applyBaseUrl(ApiHosts.UPFILE_HOST, builder)
            }
        }
    }
}
