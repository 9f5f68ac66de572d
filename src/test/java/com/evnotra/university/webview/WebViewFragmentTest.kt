/*
 * Tests the web page screen that CommonActivity hosts, opened by openPage the way the app opens
 * its privacy page. The tests drive the real WebViewClient, WebChromeClient, download listener and
 * long-click listener from ShadowWebView and check what they do. Checked outcomes include the
 * progress bar, the title, toasts, reloads, back history, new pages, file choosing, downloads and
 * saving images. Errors and requests come from the two anonymous helpers at the end. openPage is
 * internal, so BridgeUrlHandlerTest reuses it.
 */
package com.evnotra.university.webview

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.evnotra.lib.utilandview.utils.ChannelUtil
import com.evnotra.university.idleFor
import com.evnotra.university.AppTest
import com.evnotra.university.waitUntil
import com.evnotra.university.R
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.widget.webview.CustomWebView
import com.evnotra.university.widget.webview.JsBridge
import com.luck.picture.lib.PictureSelector
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.File

private const val privacy = "https://shared.beta.example/page/privacy.html"

/** Opens the privacy page as the app does and builds the CommonActivity that it starts. */
internal fun openPage(): Pair<CommonActivity, CustomWebView> {
    val app = RuntimeEnvironment.getApplication()
    CommonActivity.openWebPageWithTitle(app, privacy)
    val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    // findViewById takes CustomWebView as its type from the declared return type.
    return activity to activity.findViewById(R.id.webView)
}

class WebViewFragmentTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun opensThePageWithTheAppsAgentBridgeAndTitle() {
        val (activity, webView) = openPage()
        val engine = shadowOf(webView)
        val title = activity.findViewById<TextView>(R.id.tv_title)
        val progress = activity.findViewById<View>(R.id.pw)

