package com.evnotra.university.utils

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.evnotra.lib.utilandview.utils.JsonUtil
import com.evnotra.lib.utilandview.utils.StringUtil
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.ui.MainActivity
import org.json.JSONException

object BridgeUrlHandler {
    fun handleUrl(activity: Activity, webView: WebView, url: String?) :Boolean {
        val decodeUrl = StringUtil.notNullString(Uri.decode(url))
        return if (decodeUrl.startsWith("bzinner://")) {
            try {
                handleInnerScheme(activity, webView, decodeUrl)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            true
        } else {
            false
        }
    }

    @Throws(JSONException::class)
    private fun handleInnerScheme(activity: Activity, view: WebView, url:String) {
        val response = StringUtil.notNullString(url.replace("bzinner://", ""))
        val jsonObject = JsonUtil.getJson(response)
        if(jsonObject != null){
            when (jsonObject.optString("type")) {
                "closeWebView" -> {
                    // The main activity is never finished by this command; any other host activity
                    // closes.
                    if (activity !is MainActivity) activity.finish()
                }

                "openMiniProgram" -> {
                    if (!WeChatHelper.isWeChatInstalled(activity)) {
                        ToastUtil.showToast("请先安装微信")
                         return
                    }
                    val name = jsonObject.optString("name", "")
                    if (!TextUtils.isEmpty(name)) {
                        val path = jsonObject.optString("path", "")
                        val miniProgramType = jsonObject.optInt("miniProgramType")

                        val tips = jsonObject.optString("tips")
                        if (!TextUtils.isEmpty(tips)) {
                            ToastUtil.showToast(tips)
                        }
                        WeChatHelper.launchMiniProgram(activity, name,path, miniProgramType)
                    }
                }
            }
        }
    }
}
