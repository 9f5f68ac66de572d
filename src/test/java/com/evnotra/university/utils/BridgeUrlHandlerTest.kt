/*
 * Feeds page navigations to the web view's client and to BridgeUrlHandler directly. The bzinner
 * URLs carry percent-encoded JSON whose type picks the action. The tests check that ordinary URLs
 * stay with the engine and that closeWebView finishes only a page screen, not MainActivity. They
 * also check that openMiniProgram shows one toast when WeChat is missing and the tips text once a
 * package named com.tencent.mm with a signature is installed in the shadow package manager.
 */
package com.evnotra.university.utils

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import com.evnotra.university.AppTest
import com.evnotra.university.ui.MainActivity
import com.evnotra.university.webview.openPage
import com.evnotra.university.widget.webview.CustomWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class BridgeUrlHandlerTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A bzinner URL as a page sends it: the JSON percent-encoded after the scheme. */
    private fun bridgeUrl(json: String) = "bzinner://" + Uri.encode(json)

    /** The page asks to navigate to [url]; true when the app handles it instead of the engine. */
    private fun navigate(webView: CustomWebView, url: String) =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

    @Test
    fun closeWebViewFinishesThePageButNotMain() {
        val (page, webView) = openPage()
        assertFalse(navigate(webView, "https://shared.beta.example/page/agreement.html"))
        assertFalse(page.isFinishing)
        assertTrue(navigate(webView, bridgeUrl("""{"type":"closeWebView"}""")))
        assertTrue(page.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Called directly with MainActivity as the host; the URL still counts as handled, yet the
        // activity keeps running.
        assertTrue(BridgeUrlHandler.handleUrl(main, webView, bridgeUrl("""{"type":"closeWebView"}""")))
        assertFalse(main.isFinishing)
    }

    @Test
    fun openMiniProgramNeedsWeChatThenHandsItToTheSdk() {
        val (page, webView) = openPage()
        val url = bridgeUrl("""{"type":"openMiniProgram","name":"gh_0123456789ab","path":"pages/index","miniProgramType":0,"tips":"正在打开小程序"}""")
        assertTrue(navigate(webView, url))
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())

        // Installing this package with a signature makes the second attempt pass the installed
        // check and show the tips text instead.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature("3082"))
        })
        assertTrue(navigate(webView, url))
        assertEquals("正在打开小程序", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
