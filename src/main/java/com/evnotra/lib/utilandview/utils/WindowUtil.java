/*
 * Sets the look of the system bars on the activity's window. init and setStatusBarColor give
 * coloured bars with the content laid out below them, and setTransparentStatusBar lays the content
 * under a clear status bar. Both end in setLightStatusBar, which changes only the light-status-bar
 * bit.
 */
package com.evnotra.lib.utilandview.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status and navigation bar colours; a light bar gets dark icons.
 */
public class WindowUtil {

  public static void init(Activity activity, int statusBarColor, int navigationBarColor, boolean light) {
    setStatusBarColor(activity, statusBarColor, navigationBarColor, light);
  }

  public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor,
      boolean light) {
    Window window = activity.getWindow();
    // A translucent status flag would keep setStatusBarColor from taking effect. Clearing it, and
    // asking the window to draw the bar backgrounds, lets the given colours show.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // This resets every system UI flag, including earlier layout or light bits, so
    // setLightStatusBar must run after it.
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    window.setStatusBarColor(statusBarColor);
    window.setNavigationBarColor(navigationBarColor);
    setLightStatusBar(activity, light);
  }

  /**
   * Content is laid out under a transparent status bar.
   */
  public static void setTransparentStatusBar(Activity activity, boolean light) {
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    window.setStatusBarColor(Color.TRANSPARENT);
    setLightStatusBar(activity, light);
  }

  public static void setLightStatusBar(Activity activity, boolean light) {
    View decor = activity.getWindow().getDecorView();
    // The current flags are read first and only the light bit is changed, so the layout flags from
    // setTransparentStatusBar survive.
    int flags = decor.getSystemUiVisibility();
    decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
  }
}
