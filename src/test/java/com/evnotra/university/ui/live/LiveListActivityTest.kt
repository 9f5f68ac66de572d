/*
 * Tests LiveListActivity: a two-column grid of rooms with status labels, a room opening its web
 * page, load-more paging until a short page, refresh back to page one, and a retry after a failed
 * load. openList fills the lateinit refreshLayout and list, so it must run first in each test.
 * settle advances the main looper in 100 ms steps until a condition holds and the layout is back
 * in RefreshState.None. bind creates and binds a holder straight through the adapter, so rooms can
 * be checked whether or not they are on screen.
 */
package com.evnotra.university.ui.live

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.university.ApiStandIn
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.entity.LiveRoomEntity
import com.evnotra.university.waitUntil
import com.evnotra.university.webview.WebViewFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration

class LiveListActivityTest : AppTest() {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var list: RecyclerView
    private val adapter get() = list.adapter as LiveListAdapter
    /**
     * Room ids are numeric strings and are read back as ints.
     */
    private val ids get() = adapter.data.map { it.id.toInt() }

    /** Opens the list as the home strip's "more" entry does (from its activity) and waits for the first page. */
    private fun openList() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveListActivity.start(home)
        val started = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(LiveListActivity::class.java, started).setup().get()
        refreshLayout = activity.findViewById(R.id.refresh_layout)
        list = activity.findViewById(R.id.rv_live)
        settle { adapter.data.isNotEmpty() }
    }

    /** Runs the clock (the layout animates) until the refresh or load-more has finished. */
    private fun settle(done: () -> Boolean = { true }) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done() && refreshLayout.state == RefreshState.None
    }

    /** Pulls up for the next page and waits until the load-more has finished. */
    private fun loadMore() {
        assertTrue(refreshLayout.autoLoadMore())
        settle()
    }

    /**
     * The footer's no-more-data flag is private in SmartRefreshLayout, so it is read by
     * reflection.
     */
    private fun noMoreData() = SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData")
        .apply { isAccessible = true }.getBoolean(refreshLayout)

    /** The item of room [id] as the list binds it. */
    private fun bind(id: Int): RecyclerView.ViewHolder {
        // Callers pass only loaded ids; an unknown id gives position -1.
        val position = ids.indexOf(id)
        return adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
            .also { adapter.onBindViewHolder(it, position) }
    }

    private fun status(id: Int) = bind(id).itemView.findViewById<TextView>(R.id.tv_status)

    private fun room(id: Int): LiveRoomEntity = adapter.data.first { it.id == "$id" }

    @Test
    fun opensWithTheFirstPageInTwoColumnsAndOpensARoomsPage() {
        openList()

        assertEquals((501..510).toList(), ids)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        val live = status(501)
        assertEquals("直播中", live.text)
        assertEquals(R.drawable.live_ic_live_dot,
            shadowOf(live.compoundDrawablesRelative[0]).createdFromResId)
        // A room that has not started shows its start time. startTime is in seconds, so it is
        // multiplied by 1000 for SimpleDateFormat.
        assertEquals(SimpleDateFormat("MM月dd号 HH:mm").format(room(504).startTime * 1000L), status(504).text)

        bind(505).itemView.performClick()
        val opened = app.nextStartedActivity
        assertEquals(CommonActivity::class.java.name, opened.component!!.className)
        assertEquals(WebViewFragment::class.java, opened.getSerializableExtra("key_clazz"))
        assertEquals("https://shared.beta.example/page/live_505.html", opened.getStringExtra("key_url"))
    }

    @Test
    fun loadMoreAppendsPagesUntilAShortPageThenRefreshStartsAgain() {
        openList()
        assertFalse(noMoreData())

        loadMore()
        // Page 2 is a full ten rooms, 511 to 520, so more data remains.
        assertEquals((501..520).toList(), ids)
        assertFalse(noMoreData())
        assertEquals("回放", status(511).text)
        assertEquals("已结束", status(514).text)

        loadMore()
        // Page 3 has only five rooms, which sets no-more-data.
        assertEquals((501..525).toList(), ids)
        assertTrue(noMoreData())

        // A refresh replaces the list with page 1 and clears the no-more-data flag.
        assertTrue(refreshLayout.autoRefresh())
        settle()
        assertEquals((501..510).toList(), ids)
        assertFalse(noMoreData())
    }

    @Test
    fun failedLoadMoreAsksForTheSamePageAgain() {
        openList()
        // With ApiStandIn stopped, the load fails and the list is unchanged; finally restarts it
        // even if an assertion fails.
        ApiStandIn.stop()
        try {
            loadMore()
            assertEquals((501..510).toList(), ids)
        } finally {
            ApiStandIn.start()
        }

        // The next load asks for page 2 again and appends 511 to 520, so the failed page is not
        // skipped.
        loadMore()
        assertEquals((501..520).toList(), ids)
    }
}
