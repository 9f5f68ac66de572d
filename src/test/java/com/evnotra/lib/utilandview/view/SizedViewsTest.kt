/*
 * Measures the sized views with exact specs and checks that each one takes its height from its
 * width, ignoring the height it was offered.
 */
package com.evnotra.lib.utilandview.view

import android.view.View.MeasureSpec
import com.evnotra.university.AppTest
import com.evnotra.university.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class SizedViewsTest : AppTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    private fun measured(view: android.view.View, width: Int, height: Int) =
        view.run { measure(exactly(width), exactly(height)); measuredWidth to measuredHeight }

    @Test
    fun ratioImageTakesItsHeightFromItsWidth() {
        // Without the radio attribute, a width of 720 gives a height of 300; with radio 0.5 it
        // gives 720 × 0.5 = 360.
        assertEquals(720 to 300, measured(RatioImageView(context), 720, 100))
        val half = RatioImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.radio, "0.5").build())
        assertEquals(720 to 360, measured(half, 720, 100))
    }

    @Test
    fun squareViewsAreAsHighAsTheyAreWide() {
        // Both square views use the width of 300 as their height, the text view even with text in
        // it.
        assertEquals(300 to 300, measured(SquareImageView(context), 300, 100))
        assertEquals(300 to 300, measured(SquareTextView(context).apply { text = "3" }, 300, 100))
    }
}
