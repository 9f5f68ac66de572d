/*
 * Provides a shared fast-out-slow-in easing curve and integer interpolation for tab animations.
 */
package com.evnotra.lib.utilandview.view.xtablayout;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class TabAnimationUtils {
    public static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public static int lerp(int start, int end, float fraction) {
        // The rounded share of the gap is added to start, so lerp(10, 20, 0.25f) gives 10 +
        // round(2.5) = 13.
        return start + Math.round(fraction * (end - start));
    }
}
