/*
 * Tests MainActivity's home tab: the live-room strip, one tab per grade with chips and a paged
 * chat list, full-chat handling, bottom-tab switching and recreation, and the small search bar.
 * Helpers find HomeFragment by tag in the activity and each grade's GroupChatListFragment by
 * "f<tab>" in HomeFragment's child manager. Row 0 of a chat list holds the chip header, so data
 * index i sits at adapter position i + 1. Views are read only after scrolling them into view and
 * idling the looper. openMain blocks until the first page of 15 chats and the 4 strip items are
 * there.
 */
package com.evnotra.university.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.university.idleFor
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.screenTexts
import com.evnotra.university.ui.MainActivity
import com.evnotra.university.ui.live.LiveListActivity
import com.evnotra.university.ui.more.MoreFragment
import com.evnotra.university.ui.search.SearchActivity
import com.evnotra.university.waitUntil
import com.evnotra.university.webview.WebViewFragment
import com.evnotra.university.widget.dialog.CommonDialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HomeFragmentTest : AppTest() {
    /**
     * Shadow of the application, whose nextStartedActivity catches launches from any activity in
     * the test.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment

    /**
     * Null until the pager has created that tab's page.
     */
    private fun chatPage(activity: MainActivity, tab: Int = 0) =
        home(activity).childFragmentManager.findFragmentByTag("f$tab") as GroupChatListFragment?

    private fun chatList(activity: MainActivity, tab: Int = 0) =
        chatPage(activity, tab)?.view?.findViewById<RecyclerView>(R.id.rv_groupChat)

    /**
     * Gives an empty list while the page, list or adapter is missing, so waitUntil can poll before
     * loading ends.
     */
    private fun chats(activity: MainActivity, tab: Int = 0) =
        (chatList(activity, tab)?.adapter as ChatAdapter?)?.data.orEmpty().map { it.id }

    /**
     * The + 1 skips the chip header at position 0.
     */
    private fun chatRow(activity: MainActivity, index: Int) =
        chatList(activity)!!.findViewHolderForAdapterPosition(index + 1)!!.itemView as CommonChatItemView

    /** The group chips in the header of a tab's page, scrolled into view. */
    private fun chips(activity: MainActivity, tab: Int = 0): List<CheckedTextView> {
        // The header row may have been recycled after scrolling, so it is brought back and laid
        // out before its first child, the GroupHeaderView, is read.
        chatList(activity, tab)!!.scrollToPosition(0)
        idle()
        val header = (chatList(activity, tab)!!.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0)
        return (header as GroupHeaderView).children.map { it as CheckedTextView }.toList()
    }

    private fun strip(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rv_live_room)

    /** The strip's item at [position], scrolled into view. */
    private fun stripItem(activity: MainActivity, position: Int): View {
        // A view holder only exists while its item is laid out, hence the scroll and idle first.
        strip(activity).scrollToPosition(position)
        idle()
        return strip(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens MainActivity as the splash does and waits for the live rooms and the first chats. */
    private fun openMain(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // 15 is a full first page of chats; the strip holds three rooms plus the "more" entry.
        waitUntil { chats(activity).size == 15 && strip(activity).adapter?.itemCount == 4 }
        return activity
    }

    /**
     * Reads the given TextViews of one item, in the order the ids are passed.
     */
    private fun texts(view: View, vararg ids: Int) = ids.map { view.findViewById<TextView>(it).text.toString() }

    @Test
    fun homeTabShowsLiveRoomsGradesAndChats() {
        val activity = openMain()

        // The strip: the first three rooms, all live, with the dot, then the "more" entry.
        val rooms = (0..2).map { stripItem(activity, it) }
        assertEquals(listOf("新生入学第一课", "王老师", "直播中", "选课攻略答疑", "李老师", "直播中", "社团招新直播", "学生会", "直播中"),
            rooms.flatMap { texts(it, R.id.tvTitle, R.id.tvAnchorName, R.id.tvStatus) })
        // The start compound drawable is the live dot next to the status.
        assertNotNull(rooms[0].findViewById<TextView>(R.id.tvStatus).compoundDrawablesRelative[0])
        assertEquals(listOf("全部直播"), texts(stripItem(activity, 3), R.id.tvAll))

        rooms[1].performClick()
        val web = app.nextStartedActivity
        assertEquals(CommonActivity::class.java.name, web.component?.className)
        // A room opens CommonActivity hosting WebViewFragment with that room's page; the second
        // room is room 502.
        assertEquals(WebViewFragment::class.java, web.getSerializableExtra("key_clazz"))
        assertEquals("https://shared.beta.example/page/live_502.html", web.getStringExtra("key_url"))
        stripItem(activity, 3).performClick()
        assertEquals(LiveListActivity::class.java.name, app.nextStartedActivity?.component?.className)

        // One tab per grade; the first page shows grade 1's groups as chips and its first 15 chats.
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("大一", "大二", "大三", "大四"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("专业群", "兴趣群", "老乡群"), chips(activity).map { it.text.toString() })
        assertEquals((101..115).toList(), chats(activity))

        // Another grade's tab shows that grade's groups and chats.
        tabs.getTabAt(1)!!.select()
        // idleFor(50) advances the clock between checks so the page switch and its load can
        // finish.
        waitUntil { idleFor(50); chats(activity, 1).isNotEmpty() }
        assertEquals((201..207).toList(), chats(activity, 1))
        assertEquals(listOf("专业群", "兴趣群"), chips(activity, 1).map { it.text.toString() })
        tabs.getTabAt(0)!!.select()
        // Rows of page 0 are clicked next, so the test waits until that page is resumed again.
        waitUntil { idleFor(50); chatPage(activity)!!.isResumed }

        // A chat that is not full opens its QR code.
        val row = chatRow(activity, 1)
        assertEquals(listOf("软件工程新生交流群", "420人正在讨论"), texts(row, R.id.tv_chat_name, R.id.tv_chat_desc))
        row.performClick()
        val qr = app.nextStartedActivity
        assertEquals(GroupQRCodeActivity::class.java.name, qr.component?.className)
        assertEquals(102, qr.getIntExtra("groupId", 0))

        // The search bar opens the search.
        activity.findViewById<View>(R.id.ll_search).performClick()
        assertEquals(SearchActivity::class.java.name, app.nextStartedActivity?.component?.className)

        // Switching tabs hides and shows the same fragments, keeping the home page's content.
        val homeFragment = home(activity)
        // Kept to show that switching bottom tabs reuses this page instance rather than rebuilding
        // it.
        val page = chatPage(activity)
        activity.findViewById<RadioButton>(R.id.rb_more).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MoreFragment")?.isVisible == true }
        assertTrue(homeFragment.isHidden)
        val more = activity.supportFragmentManager.findFragmentByTag("MoreFragment") as MoreFragment
        activity.findViewById<RadioButton>(R.id.rb_home).performClick()
        waitUntil { homeFragment.isVisible }
        assertTrue(more.isHidden)
        assertSame(page, chatPage(activity))
    }

    @Test
    fun recreatingTheActivityKeepsOneFragmentPerTab() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller.get().findViewById<RadioButton>(R.id.rb_more).performClick()
        idle()
        val activity = controller.recreate().get()
        idle()
        val manager = activity.supportFragmentManager
        assertEquals(1, manager.fragments.count { it is HomeFragment })
        assertEquals(1, manager.fragments.count { it is MoreFragment })
        assertTrue(home(activity).isHidden)
        activity.findViewById<RadioButton>(R.id.rb_home).performClick()
        idle()
        assertTrue(home(activity).isVisible)
        assertTrue(manager.findFragmentByTag("MoreFragment")!!.isHidden)
    }

    /** Pulls up for the next page once the last load has settled; false when refused. */
    private fun loadMore(activity: MainActivity): Boolean {
        // Idling first lets the previous load settle. autoLoadMore returns false when the layout
        // refuses to load, such as after the last page.
        idleFor(1000)
        return (chatPage(activity)!!.requireView() as SmartRefreshLayout).autoLoadMore().also { idleFor(1000) }
    }

    @Test
    fun loadMoreAddsPagesUntilAShortOneAndAnotherChipReloadsFromPageOne() {
        val activity = openMain()
        assertTrue(loadMore(activity))
        waitUntil { chats(activity).size > 15 }
        // The second page adds 116 to 122. That is seven chats, fewer than the 15 of a full page,
        // so no further page is requested.
        assertEquals((101..122).toList(), chats(activity))
        // Seven chats were the last page: no more loads.
        assertFalse(loadMore(activity))

        chips(activity)[1].performClick()
        // Choosing another chip reloads from page 1 with that group's chats, and the checked mark
        // moves to it.
        waitUntil { chats(activity) == listOf(118, 119, 120) }
        assertEquals(listOf(false, true, false), chips(activity).map { it.isChecked })

        // Back to the first group: page 1 again, and paging works again.
        chips(activity)[0].performClick()
        waitUntil { chats(activity).size == 15 }
        assertEquals((101..115).toList(), chats(activity))
        // After the chip reload, loading more is allowed again, though the earlier short page had
        // stopped it.
        assertTrue(loadMore(activity))
        waitUntil { chats(activity).size > 15 }
        assertEquals((101..117).toList(), chats(activity))
    }

    @Test
    fun aFullChatShowsTheFullDialogInsteadOfItsQrCode() {
        val activity = openMain()
        // Chat 101 is marked full, so its click shows the dialog and starts no activity.
        assertTrue((chatList(activity)!!.adapter as ChatAdapter).data[0].isChatFull)
        chatRow(activity, 0).performClick()
        idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialogFragment
        assertTrue(dialog.requireDialog().isShowing)
        assertTrue(screenTexts(activity).containsAll(listOf("提示", "已满员", "好的")))
        assertNull(app.nextStartedActivity)
        // btn_right carries 好的 and dismisses the dialog.
        dialog.requireDialog().findViewById<TextView>(R.id.btn_right).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theSmallSearchBarActsOnlyWhileTheTitleBarShows() {
        val activity = openMain()
        val smallSearch = activity.findViewById<View>(R.id.ll_search_small)
        // While the header is expanded, the small search bar ignores taps and nothing is started.
        smallSearch.performClick()
        assertNull(app.nextStartedActivity)

        // Scrolling the header away fades the title bar in.
        activity.findViewById<AppBarLayout>(R.id.ablHead).setExpanded(false, false)
        idle()
        assertTrue(activity.findViewById<View>(R.id.ll_title_bar).alpha > 0.5f)
        Thread.sleep(700) // the bar drops taps within 700 ms (wall clock) of the last one
        smallSearch.performClick()
        assertEquals(SearchActivity::class.java.name, app.nextStartedActivity?.component?.className)
    }
}
