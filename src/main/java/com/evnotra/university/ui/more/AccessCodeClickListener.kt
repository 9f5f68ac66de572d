/*
 * Shared singleton listener that the developer page attaches to its access-code save button.
 */
package com.evnotra.university.ui.more

import android.view.View

object AccessCodeClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
