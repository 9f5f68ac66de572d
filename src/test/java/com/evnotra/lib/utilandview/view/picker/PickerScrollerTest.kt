/*
 * Drives PickerScroller on the main looper's clock, which advance moves forward. It covers a timed
 * scroll, a fling whose end follows from its velocity and limit, and the flywheel option, which
 * adds the speed of a running fling to the next one.
 */
package com.evnotra.lib.utilandview.view.picker

import android.os.Looper
import com.evnotra.university.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PickerScrollerTest : AppTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun scrollEasesToItsEnd() {
        val scroller = PickerScroller(context, null)
        // The scroll starts at y 100 and moves 300 in 250 ms, so it ends at 400 and lies strictly
        // between the two halfway through.
        scroller.startScroll(0, 100, 0, 300, 250)
        advance(125)
        assertTrue(scroller.computeScrollOffset())
        assertTrue(scroller.currY in 101..399)
        advance(125)
        assertTrue(scroller.computeScrollOffset())
        assertEquals(400, scroller.currY)
        assertTrue(scroller.isFinished)
        // Once finished, computeScrollOffset returns false, which tells a caller to stop polling.
        assertFalse(scroller.computeScrollOffset())
    }

    @Test
    fun flingTravelsWithItsVelocityAndStopsAtTheLimit() {
        // 2000 px/s: 800 px in one second.
        val scroller = PickerScroller(context, null)
        scroller.fling(0, 0, 0, 2000, 0, 0, 0, 10000)
        // finalY is known as soon as fling returns, before any time passes.
        assertEquals(800, scroller.finalY)
        advance(500)
        scroller.computeScrollOffset()
        assertTrue(scroller.currY in 1..799)
        advance(500)
        scroller.computeScrollOffset()
        assertEquals(800, scroller.currY)
        assertTrue(scroller.isFinished)

        // A limit cuts the fling short.
        scroller.fling(0, 0, 0, 2000, 0, 0, 0, 500)
        // A maxY of 500 clamps finalY, though the velocity alone would carry it to 800.
        assertEquals(500, scroller.finalY)
    }

    @Test
    fun flywheelAddsARunningFlingToTheNextOne() {
        fun secondFlingDistance(scroller: PickerScroller): Int {
            scroller.fling(0, 0, 0, 2000, 0, 0, 0, 100000)
            advance(300)
            scroller.computeScrollOffset()
            scroller.fling(0, scroller.currY, 0, 2000, 0, 0, 0, 100000)
            return scroller.finalY - scroller.currY
        }
        // With false the flywheel is off and the second fling goes only its own 800. With the
        // default, the first fling's remaining speed is added and the distance passes 1500.
        assertEquals(800, secondFlingDistance(PickerScroller(context, null, false)))
        assertTrue(secondFlingDistance(PickerScroller(context, null)) > 1500)
    }
}
