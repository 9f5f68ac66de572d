/*
 * Checks that a SmartRefreshLayout given no header or footer gets a ClassicsHeader and the app's
 * CommonFooter. The footer title shows the app's own text once setNoMoreData(true) is called.
 */
package com.evnotra.university

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evnotra.university.widget.smart.CommonFooter
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DefaultRefreshCreatorsTest : AppTest() {
    @Test
    fun refreshLayoutsGetTheAppsHeaderAndFooter() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The plain View is the content being refreshed; the header and footer show up once the
        // layout is attached and the looper has run.
        val refreshLayout = SmartRefreshLayout(activity).apply { addView(View(activity)) }
        activity.setContentView(refreshLayout)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(refreshLayout.refreshHeader is ClassicsHeader)
        val footer = refreshLayout.refreshFooter as CommonFooter
        refreshLayout.setNoMoreData(true)
        assertEquals("已显示全部内容~", footer.findViewById<TextView>(ClassicsAbstract.ID_TEXT_TITLE).text.toString())
    }
}
