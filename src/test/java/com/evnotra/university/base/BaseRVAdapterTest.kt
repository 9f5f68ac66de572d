/*
 * Robolectric test showing how a BaseRVAdapter subclass in a live RecyclerView handles headers.
 * Adding a header after the rows are shown shifts them down by one. Item clicks report data
 * positions. A second header takes the place of the first.
 */
package com.evnotra.university.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseRVAdapterTest {
    /**
     * Each row is a bare TextView bound from getItem(position), so shown() can read rows back as
     * text, and a header, which is not a TextView, reads as null.
     */
    private class TextAdapter : BaseRVAdapter<String>() {
        override fun getItemLayoutId(viewType: Int) = 0
        override fun getItemView(viewType: Int) = TextView(context)
        override fun bindHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)
        }
    }

    @Test
    fun headerAddedToAShownListShiftsTheRowsAndAnotherReplacesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = TextAdapter().apply { addAll(listOf("a", "b")) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // With no window attached, the list only creates children when it is measured and laid out
        // by hand, so this runs after every adapter change and before shown() is read.
        fun layOut() = list.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        fun shown() = (0 until list.childCount).map { (list.getChildAt(it) as? TextView)?.text?.toString() }
        layOut()
        var clicked = -1
        adapter.itemClickListener = object : BaseRVAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { clicked = position }
        }

        adapter.addHeaderView(View(activity))
        layOut()
        assertEquals(listOf(null, "a", "b"), shown())
        // Adapter position 1 is the first data row behind the header, and the listener gets 0, so
        // it receives data positions.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(0, clicked)

        // A second header replaces the first rather than stacking, so the list still shows one
        // null and the two rows.
        adapter.addHeaderView(View(activity))
        layOut()
        assertEquals(listOf(null, "a", "b"), shown())
    }
}
