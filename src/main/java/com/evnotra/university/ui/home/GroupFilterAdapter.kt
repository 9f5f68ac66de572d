/*
 * Shows each Group as a CheckedTextView row, with one checked row tracked by position, and reports
 * a group id only when the user taps a row other than the checked one.
 */
package com.evnotra.university.ui.home

import android.widget.CheckedTextView
import com.evnotra.university.R
import com.evnotra.university.base.BaseRVAdapter
import com.evnotra.university.entity.Group

class GroupFilterAdapter(
    val onGroupIdSelected: (groupId: Int) -> Unit
) : BaseRVAdapter<Group>() {

    /**
     * Starts at 0, so the first row shows as checked before any tap, and the callback never fires
     * for it.
     */
    private var selectedPosition: Int = 0

    override fun bindHolder(holder: ViewHolder, position: Int) {

        val group = getItem(position) ?: return
        (holder.itemView as CheckedTextView).apply {

            isChecked = selectedPosition == position
            text = group.name

            holder.itemView.setOnClickListener {
                // The callback runs before the position changes. notifyDataSetChanged then rebinds
                // every row, so the old row unchecks.
                if (selectedPosition != position) {
                    // 回调选中的组别id
                    onGroupIdSelected(group.id)

                    // 更改选中位置
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemLayoutId(viewType: Int) = R.layout.adapter_home_group
}
