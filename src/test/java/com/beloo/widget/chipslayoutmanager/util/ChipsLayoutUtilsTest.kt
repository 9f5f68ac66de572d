/*
 * Checks three helpers of the chips layout manager. ChipsLayoutPost puts off a layout request to a
 * later frame, StateFactoryUtils.isEmptyState holds only when size mode and end are both zero, and
 * Preconditions.checkNotNull fails with an AssertionError that names the missing value.
 */
package com.beloo.widget.chipslayoutmanager.util

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.layouter.IStateFactory
import com.evnotra.lib.utilandview.base.EasyBaseAdapter
import com.evnotra.university.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ChipsLayoutUtilsTest : AppTest() {
    @Test
    fun postLayoutUpdateRequestsTheLayoutOnTheNextFrame() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var requests = 0
        // The subclass counts every requestLayout, so the test can tell when the posted update
        // runs.
        val list = object : RecyclerView(activity) {
            override fun requestLayout() {
                requests++
                super.requestLayout()
            }
        }
        list.layoutManager = ChipsLayoutManager.newBuilder(activity).build()
        list.adapter = EasyBaseAdapter(activity, android.R.layout.simple_list_item_1, mutableListOf("a", "b", "c")) { _, _, _ -> }
        activity.setContentView(list)
        // Running the looper lets the first layout finish, and the three rows show that it did.
        // The counter is then reset so that only requests from postLayoutUpdate count.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, list.childCount)
        requests = 0

        ChipsLayoutPost.postLayoutUpdate(list.layoutManager!!)
        // Nothing happens at once, because the request waits on the main looper; 50 ms of looper
        // time lets it run.
        assertEquals(0, requests)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(requests > 0)
    }

    @Test
    fun stateIsEmptyOnlyWithNoSizeModeAndNoEnd() {
        fun state(sizeMode: Int, end: Int) = object : IStateFactory {
            override fun getSizeMode() = sizeMode
            override fun getEnd() = end
        }
        // A size mode of 0 with an end of 0 is empty; a nonzero value in either field makes the
        // state non-empty.
        assertTrue(StateFactoryUtils.isEmptyState(state(0, 0)))
        assertFalse(StateFactoryUtils.isEmptyState(state(0, 5)))
        assertFalse(StateFactoryUtils.isEmptyState(state(1, 0)))
    }

    @Test
    fun checkNotNullNamesTheMissingValue() {
        Preconditions.checkNotNull("set", "layoutManager")
        val error = runCatching { Preconditions.checkNotNull(null, "layoutManager") }.exceptionOrNull()
        assertTrue(error is AssertionError)
        assertEquals("layoutManager can't be null.", error!!.message)
    }
}
