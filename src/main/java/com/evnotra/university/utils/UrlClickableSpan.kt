/*
 * Makes a span of text clickable so that a tap opens its fixed URL in a titled web page.
 */
package com.evnotra.university.utils

import android.text.style.ClickableSpan
import android.view.View
import com.evnotra.university.base.CommonActivity

class UrlClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        CommonActivity.openWebPageWithTitle(widget.context, url)
    }

}
