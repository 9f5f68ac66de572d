package com.evnotra.university.widget.smart

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * The app's refresh footer: the classic footer with its own text for "no more data".
 */
class CommonFooter(context: Context) : ClassicsFooter(context) {
    fun setNothingText(text: String) {
        // The footer shows this text once setNoMoreData(true) is called, as
        // DefaultRefreshCreatorsTest checks.
        mTextNothing = text
    }
}
