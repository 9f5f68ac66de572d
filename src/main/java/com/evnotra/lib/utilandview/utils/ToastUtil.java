package com.evnotra.lib.utilandview.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown with the application context, which the application hands over in onCreate.
 */
public class ToastUtil {
  private static Context context;

  public static void init(Context context) {
    // The application context lets this static field outlive every activity without holding on to
    // one.
    ToastUtil.context = context.getApplicationContext();
  }

  public static void showToast(CharSequence message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  public static void showLongToast(CharSequence message) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
  }
}
