/*
 * Tab listing fixed rows (agreement, privacy, feedback, version), built as MoreItemBean values and
 * drawn by MoreAdapter, plus a hidden developer entry on the title. Each row carries an optional
 * click lambda. Rows without one are made non-clickable, and the version row also hides its
 * trailing icon.
 */
package com.evnotra.university.ui.more

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.lib.utilandview.base.BaseRecyclerAdapter
import com.evnotra.lib.utilandview.utils.ChannelUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseViewBindingFragment
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.databinding.MoreFragmentBinding
import com.evnotra.university.utils.PrefsHelper

class MoreFragment : BaseViewBindingFragment<MoreFragmentBinding>() {
    companion object {
        fun create(): MoreFragment {
            return MoreFragment()
        }
    }

    /** 提供用户相关子条目内容 */
    private fun buildMoreItems(): MutableList<MoreItemBean> {
        return mutableListOf(
            MoreItemBean(R.drawable.more_icon_talk, "用户协议") {
                // The ?. means a missing app config passes null as the page address.
                CommonActivity.openWebPageWithTitle(requireContext(), PrefsHelper.getAppConfig()?.agreement)
            },
            MoreItemBean(R.drawable.more_icon_privacy, "隐私政策") {
                CommonActivity.openWebPageWithTitle(requireContext(), PrefsHelper.getAppConfig()?.privacy)
            },
            MoreItemBean(R.drawable.more_icon_feedback, "意见反馈") {
                FeedBackFragment.start(requireContext())
            },
            MoreItemBean(R.drawable.more_icon_version, "当前版本", "V" + ChannelUtil.getVersionName(requireContext()), showEndIcon = false)
        )
    }

    /** 隐藏开发者入口,连续3次点击title开启【开发者更多页面】 */
    private fun setupHiddenDevEntry() {
        binding.titleBar.binding.tvTitle.setOnClickListener {
            // The click count lives in the view's tag; a missing tag counts as 0.
            val needClicks = it.tag as Int? ?: 0
            //连续点击3次
            if (needClicks >= 2) {
                DevMoreFragment.start(requireContext())
            }
            it.tag = needClicks + 1
            it.postDelayed({
                it.tag = 0
            }, 500)
        }
    }

    override fun doBusiness() {
        setupHiddenDevEntry()
        binding.rvMoreList.run {
            val context = requireContext()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            //分割线
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! requires line_16dp to resolve; a null drawable throws here.
                setDrawable(AppCompatResources.getDrawable(this@run.context, R.drawable.line_16dp)!!)
            }
            addItemDecoration(divider)

            val data = buildMoreItems()
            adapter = MoreAdapter(requireContext(), data)
        }
    }

    inner class MoreAdapter(context: Context, datas: MutableList<MoreItemBean>) :
        BaseRecyclerAdapter<MoreItemBean>(context, datas) {
        override fun getItemResource(
            viewType: Int
        ): Int {
            return R.layout.more_item_view
        }

        override fun onBindHolder(
            holder: BaseRecyclerAdapter.CustomViewHolder,
            position: Int
        ) {
            val itemBean = getItem(position)
            holder.getAsTextView(R.id.tvMainTxt).apply {
                text = itemBean.mainTxt
                setCompoundDrawablesWithIntrinsicBounds(itemBean.iconRes, 0, 0, 0)
            }
            holder.getAsTextView(R.id.tvMiniTxt).text = itemBean.miniTxt
            holder.getAsImageView(R.id.ivEnd).visibility =
                if (itemBean.showEndIcon) View.VISIBLE else View.GONE
            // Order matters: setOnClickListener makes the view clickable, so isClickable is set
            // afterwards to turn rows without a lambda back to non-clickable.
            holder.itemView.setOnClickListener { itemBean.onItemClickListener?.let { func -> func() } }
            holder.itemView.isClickable = itemBean.onItemClickListener != null
        }
    }

    /**
     * One list row: the icon, the main label, optional right-side text, whether the trailing icon
     * shows, and the optional action run on click.
     */
    data class MoreItemBean(
        @DrawableRes val iconRes: Int,
        val mainTxt: CharSequence,
        val miniTxt: CharSequence = "",
        val showEndIcon: Boolean = true,
        val onItemClickListener: (() -> Unit)? = null
    )
}
