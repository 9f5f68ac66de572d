/*
 * A plain ProgressBar that layouts can inflate through the two-argument constructor.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator.
 */
public class ProgressWheel extends ProgressBar {
  public ProgressWheel(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
