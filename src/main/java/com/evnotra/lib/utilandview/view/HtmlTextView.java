/*
 * A text view whose setHtmlText parses the string as HTML in legacy mode, where block elements are
 * separated by blank lines, and shows it styled.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * A text view that shows HTML text.
 */
public class HtmlTextView extends AppCompatTextView {
  public HtmlTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setHtmlText(String html) {
    setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
  }
}
