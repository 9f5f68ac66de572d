/*
 * Checks the stepping of SyncProgressBar. incrementProgressBy raises a target, the bar moves one
 * unit at a time toward it and reports each value to listeners, the inner pb_sync bar follows, and
 * stop brings both back to zero.
 */
package com.evnotra.lib.utilandview.view

import android.app.Activity
import android.widget.ProgressBar
import com.evnotra.lib.utilandview.R
import com.evnotra.university.idleFor
import com.evnotra.university.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class SyncProgressBarTest : AppTest() {
    @Test
    fun stepsTowardsTheTargetPausesThereAndStopResets() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = SyncProgressBar(activity)
        activity.setContentView(bar)
        val seen = mutableListOf<Int>()
        bar.addOnProgressChangeListener { _, progress -> seen += progress }

        // One step every 25 ms until the target, then it waits.
        bar.incrementProgressBy(10)
        idleFor(25)
        // After 25 ms one step has run, and 1000 ms covers the other nine; seen shows that no
        // value was skipped.
        assertEquals(1, bar.progress)
        idleFor(1000)
        assertEquals(10, bar.progress)
        assertEquals((1..10).toList(), seen)
        // A second increment adds to the value already reached: 10 + 5 = 15.
        bar.incrementProgressBy(5)
        idleFor(1000)
        assertEquals(15, bar.progress)
        assertEquals(15, bar.findViewById<ProgressBar>(R.id.pb_sync).progress)

        bar.stop()
        idleFor(1000)
        assertEquals(0, bar.progress)
        assertEquals(0, bar.findViewById<ProgressBar>(R.id.pb_sync).progress)
        // stop also reports 0 to the listeners.
        assertEquals(0, seen.last())
    }
}
