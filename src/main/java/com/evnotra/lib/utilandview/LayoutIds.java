package com.evnotra.lib.utilandview;

/**
 * The layouts of this library's views.
 */
public final class LayoutIds {
  public static final int v_sync_progress_bar = R.layout.v_sync_progress_bar;
}
