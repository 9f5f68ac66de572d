/*
 * Footer factory that SmartRefreshLayout uses for layouts without their own footer; each call
 * builds a new CommonFooter whose no-more-data text is set to the message below.
 */
package com.evnotra.university

import android.content.Context
import com.evnotra.university.widget.smart.CommonFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator

internal object DefaultFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val footerView = CommonFooter(context)
        footerView.setNothingText("已显示全部内容~")
        return footerView
    }
}
