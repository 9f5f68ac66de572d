package com.evnotra.lib.utilandview;

/**
 * The view ids in this library's layouts.
 */
public final class ViewIds {
  public static final int pb_sync = R.id.pb_sync;
  public static final int img_progress = R.id.img_progress;
}
