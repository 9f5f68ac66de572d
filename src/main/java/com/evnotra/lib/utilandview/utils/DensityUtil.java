package com.evnotra.lib.utilandview.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, with the system's density or with a context's (which screen adaptation may have
 * changed), and the screen width.
 */
public class DensityUtil {

  public static int dip2px(float dp) {
    // Adding 0.5 rounds to the nearest pixel: 1.5dp at density 3 is 4.5 + 0.5, which gives 5 px.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }

  public static int dip2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }
}
