/*
 * Draws one chat group as a fixed-size card row: a cover image, the name with any search matches
 * colored, a member-count line, and either a full marker or a join button. setData binds a
 * ChatEntity and replaces the click listener. A click opens GroupQRCodeActivity for that chat, or
 * shows a one-button dialog when the chat is full, and then reports a click event. onMeasure
 * ignores the parent's constraints and forces a 65dp height and the full screen width.
 */
package com.evnotra.university.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.evnotra.lib.utilandview.utils.DensityUtil
import com.evnotra.university.R
import com.evnotra.university.databinding.CommonChatItemBinding
import com.evnotra.university.entity.ChatEntity
import com.evnotra.university.utils.EventReporter
import com.evnotra.university.widget.dialog.CommonDialogFragment
import com.bumptech.glide.Glide

class CommonChatItemView: ConstraintLayout {
    val binding: CommonChatItemBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): super(context, attrs, defStyleAttr) {
        // The layout is inflated with this view as its parent, so its children attach directly to
        // this ConstraintLayout.
        binding = CommonChatItemBinding.inflate(LayoutInflater.from(context), this)

        // Children may draw into the padding area instead of being clipped at it.
        clipToPadding = false
        val padding = DensityUtil.dip2px(context, 12f)
        val dx = DensityUtil.dip2px(context, 18f)
        setPadding(dx, padding, dx, padding)
        setBackgroundResource(R.drawable.bg_card)
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: ChatEntity, highlightText: String? = null) {
        // Glide.with(this) ties the request to this view, and the logo is shown until the cover
        // loads.
        Glide
            .with(this)
            .load(data.headImg)
            .placeholder(R.drawable.ic_logo)
            .into(binding.ivChatCover)

        binding.tvChatName.text = getHighLightSpan(data.name, highlightText)
        binding.tvChatDesc.text = "${data.memberCount}人正在讨论"

        // Only the value 1 means full, and any other value shows the join button instead.
        binding.tvFull.isVisible = data.isFull == 1
        binding.btnJoin.isVisible = !binding.tvFull.isVisible

        // A new listener is set on every bind and captures the current data, so a reused view acts
        // on the last bound entity.
        setOnClickListener {
            if (data.isFull == 1) {
                notifyChatFull()
            }else {
                GroupQRCodeActivity.start(context, data.id)
            }

            // The event is reported on both branches, whether or not the chat was full.
            EventReporter.reportEvent("click_group", "item", data.name)
        }
    }

    /**
     * Colors every non-overlapping occurrence of target. For "abcab" with "ab", spans cover 0..2
     * and then 3..5, and the next search from 5 finds nothing. The empty check also stops an empty
     * target, which would match at the same index forever.
     */
    private fun getHighLightSpan(content: String, target: String?): CharSequence {
        if (target.isNullOrEmpty()) return content
        val spannableString = SpannableStringBuilder(content)
        var fromIndex = 0
        while (true) {
            val index = content.indexOf(target, fromIndex)
            if (index < 0) break

            val endIndex = index + target.length
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7253")),
                index,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Resuming at the end of the match keeps matches from overlapping.
            fromIndex = endIndex
        }
        return spannableString
    }

    private fun notifyChatFull() {
        val fm = (context as FragmentActivity?)?.supportFragmentManager
        fm ?: return
        val dialog = CommonDialogFragment().apply {
            setTitle("提示")
            setContent("已满员")
            // The only button just dismisses the dialog.
            setRightButton("好的") { it.dismiss() }
        }
        dialog.show(fm, "CommonDialog")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = DensityUtil.dip2px(context, 65f)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        // Width is the screen width whatever the parent offers, so the card assumes it spans the
        // full screen.
        val widthSpec = MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(), MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }
}
