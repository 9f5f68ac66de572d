/*
 * Binds each ChatEntity by handing it to setData on a CommonChatItemView, the view that
 * getItemView creates for every view type.
 */
package com.evnotra.university.ui.home

import android.annotation.SuppressLint
import com.evnotra.university.base.BaseRVAdapter
import com.evnotra.university.entity.ChatEntity

class ChatAdapter : BaseRVAdapter<ChatEntity>() {

    override fun getItemView(viewType: Int) = CommonChatItemView(context)

    override fun getItemLayoutId(viewType: Int) = 0

    @SuppressLint("SetTextI18n")
    override fun bindHolder(holder: ViewHolder, position: Int) {
        // A position with no item returns early and leaves the view as it was.
        val chatEntity = getItem(position) ?: return
        (holder.itemView as CommonChatItemView).setData(chatEntity)
    }
}