        assertEquals(privacy, engine.lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // Only a prefix is checked, up to and including the trailing space: app token, system
        // info, then channel.
        assertTrue(webView.settings.userAgentString.startsWith(
            "bz-univ-android-1.0.0 ${ChannelUtil.getSystemInfo()} BZChannelNo-${ChannelUtil.getChannel(app)} "))
        assertTrue(engine.getJavascriptInterface("Crazy") is JsBridge)
        // One bridge object is registered under both names, so the same instance answers either.
        assertSame(engine.getJavascriptInterface("Crazy"), engine.getJavascriptInterface("bzinner"))

        // The engine loads the page and reports its title; a title that is part of the URL is not shown.
        engine.webViewClient.onPageStarted(webView, privacy, null)
        assertEquals(View.VISIBLE, progress.visibility)
        // An image that fails to load does not fail the page.
        engine.webViewClient.onReceivedError(webView, request("https://shared.beta.example/favicon.ico", false), error())
        engine.webViewClient.onPageFinished(webView, privacy)
        assertEquals(View.GONE, progress.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        engine.webChromeClient.onReceivedTitle(webView, "隐私政策")
        // The second title is part of the URL, so the first title stays shown.
        engine.webChromeClient.onReceivedTitle(webView, "privacy.html")
        assertEquals("隐私政策", title.text.toString())

        // Pull-to-refresh reloads the page (a second later) and ends the refresh.
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
        assertTrue(refresh.autoRefresh())
        assertEquals(0, engine.reloadInvocations)
        // The reload is delayed, so nothing reloads at once; 5000 ms of looper time covers the
        // delay and the refresh's end.
        idleFor(5000)
        assertEquals(1, engine.reloadInvocations)
        assertEquals(RefreshState.None, refresh.state)

        // A load error shows a long toast.
        engine.webViewClient.onReceivedError(webView, request(privacy), error())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)

        // Back goes through the page's history, then finishes.
        engine.pushEntryToHistory(privacy)
        engine.pushEntryToHistory("https://shared.beta.example/page/agreement.html")
        val back = activity.findViewById<View>(R.id.iv_back)
        // With two history entries the first back calls goBack; the shadow then has nothing before
        // the current entry, so the second back finishes.
        back.performClick()
        assertEquals(1, engine.goBackInvocations)
        assertFalse(activity.isFinishing)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDownloadGoesToTheAppThatViewsItsUrlAndOneNoAppViewsIsDropped() {
        val (_, webView) = openPage()
        val download = shadowOf(webView).downloadListener
        download.onDownloadStart("https://shared.beta.example/files/guide.pdf", "", "", "application/pdf", 1)
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("https://shared.beta.example/files/guide.pdf", viewer.dataString)

        // With this on, starting an activity that nothing resolves fails in the shadow, so the
        // bzfile URL's start is refused and nothing is recorded.
        shadowOf(app).checkActivities(true)
        download.onDownloadStart("bzfile://guide.pdf", "", "", "application/pdf", 1)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun recreatingThePageKeepsTheRestoredFragment() {
        CommonActivity.openWebPageWithTitle(app, privacy)
        val controller = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The marker is placed on the live fragment's arguments. Finding it after recreate shows
        // the restored fragment was kept, and single() shows no second fragment was added.
        controller.get().supportFragmentManager.fragments.single().arguments = Bundle().apply { putBoolean("restored", true) }
        val fragments = controller.recreate().get().supportFragmentManager.fragments
        assertTrue(fragments.single().requireArguments().getBoolean("restored"))
    }

    @Test
    fun newWindowOpensItsUrlInANewPage() {
        val (activity, _) = openPage()
        val chrome = shadowOf(activity.findViewById<CustomWebView>(R.id.webView)).webChromeClient
        // The engine's view answers the link under focus.
        val view = object : WebView(activity) {
            override fun getHandler() = Handler(Looper.getMainLooper())
            override fun requestFocusNodeHref(hrefMsg: Message) = hrefMsg.data.putString("url", "https://shared.beta.example/page/agreement.html")
        }
        // The client returns false and instead starts a new CommonActivity for the link.
        assertFalse(chrome.onCreateWindow(view, false, true, Message()))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, opened.component!!.className)
        assertEquals("https://shared.beta.example/page/agreement.html", opened.getStringExtra("key_url"))
    }

    @Test
    fun fileChooserAnswersThePageWithTheChosenPicture() {
        val (activity, webView) = openPage()
        val chrome = shadowOf(webView).webChromeClient
        var answer: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>?> { answer = it }

        // Returning true keeps the callback pending until the picker's result arrives.
        assertTrue(chrome.onShowFileChooser(webView, callback, null))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PictureConfig.CHOOSE_REQUEST, started.requestCode)
        assertEquals(PictureConfig.SINGLE, PictureSelectionConfig.getInstance().selectionMode)
        val picture = LocalMedia().apply { path = "/sdcard/DCIM/photo.jpg" }
        // The picker's result intent is built by PictureSelector from one chosen item and
        // delivered as RESULT_OK for the started request.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picture)))
        assertArrayEquals(arrayOf(Uri.fromFile(File("/sdcard/DCIM/photo.jpg"))), answer)
    }

    @Test
    fun longPressOnAnImageSavesItToPictures() {
        val (_, webView) = openPage()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The hit test marks the pressed spot as an image at this URL, which the long-click
        // listener reads.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://shared.beta.example/img/feedback.png"))
        // The engine hands a long press to the view's long-click listener.
        shadowOf(webView).onLongClickListener.onLongClick(webView)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("注意！", shadowOf(dialog).title)
        assertEquals("保存图片到相册", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The save downloads the image, so the test polls for the success toast instead of idling
        // a fixed time.
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        assertTrue(pictures.listFiles()!!.single().length() > 0)
    }

    /**
     * Builds a GET request for url with no headers; it is treated as a main-frame request unless
     * mainFrame is false.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Builds a host-lookup failure to pass as the load error.
     */
    private fun error() = object : WebResourceError() {
        override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }
}
