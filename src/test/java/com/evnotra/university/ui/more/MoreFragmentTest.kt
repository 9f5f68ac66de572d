/*
 * Drives the "more" tab inside MainActivity as a user would. One test checks the list's rows and
 * where they lead. The other checks the hidden developer page behind a triple tap on the title,
 * and that its inert buttons change nothing. Rows exist only after the RecyclerView is measured
 * and laid out, which rows() does by hand. Opened screens are read back as intents popped from the
 * shadow application.
 */
package com.evnotra.university.ui.more

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.university.idleFor
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.screenTexts
import com.evnotra.university.ui.MainActivity
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MoreFragmentTest : AppTest() {
    /**
     * A getter, so every use returns the current application's shadow; nextStartedActivity on it
     * removes the intent it returns.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Opens MainActivity and checks its "more" radio button, as a user does. */
    private fun openMoreTab(): MoreFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.rb_more).performClick()
        // Idling the main looper lets the fragment transaction commit, so the lookup by tag below
        // finds the fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("MoreFragment") as MoreFragment
    }

    /**
     * The list creates no child views until it is measured and laid out, so it is forced to an
     * exact 1080×1920 frame. Only the rows that fit that frame are returned.
     */
    private fun rows(fragment: MoreFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_more_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads a child TextView's text as a plain String so it can be compared with string literals.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun moreTabListsItsItemsAndOpensThem() {
        PrefsHelper.setAppConfig(ConfigEntity("https://shared.beta.example/page/agreement.html",
            "https://shared.beta.example/page/privacy.html", "https://shared.beta.example/img/feedback.png"))
        val rows = rows(openMoreTab())

        // Row order is checked exactly: agreement, privacy, feedback, version.
        assertEquals(listOf("用户协议", "隐私政策", "意见反馈", "当前版本"), rows.map { it.text(R.id.tvMainTxt) })
        // The version row only shows a value: it has no arrow and cannot be clicked, unlike the
        // first row checked below.
        val version = rows[3]
        assertEquals("V1.0.0", version.text(R.id.tvMiniTxt))
        assertEquals(View.GONE, version.findViewById<View>(R.id.ivEnd).visibility)
        assertFalse(version.isClickable)
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.ivEnd).visibility)

        rows[0].performClick()
        val agreement = app.nextStartedActivity
        // key_clazz names the fragment class that CommonActivity hosts, and key_url carries the
        // page address.
        assertEquals(CommonActivity::class.java.name, agreement.component!!.className)
        assertEquals(WebViewFragment::class.java, agreement.getSerializableExtra("key_clazz"))
        assertEquals("https://shared.beta.example/page/agreement.html", agreement.getStringExtra("key_url"))

        rows[2].performClick()
        assertEquals(FeedBackFragment::class.java, app.nextStartedActivity.getSerializableExtra("key_clazz"))
    }

    @Test
    fun threeTitleTapsWithinHalfASecondOpenTheDeveloperPage() {
        val title = openMoreTab().requireView().findViewById<View>(R.id.tv_title)

        // Taps spread over more than 500 ms start counting again.
        title.performClick(); idleFor(300)
        title.performClick(); idleFor(300)
        title.performClick()
        assertNull(app.nextStartedActivity)

        idleFor(1000)
        title.performClick(); idleFor(200)
        title.performClick(); idleFor(200)
        title.performClick()
        val opened = app.nextStartedActivity
        assertEquals(DevMoreFragment::class.java, opened.getSerializableExtra("key_clazz"))

        // The developer screen is built from the captured intent, the same way the app would start
        // it.
        val developer = Robolectric.buildActivity(CommonActivity::class.java, opened).setup().get()
        val texts = screenTexts(developer)
        // The screen is expected to show the uid line and the environment-switch line with their
        // current values.
        assertTrue(texts.containsAll(listOf("uid：0", "切换环境（当前环境：product）")))
        fun tap(id: Int) = developer.findViewById<View>(id).performClick()
        tap(R.id.tv_error_info)
        assertEquals("没实现", ShadowToast.getTextOfLatestToast())
        tap(R.id.tv_test)
        assertEquals("测试", ShadowToast.getTextOfLatestToast())
        tap(R.id.tv_qr_code)
        assertEquals("没实现", ShadowToast.getTextOfLatestToast())
        // The toast count, the screen texts and the absence of a started activity are all checked
        // after the last two taps, showing those buttons have no visible effect.
        val toasts = ShadowToast.shownToastCount()
        tap(R.id.btn_save_access_code)
        tap(R.id.tv_switch_environment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(texts, screenTexts(developer))
        assertNull(app.nextStartedActivity)
    }
}
