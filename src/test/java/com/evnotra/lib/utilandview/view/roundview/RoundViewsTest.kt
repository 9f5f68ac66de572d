/*
 * Checks the BZRound views. Attributes build a RoundDrawable background with radius, colour,
 * border, per-corner radii, gradient and auto radius. Each of the four views drops a second click
 * within 700 ms and dims while pressed. Native graphics mode makes the drawable paint real pixels
 * that can be read back.
 */
package com.evnotra.lib.utilandview.view.roundview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.evnotra.university.AppTest
import com.evnotra.university.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundViewsTest : AppTest() {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Dimension attributes are given in dp, so expected sizes are multiplied by this density.
     */
    private val density get() = context.resources.displayMetrics.density

    private fun attributes(vararg values: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    @Test
    fun attributesShapeTheRoundBackground() {
        // Radius, colour and border, drawn; the view's own padding stays.
        val text = BZRoundTextView(context, attributes(R.attr.bz_radius to "8dp", R.attr.bz_backgroundColor to "#FF7253",
            R.attr.bz_borderWidth to "2dp", R.attr.bz_borderColor to "#333333", android.R.attr.paddingLeft to "5dp"))
        val plain = text.background as RoundDrawable
        assertEquals(8 * density, plain.cornerRadius, 0.01f)
        assertEquals((5 * density).toInt(), text.paddingLeft)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        plain.setBounds(0, 0, 100, 100)
        plain.draw(Canvas(bitmap))
        // The corner pixel lies outside the 8 dp rounding and stays transparent. (0, 50) on the
        // left edge falls inside the 2 dp border, and the centre shows the fill colour.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0))
        assertEquals(Color.parseColor("#333333"), bitmap.getPixel(0, 50))
        assertEquals(Color.parseColor("#FF7253"), bitmap.getPixel(50, 50))
        assertEquals("a set radius outlasts the bounds", 8 * density, plain.cornerRadius, 0.01f)

        // Per-corner radii win over bz_radius.
        val corners = BZRoundLinearLayout(context, attributes(R.attr.bz_radius to "10dp",
            R.attr.bz_radiusTopLeft to "4dp", R.attr.bz_radiusBottomRight to "6dp")).background as RoundDrawable
        corners.setBounds(0, 0, 200, 80)
        // Radii come in x, y pairs going clockwise from top left. Top left is 4 dp, bottom right
        // is 6 dp and the two unset corners are 0, so the 10 dp bz_radius is not used at all.
        assertArrayEquals(floatArrayOf(4f, 4f, 0f, 0f, 6f, 6f, 0f, 0f).map { it * density }.toFloatArray(), corners.cornerRadii, 0.01f)

        // Both gradient ends give a gradient in the chosen direction.
        val gradient = BZRoundRelativeLayout(context, attributes(R.attr.bz_gradientStartColor to "#FF0000",
            R.attr.bz_gradientEndColor to "#0000FF", R.attr.bz_gradientOrientation to "TOP_BOTTOM")).background as RoundDrawable
        assertArrayEquals(intArrayOf(Color.RED, Color.BLUE), gradient.colors)
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.orientation)

        // Auto radius: half the shorter side, following the bounds.
        val pill = BZRoundConstraintLayout(context, attributes(R.attr.bz_isRadiusAdjustBounds to "true")).background as RoundDrawable
        pill.setBounds(0, 0, 200, 80)
        // 80 is the shorter side of 200 by 80, so the radius is 40 px, with no density factor
        // because it comes from the bounds.
        assertEquals(40f, pill.cornerRadius, 0.01f)
    }

    @Test
    fun clicksWithin700MillisecondsAreDroppedAndPressingDims() {
        val views = listOf(BZRoundTextView(context), BZRoundLinearLayout(context), BZRoundRelativeLayout(context), BZRoundConstraintLayout(context))
        val clicks = IntArray(views.size)
        views.forEachIndexed { index, view ->
            view.setOnClickListener { clicks[index]++ }
            // The null call leaves the counting listener in place; of the two quick clicks, only
            // the first counts.
            view.setOnClickListener(null)
            view.performClick()
            view.performClick()
        }
        assertEquals(listOf(1, 1, 1, 1), clicks.toList())
        // Thread.sleep is used rather than idleFor, so the test expects the 700 ms window to be
        // measured in real time.
        Thread.sleep(700)
        views.forEach { it.performClick() }
        assertEquals(listOf(2, 2, 2, 2), clicks.toList())

        views.forEach {
            it.isPressed = true
            // Pressing sets alpha to 0.92, and releasing restores full opacity.
            assertEquals(0.92f, it.alpha)
            it.isPressed = false
            assertEquals(1f, it.alpha)
        }
    }
}
