/*
 * Drives the header zoom of PullZooInListView. setImageBig registers the header image with a base
 * height of 300 px, over-scrolling past the top changes its height, and lifting the finger brings
 * it back to the base height.
 */
package com.evnotra.lib.utilandview.view

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import com.evnotra.university.idleFor
import com.evnotra.university.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class PullZooInListViewTest : AppTest() {
    @Test
    fun overScrollZoomsTheHeaderImageAndReleaseRestoresIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = PullZooInListView(activity, null)
        val image = ImageView(activity).apply { layoutParams = FrameLayout.LayoutParams(-1, 300) }
        list.addHeaderView(FrameLayout(activity).apply {
            layoutParams = AbsListView.LayoutParams(-1, -2)
            addView(image)
        })
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf("a", "b"))
        // The image and the height it returns to are handed over together; its layout params also
        // start at 300.
        list.setImageBig(image, 300)
        activity.setContentView(list)
        idleFor(20)
        assertEquals(300, image.height)

        // Pulling down past the top grows the image by half the pull; pushing back shrinks it.
        list.overScrollBy(0, -60, 0, 0, 0, 0, 0, 0, true)
        idleFor(20)
        // Worked numbers: a pull of -60 adds 30 for 330, then +20 takes back 10 for 320, so the
        // height follows the running total of the pull.
        assertEquals(330, image.height)
        list.overScrollBy(0, 20, 0, 0, 0, 0, 0, 0, true)
        idleFor(20)
        assertEquals(320, image.height)

        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The down and up at one point make no scroll, so the release alone restores 300;
        // idleFor(500) gives the return time to finish.
        idleFor(500)
        assertEquals(300, image.height)
    }
}
