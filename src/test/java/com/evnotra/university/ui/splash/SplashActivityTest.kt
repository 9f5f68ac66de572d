/*
 * Walks the splash flow. On first launch a non-cancelable privacy dialog appears. Declining
 * finishes the splash with nothing stored. Accepting stores consent, initialises UMConfigure and
 * fetches the config. After the fetch, MainActivity opens three seconds from the start. A failed
 * fetch falls back to a stored config, or else shows an error and stays. The helpers find the
 * dialog by tag and read the fetch status from SplashViewModel.
 */
package com.evnotra.university.ui.splash

import android.text.Spanned
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evnotra.university.idleFor
import com.evnotra.university.ApiStandIn
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.launchApp
import com.evnotra.university.screenTexts
import com.evnotra.university.ui.MainActivity
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.utils.StatusResult
import com.evnotra.university.utils.UrlClickableSpan
import com.evnotra.university.waitUntil
import com.evnotra.university.webview.WebViewFragment
import com.evnotra.university.widget.dialog.PrivacyAgreementDialogFragment
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SplashActivityTest : AppTest() {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * The nullable cast gives null when no fragment with this tag is attached.
     */
    private fun privacyDialog(activity: FragmentActivity) = activity.supportFragmentManager
        .findFragmentByTag("PrivacyAgreementDialogFragment") as PrivacyAgreementDialogFragment?

    private fun configFetched(activity: FragmentActivity) = ViewModelProvider(activity)[SplashViewModel::class.java]
        .config.value?.status == StatusResult.Status.COMPLETE

    /**
     * Three seconds after the fetch started (at [since] or later, by the wall clock that the
     * splash reads), MainActivity opens and the splash finishes; at once if the fetch took longer.
     */
    private fun assertOpensMainAfterThreeSeconds(activity: FragmentActivity, since: Long) {
        waitUntil { configFetched(activity) }
        // Worked example: if the fetch ends at elapsed 1200 ms, idling 1799 reaches 2999 with
        // nothing started, and idling 1201 more passes the three seconds. With elapsed at 2999 or
        // more, only the final idle runs.
        val elapsed = System.currentTimeMillis() - since
        if (elapsed < 2999) {
            idleFor(2999 - elapsed)
            assertNull(app.peekNextStartedActivity())
        }
        idleFor(elapsed + 1)
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchShowsThePrivacyAgreement() {
        val activity = launchApp() as SplashActivity
        // Prints the visible texts to the test output, for reading the first screen.
        println("Screen of ${activity.javaClass.simpleName}:\n" + screenTexts(activity).joinToString("\n"))

        val dialog = privacyDialog(activity)!!
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(dialog.isCancelable)
        val content = dialog.requireDialog().findViewById<TextView>(R.id.tvContent)
        val text = content.text as Spanned
        // Each UrlClickableSpan is mapped to the text it covers, and the set must hold exactly the
        // two bracketed titles.
        val links = text.getSpans(0, text.length, UrlClickableSpan::class.java)
        assertEquals(setOf("《用户协议》", "《隐私政策》"),
            links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }.toSet())

        // A link opens its page in the web page screen.
        links.first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "《隐私政策》" }.onClick(content)
        val opened = app.nextStartedActivity
        assertEquals(CommonActivity::class.java.name, opened.component!!.className)
        assertEquals(WebViewFragment::class.java, opened.getSerializableExtra("key_clazz"))
        // Only the ending of the opened URL is checked.
        assertTrue(opened.getStringExtra("key_url")!!.endsWith("type=studyapp-yszc"))
    }

    @Test
    fun decliningClosesTheSplashAndFetchesNothing() {
        val activity = launchApp() as SplashActivity
        privacyDialog(activity)!!.requireDialog().findViewById<TextView>(R.id.tvCancel).performClick()
        // A real-time pause as well as looper time, so the null config check below has given
        // background threads time to act.
        Thread.sleep(500)
        idleFor(3000)

        assertTrue(activity.isFinishing)
        assertFalse(PrefsHelper.privacyAgreement)
        assertNull(PrefsHelper.getAppConfig())
        assertNull(app.peekNextStartedActivity())
    }

    @Test
    fun acceptingStoresConsentAndConfigThenOpensMain() {
        // Reset first, so the assertion after accepting shows the tap itself set it.
        UMConfigure.isInit = false
        val activity = launchApp() as SplashActivity
        // Taken before the tap, so the measured elapsed time is at least the fetch's.
        val since = System.currentTimeMillis()
        privacyDialog(activity)!!.requireDialog().findViewById<TextView>(R.id.tvConfirm).performClick()

        assertTrue(PrefsHelper.privacyAgreement)
        assertTrue(UMConfigure.isInit)
        assertOpensMainAfterThreeSeconds(activity, since)
        assertEquals("https://shared.beta.example/page/agreement.html", PrefsHelper.getAppConfig()!!.agreement)
    }

    @Test
    fun laterLaunchSkipsTheDialogAndFetchesTheConfig() {
        PrefsHelper.setPrivacyAgreement(true)
        // Consent is stored before launch, so no dialog appears and the fetch starts with the
        // activity; the time is taken before launch for that reason.
        val since = System.currentTimeMillis()
        val activity = launchApp() as SplashActivity

        assertNull(privacyDialog(activity))
        assertOpensMainAfterThreeSeconds(activity, since)
        assertEquals("https://shared.beta.example/img/feedback.png", PrefsHelper.getAppConfig()!!.feedback)
    }

    @Test
    fun failedFetchUsesTheStoredConfigOrShowsTheError() {
        PrefsHelper.setPrivacyAgreement(true)
        ApiStandIn.stop()
        try {
            // No stored config: the error shows and the splash stays.
            val stays = launchApp() as SplashActivity
            waitUntil { configFetched(stays) }
            // The error toast carries the code -1.
            assertEquals("无法连接到服务器，请稍后重试(-1)", ShadowToast.getTextOfLatestToast())
            idleFor(3000)
            assertNull(app.peekNextStartedActivity())
            assertFalse(stays.isFinishing)

            // A stored config stands in for the fetched one and the app goes on.
            PrefsHelper.setAppConfig(ConfigEntity("a", "p", "f"))
            val since = System.currentTimeMillis()
            assertOpensMainAfterThreeSeconds(launchApp() as SplashActivity, since)
            assertEquals("a", PrefsHelper.getAppConfig()!!.agreement)
        } finally {
            ApiStandIn.start()
        }
    }
}
