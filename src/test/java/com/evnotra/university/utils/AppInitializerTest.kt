/*
 * Checks that the app rescales display metrics so every screen is 360 dp wide, in both the
 * activity and the application resources, while keeping the system font scale.
 */
package com.evnotra.university.utils

import com.evnotra.university.AppTest
import com.evnotra.university.launchApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

class AppInitializerTest : AppTest() {
    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi", fontScale = 1.3f)
    fun screensAreFittedTo360DpOfWidthKeepingTheFontScale() {
        // The base densities are taken once per process; an earlier test's screen would have set them.
        AppInitializer::class.java.getDeclaredField("baseDensity").apply { isAccessible = true }.setFloat(null, 0f)
        val activity = launchApp()
        listOf(activity.resources.displayMetrics, activity.application.resources.displayMetrics).forEach {
            assertEquals(800, it.widthPixels)
            assertEquals(800 / 360f, it.density, 0.0001f)
            // Worked numbers: 400 dp at xhdpi (2.0) is 800 px; 800/360 gives density ≈2.222; ×160
            // gives ≈355.6, expected as 355; scaledDensity is density ×1.3.
            assertEquals(355, it.densityDpi)
            assertEquals(it.density * 1.3f, it.scaledDensity, 0.0001f)
        }
    }
}
