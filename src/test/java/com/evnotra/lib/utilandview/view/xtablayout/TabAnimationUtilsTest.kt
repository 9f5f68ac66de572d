/*
 * Checks TabAnimationUtils.lerp, which rounds start + (end − start) × fraction to an int in either
 * direction. Also checks its interpolator, which passes through 0 and 1 and is above 0.7 at half
 * time.
 */
package com.evnotra.lib.utilandview.view.xtablayout

import com.evnotra.university.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TabAnimationUtilsTest : AppTest() {
    @Test
    fun lerpRoundsBetweenTheEndsAndTheInterpolatorStartsFast() {
        assertEquals(10, TabAnimationUtils.lerp(10, 20, 0f))
        // 10 + 10 × 0.25 = 12.5 rounds to 13, and 20 − 2.5 = 17.5 rounds to 18.
        assertEquals(13, TabAnimationUtils.lerp(10, 20, 0.25f))
        assertEquals(18, TabAnimationUtils.lerp(20, 10, 0.25f))
        assertEquals(20, TabAnimationUtils.lerp(10, 20, 1f))

        val interpolator = TabAnimationUtils.interpolator
        assertEquals(0f, interpolator.getInterpolation(0f), 0.001f)
        assertTrue(interpolator.getInterpolation(0.5f) > 0.7f)
        assertEquals(1f, interpolator.getInterpolation(1f), 0.001f)
    }
}
