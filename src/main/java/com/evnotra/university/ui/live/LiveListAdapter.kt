/*
 * Binds live rooms into fixed-size grid cells sized from the screen width, and sets each cell's
 * margins by its column. Each cell shows the room image and a status label chosen from status and
 * replayVideo, and a tap opens clickLink as a web page. The width math assumes the two-column grid
 * that LiveListActivity sets up.
 */
package com.evnotra.university.ui.live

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
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class LiveListAdapter : BaseRVAdapter<LiveRoomEntity>() {
  
  /**
   * The 46dp subtracted equals one row's margins (18 + 5 + 5 + 18), so two cells plus their gaps
   * span the screen. Computed once, on first bind.
   */
  private val itemWidth: Int by lazy {
    // （全屏宽度-列表间隔距离）/列数（2）
    (DensityUtil.getScreenWidth() - DensityUtil.dip2px(46f)) / 2
  }
  /**
   * Height keeps a fixed ratio to width. If the width is 471 px, the height is (471 ×
   * 1.8787879).toInt() = 884 px.
   */
  private val itemHeight: Int by lazy {
    (itemWidth * 1.8787879f).toInt()
  }
  
  override fun getItemLayoutId(viewType: Int): Int {
    return R.layout.adapter_live_list
  }
  
  @SuppressLint("SimpleDateFormat")
  override fun bindHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position) ?: return
    
    // 大小
    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
    params.width = itemWidth
    params.height = itemHeight
    // 边间距
    if (position and 0x1 == 0) {
      params.setMargins(DensityUtil.dip2px(18f), DensityUtil.dip2px(10f), DensityUtil.dip2px(5f), 0)
    } else {
      params.setMargins(DensityUtil.dip2px(5f), DensityUtil.dip2px(10f), DensityUtil.dip2px(18f), 0)
    }
    holder.itemView.layoutParams = params
    
    // 图片
    val imgLive = holder.findView<ImageView>(R.id.iv_live)!!
    Glide.with(context).load(item.detailImage).into(imgLive)
    
    val tvLiveStatus = holder.findView<TextView>(R.id.tv_status)
    // Status 101 gets the dot with 直播中, 102 the start time, and any other status 回放 or 已结束,
    // depending on whether replayVideo is empty. Every branch resets the drawable for recycled
    // views.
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
        // startTime is multiplied by 1000, so it is read as seconds and formatted in the default
        // time zone.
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
    
    // 点击事件
    holder.itemView.setOnClickListener {
      CommonActivity.openWebPageWithTitle(context, item.clickLink)
    }
  }
}
