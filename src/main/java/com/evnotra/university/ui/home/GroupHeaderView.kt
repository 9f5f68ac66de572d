/*
 * A non-scrolling RecyclerView used as a list header that wraps group chips into horizontal rows
 * with ChipsLayoutManager. Selections flow through GroupFilterAdapter to the callback passed in.
 */
package com.evnotra.university.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.evnotra.lib.utilandview.utils.DensityUtil
import com.evnotra.university.entity.Group

@SuppressLint("ViewConstructor")
class GroupHeaderView(
    context: Context,
    var onGroupIdSelected: (Int) -> Unit
): RecyclerView(context) {

    /**
     * The adapter receives the callback only at construction, so assigning onGroupIdSelected later
     * does not reach it.
     */
    private val homeGroupAdapter = GroupFilterAdapter(onGroupIdSelected)

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The top inset is 10dp and the bottom has none.
        setPadding(DensityUtil.dip2px(18f), DensityUtil.dip2px(10f), DensityUtil.dip2px(18f), 0)

        val builder = ChipsLayoutManager.newBuilder(context)
        builder.setOrientation(ChipsLayoutManager.HORIZONTAL)
        // With scrolling off, the header takes its full height inside the host list.
        builder.setScrollingEnabled(false)
        layoutManager = builder.build()

        // The gap between chips is eight times the pixel size of 1dp, both horizontally and
        // vertically.
        val spacing = DensityUtil.dip2px(1f) * 8
        addItemDecoration(SpacingItemDecoration(spacing, spacing))

        adapter = homeGroupAdapter
        isNestedScrollingEnabled = false
    }

    fun setGroupList(groupList: List<Group>) {
        homeGroupAdapter.addAll(groupList, true)
    }
}
