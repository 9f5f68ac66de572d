/*
 * Checks that EasyBaseAdapter inflates each row from the given layout and binds it through the
 * lambda, which receives the holder, the item and the position. It also checks that addAll with
 * clear replaces the rows.
 */
package com.evnotra.lib.utilandview.base

import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.university.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class EasyBaseAdapterTest : AppTest() {
    @Test
    fun rowsAreInflatedFromTheLayoutAndBoundThroughTheLambda() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = EasyBaseAdapter(context, android.R.layout.simple_list_item_1, mutableListOf("a", "b")) { holder, item, position ->
            holder.getAsTextView(android.R.id.text1).text = "$position:$item"
        }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // The list is never attached to a window, so rows() measures it and lays it out by hand at
        // 500 by 1000 before reading each child's text.
        fun rows(): List<String> {
            list.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
            list.layout(0, 0, 500, 1000)
            return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        }
        assertEquals(listOf("0:a", "1:b"), rows())
        adapter.addAll(listOf("c"), true)
        // After the clear, "c" is bound at position 0 and the old rows are gone.
        assertEquals(listOf("0:c"), rows())
    }
}
