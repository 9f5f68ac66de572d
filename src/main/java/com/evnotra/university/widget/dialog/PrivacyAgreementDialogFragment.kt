/*
 * Non-cancellable agreement dialog. Its body comes from a string resource, and every occurrence of
 * the privacy-policy and user-agreement keywords becomes a colored clickable link. Both buttons
 * notify the optional listener and then dismiss. The companion show adds the fragment through a
 * transaction under a fixed tag.
 */
package com.evnotra.university.widget.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import com.evnotra.university.R
import com.evnotra.university.databinding.PrivaryAgreementDialogBinding
import com.evnotra.university.utils.UrlClickableSpan

/**
 * 隐私协议
 */
class PrivacyAgreementDialogFragment : BaseBindingDialogFragment<PrivaryAgreementDialogBinding>() {
    /**
     * Each method is called before dismiss().
     */
    interface OnClickListener {
        fun onConfirmClick()
        fun onCancelClick()
    }

    /**
     * When null, either button only dismisses.
     */
    private var listener: OnClickListener? = null

    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    companion object {

        /**
         * Adding with no container shows the fragment only as a dialog. commit() schedules the
         * transaction rather than running it at once, and it throws if the manager's state is
         * already saved.
         */
        fun show(f: FragmentManager, onClickListener: OnClickListener) {
            val dialog = PrivacyAgreementDialogFragment()
            dialog.setListener(onClickListener)
            val ft = f.beginTransaction()
            ft.add(dialog, "PrivacyAgreementDialogFragment")
            ft.commit()
        }
    }


    override fun doBusiness() {
        val text = buildPrivacyText()
        binding.tvContent.text = text
        // Needed so that taps reach the clickable spans.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Turns off back-press and outside-touch dismissal, so only the two buttons close the
        // dialog.
        this@PrivacyAgreementDialogFragment.isCancelable = false
        binding.tvCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               listener?.onCancelClick()
                dismiss()
            }
        })
        binding.tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onConfirmClick()
                dismiss()
            }
        })
    }

    /**
     * 查询指定子串在字符串中所有出现的索引位置
     */
    private fun findAllIndices(content: String, target: String): ArrayList<Int> {
        // Matches never overlap. For "aaaa" and target "aa", it finds 0, then resumes at 2 and
        // finds 2, then stops.
        val indices = ArrayList<Int>()
        var fromIndex = 0
        while (true) {
            val idx = content.indexOf(target, fromIndex)
            if (idx < 0) break
            indices.add(idx)
            // Resumes after the whole match rather than at idx + 1, which is why matches cannot
            // overlap.
            fromIndex = idx + target.length
        }
        return indices
    }

    private fun buildPrivacyText(): CharSequence {
        val content = getString(R.string.privacy_txt)
        val privacy = getString(R.string.privacy_policy) // 隐私协议关键字
        val user = getString(R.string.team_of_user)     // 用户协议关键字
        // The indices come from the same string the builder wraps, so the span offsets line up
        // with the displayed text.
        val spannableStr = SpannableStringBuilder(content)
        // 隐私协议链接
        val privacyUrl = "https://www.company.example/event/privacy.html?type=studyapp-yszc"
        // 用户协议链接
        val userUrl = "https://www.company.example/event/privacy.html?type=studyapp-yhxy"

        // 获取隐私协议所有下标
        val privacyIndexs = findAllIndices(content, privacy)
        for (privacyIndex in privacyIndexs) {
            // Each match gets two spans over the same range: a link and a foreground color. With
            // EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not covered.
            spannableStr.setSpan(
                UrlClickableSpan(privacyUrl),
                privacyIndex,
                privacyIndex + privacy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7253")),
                privacyIndex,
                privacyIndex + privacy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 获取用户协议所有下标
        val userIndexs = findAllIndices(content, user)
        // Same treatment for the user keyword. If its ranges overlap privacy ranges, both link
        // spans stay on the text.
        for (userIndex in userIndexs) {
            spannableStr.setSpan(
                UrlClickableSpan(userUrl),
                userIndex,
                userIndex + user.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7253")),
                userIndex,
                userIndex + user.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStr
    }
}
