/*
 * Exercises the search screen's debounce and paging against the API. Typing schedules a search 300
 * ms after the last change, and pressing the IME search key searches at once. Results come through
 * SearchViewModel.liveResult into a RecyclerView inside a SmartRefreshLayout whose load-more
 * appends pages. The extension properties read views and view-model state straight from the
 * activity, and network-bound steps are awaited with waitUntil. Tests that stop ApiStandIn restart
 * it in finally, so a failing assertion cannot leave it stopped for later tests.
 */
package com.evnotra.university.ui.search

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.university.ApiStandIn
import com.evnotra.university.idleFor
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.screenTexts
import com.evnotra.university.ui.home.CommonChatItemView
import com.evnotra.university.utils.StatusResult.Status
import com.evnotra.university.waitUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SearchActivityTest : AppTest() {
    /** Starts the search screen the way the home screen does. */
    private fun startSearch(): SearchActivity {
        val app = RuntimeEnvironment.getApplication()
        SearchActivity.start(app)
        // start records the intent on the shadow application, and the activity is built from that
        // intent so its extras match the real launch.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private val SearchActivity.searchBox get() = findViewById<EditText>(R.id.et_search)
    private val SearchActivity.resultList get() = findViewById<RecyclerView>(R.id.rv_search_list)
    /**
     * Fails with a NullPointerException if the list has no adapter yet.
     */
    private val SearchActivity.shownCount get() = resultList.adapter!!.itemCount
    private val SearchActivity.refreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    private val SearchActivity.noResultShown get() = findViewById<View>(R.id.tv_no_result).visibility == View.VISIBLE
    /**
     * ViewModelProvider(this) returns the view model instance the activity already holds, so this
     * reads the activity's own live result.
     */
    private val SearchActivity.result get() = ViewModelProvider(this)[SearchViewModel::class.java].liveResult.value

    /**
     * Sends the IME search action through the box's editor-action path, the same as the keyboard's
     * search key.
     */
    private fun SearchActivity.pressSearch() = searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

    @Test
    fun typingSearchesAfterAPauseAndHighlightsTheKey() {
        val activity = startSearch()
        activity.searchBox.setText("新")
        // Worked timing: the second change lands at t=200, idling 299 reaches t=499 with no
        // result, and one more millisecond reaches t=500, 300 ms after the last change.
        idleFor(200)
        activity.searchBox.setText("新生")
        idleFor(299)
        assertNull(activity.result)
        idleFor(1)
        // The first page holds 15 items.
        waitUntil { activity.shownCount == 15 }

        // measure(0, 0) passes unspecified specs, and the layout call then creates the child views
        // so the first row can be read.
        activity.resultList.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        val item = activity.resultList.getChildAt(0) as CommonChatItemView
        val name = item.binding.tvChatName.text as Spanned
        val start = name.indexOf("新生")
        // Exactly one color span must cover the two characters of the key, from its first index to
        // two past it.
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        assertEquals(start, name.getSpanStart(span))
        assertEquals(start + 2, name.getSpanEnd(span))
        assertEquals(Color.parseColor("#FF7253"), span.foregroundColor)
        assertFalse(activity.noResultShown)
    }

    @Test
    fun loadMoreAppendsPagesUntilTheReportedCount() {
        val activity = startSearch()
        activity.searchBox.setText("新生")
        activity.pressSearch()
        waitUntil { activity.shownCount == 15 }
        // Taken right after the first search. Unchanged after 300 ms, it shows the debounced
        // search from setText did not replace the result.
        val firstPage = activity.result
        idleFor(300)
        assertSame(firstPage, activity.result)

        assertTrue(activity.refreshLayout.autoLoadMore())
        // Page loads happen on the network, so looper time is advanced before polling for the 19
        // items.
        idleFor(1000)
        waitUntil { activity.shownCount == 19 }
        idleFor(1000)
        // With all 19 shown, the footer returns to None, shows the end-of-list text, and refuses
        // another load-more.
        assertEquals(RefreshState.None, activity.refreshLayout.state)
        assertTrue("已显示全部内容~" in screenTexts(activity))
        assertFalse(activity.refreshLayout.autoLoadMore())
    }

    @Test
    fun aFailedLoadMoreEndsTheFooterAndKeepsTheResults() {
        val activity = startSearch()
        activity.searchBox.setText("新生")
        activity.pressSearch()
        waitUntil { activity.shownCount == 15 }
        ApiStandIn.stop()
        try {
            assertTrue(activity.refreshLayout.autoLoadMore())
            // The idleFor inside the predicate advances the main looper on each poll, so posted
            // callbacks run while the failed request settles.
            waitUntil { idleFor(100); activity.result?.status == Status.COMPLETE && activity.refreshLayout.state == RefreshState.None }
        } finally {
            ApiStandIn.start()
        }
        // The failed page leaves the 15 loaded items in place.
        assertEquals(15, activity.shownCount)
    }

    @Test
    fun aKeyWithNoMatchShowsTheEmptyViewWithTheKey() {
        val activity = startSearch()
        activity.searchBox.setText("不存在")
        activity.pressSearch()
        waitUntil { activity.result?.status == Status.COMPLETE }
        assertEquals(0, activity.shownCount)
        assertTrue(activity.noResultShown)
        // The empty view's text embeds the searched key.
        assertEquals("没有找到与“不存在”相关的群聊", activity.findViewById<TextView>(R.id.tv_no_result).text.toString())

        activity.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyKeyAsksForOneAndClearingTheBoxClearsTheResults() {
        val activity = startSearch()
        activity.searchBox.setText("新生")
        idleFor(300)
        waitUntil { activity.shownCount == 15 }

        activity.searchBox.setText("")
        idleFor(300)
        assertEquals(0, activity.shownCount)
        assertFalse(activity.noResultShown)

        // The cleared box stays as it is: clearing does not rewrite it (and so re-arm itself).
        var rewrites = 0
        activity.searchBox.doAfterTextChanged { rewrites++ }
        idleFor(3000)
        assertEquals(0, rewrites)

        val before = activity.result
        activity.pressSearch()
        assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast())
        assertSame(before, activity.result)
    }
}
