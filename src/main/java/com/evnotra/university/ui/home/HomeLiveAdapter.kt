/*
 * Shows live rooms followed by one trailing "more" entry. Each room shows its image, title, anchor
 * name and a status label, and a tap reports an analytics event and then opens clickLink as a web
 * page. The "more" entry reports its own event and opens LiveListActivity. Position alone decides
 * the margins and the reported label.
 */
package com.evnotra.university.ui.home

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.lib.utilandview.utils.DensityUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseRVAdapter
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.entity.LiveRoomEntity
import com.evnotra.university.ui.live.LiveListActivity
import com.evnotra.university.utils.EventReporter
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class HomeLiveAdapter : BaseRVAdapter<LiveRoomEntity>() {
  override fun getItemLayoutId(viewType: Int): Int {
    return if (viewType == 0) R.layout.home_live_room_adapter else R.layout.home_live_room_adapter_end_item
  }

  /**
   * The extra position holds the "more" entry. With no rooms the count is 1, and only that entry
   * shows.
   */
  override fun getItemCount(): Int {
    return super.getItemCount() + 1
  }

  // 1: trailing "more" entry, 0: live room entry
  override fun getItemViewType(position: Int): Int {
    // The type comes from position alone. getItemLayoutId receives this type and gives each its
    // own layout.
    return if (position == data.size) 1 else 0
  }

  @SuppressLint("SimpleDateFormat")
  override fun bindHolder(holder: ViewHolder, position: Int) {
    // 计算Margin
    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // Only the first item gets a 13dp start gap and only the last gets a 13dp end gap. With no
    // rooms, position 0 is also the last, but the 0 branch matches first, so the "more" entry gets
    // only the left margin.
    when (position) {
      0 -> {
        params.setMargins(DensityUtil.dip2px(13f), 0, 0, 0)
      }
      itemCount - 1 -> {
        params.setMargins(0, 0, DensityUtil.dip2px(13f), 0)
      }
      else -> {
        // Zero margins stop a recycled edge view from keeping its old gap in a middle position.
        params.setMargins(0, 0, 0, 0)
      }
    }
    holder.itemView.layoutParams = params

    if (getItemViewType(position) == 0) {
      val item = getItem(position) ?: return

      // 图片
      val imgLive = holder.findView<ImageView>(R.id.ivBg)!!
      Glide.with(context).load(item.detailImage).into(imgLive)

      (holder.findView<TextView>(R.id.tvTitle))?.text = item.title
      (holder.findView<TextView>(R.id.tvAnchorName))?.text = item.anchorName
      val tvLiveStatus = holder.findView<TextView>(R.id.tvStatus)
      // Status 101 shows the dot with 直播中 and 102 shows the start time. Any other status shows 回放
      // when replayVideo is non-empty and 已结束 otherwise. Every branch sets the drawable, so a
      // recycled view never keeps a stale dot.
      when (item.status) {
        101 -> {
          tvLiveStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.live_ic_live_dot,
            0,
            0,
            0
          )
          tvLiveStatus?.text = "直播中"
        }
        102 -> {
          tvLiveStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
          // Multiplying startTime by 1000 treats it as seconds. The formatter uses the device's
          // default time zone.
          tvLiveStatus?.text = SimpleDateFormat("MM月dd号 HH:mm").format(item.startTime * 1000L)
        }
        else -> {
          if (TextUtils.isEmpty(item.replayVideo)) {
            tvLiveStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tvLiveStatus?.text = "已结束"
          } else {
            tvLiveStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tvLiveStatus?.text = "回放"
          }
        }
      }

      // The analytics label comes from the position captured at bind time, so a room at position 4
      // reports "More live".
      holder.itemView.setOnClickListener {
        reportItemClick(position)
        CommonActivity.openWebPageWithTitle(context, item.clickLink)
      }
    } else {
      holder.itemView.setOnClickListener {
        // The "more" entry is reported as such however few rooms come before it.
        EventReporter.reportEvent("click_live", "item", "More live")
        LiveListActivity.start(context)
      }
    }
  }

  /**
   * Only positions 0 to 2 get their own label. Every later room reports "More live", as the "more"
   * entry does.
   */
  private fun reportItemClick(position: Int) {
    when (position) {
      0 -> {
        EventReporter.reportEvent("click_live", "item", "Live 1")
      }
      1 -> {
        EventReporter.reportEvent("click_live", "item", "Live 2")
      }
      2 -> {
        EventReporter.reportEvent("click_live", "item", "Live 3")
      }
      else -> {
        EventReporter.reportEvent("click_live", "item", "More live")
      }
    }
  }
}
