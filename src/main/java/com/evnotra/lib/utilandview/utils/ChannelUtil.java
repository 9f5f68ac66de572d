package com.evnotra.lib.utilandview.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's distribution channel, version name and the device's system description.
 */
public class ChannelUtil {

  /**
   * The channel is the manifest's meta-data CHANNEL; "" when it is not set.
   */
  public static String getChannel(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // A missing meta-data bundle and a missing key both end as "".
      String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
      return channel == null ? "" : channel;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static String getVersionName(Context context) {
    try {
      // This is null only when the app's own package can't be found.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * For example "Android/14(Pixel 8)".
   */
  public static String getSystemInfo() {
    return "Android/" + Build.VERSION.RELEASE + "(" + Build.MODEL + ")";
  }
}
