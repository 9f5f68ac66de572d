/*
 * Rescales display metrics so the screen width always spans 360 dp, applying the same values to
 * the application and to the given activity. The first call records the device's own density and
 * font scale ratio. It also registers a listener that keeps the scaled density current.
 */
package com.evnotra.university.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

object AppInitializer {

    private var baseDensity: Float = 0f
    private var baseScaledDensity: Float = 0f

    fun adaptScreen(activity: Activity, application: Application) {
        val metrics = application.resources.displayMetrics
        if (baseDensity == 0f) {
            baseDensity = metrics.density
            baseScaledDensity = metrics.scaledDensity
            // 字体变化监听
            val componentCallback = FontScaleListener(application)
            application.registerComponentCallbacks(componentCallback)
        }
        // Example: 1080 px wide gives density 3.0 and densityDpi 480. With a base
        // scaledDensity/density ratio of 1.15, scaledDensity becomes 3.45, so text keeps the
        // user's font scale.
        val targetDensity = metrics.widthPixels / 360f
        val targetScaleDensity = targetDensity * (baseScaledDensity / baseDensity)
        val targetDensityDpi = (160 * targetDensity).toInt()

        metrics.density = targetDensity
        metrics.scaledDensity = targetScaleDensity
        metrics.densityDpi = targetDensityDpi

        with(activity.resources.displayMetrics) {
            this.density = targetDensity
            this.scaledDensity = targetScaleDensity
            this.densityDpi = targetDensityDpi
        }
    }

    class FontScaleListener(private val application: Application): ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            if (newConfig.fontScale > 0) {
                baseScaledDensity = application.resources.displayMetrics.scaledDensity
            }
        }

        override fun onLowMemory() {
        }

    }
}
