/*
 * Two-button confirmation dialog. Setters store the title, content and button labels in fields,
 * and doBusiness copies them into the views once. Text set after the view exists does not update
 * it. Callbacks are read at click time, so they can be set later. Clicks never dismiss by
 * themselves; a callback must call dismiss.
 */
package com.evnotra.university.widget.dialog

import android.view.View
import androidx.core.view.isVisible
import com.evnotra.university.databinding.CommonDialogBinding

class CommonDialogFragment : BaseBindingDialogFragment<CommonDialogBinding>() {
    private var onLeftClickCallback: ((CommonDialogFragment) -> Unit)? = null
    private var onRightClickCallback: ((CommonDialogFragment) -> Unit)? = null
    fun getLeftClickCallback(): ((CommonDialogFragment) -> Unit)? = onLeftClickCallback
    fun getRightClickCallback(): ((CommonDialogFragment) -> Unit)? = onRightClickCallback
    fun setLeftClickCallback(onClickCallback: ((CommonDialogFragment) -> Unit)?) {
        this.onLeftClickCallback = onClickCallback
    }
    fun setRightClickCallback(onClickCallback: ((CommonDialogFragment) -> Unit)?) {
        this.onRightClickCallback = onClickCallback
    }
    //只显示右边点击的按钮
    private var leftButtonHidden: Boolean = false
    //标题
    private var title: CharSequence = ""
    //内容
    private var content: CharSequence = ""
    //左边按钮文案
    private var leftText: CharSequence = ""
    //右边按钮文案
    private var rightText: CharSequence = ""

    fun setTitle(title: CharSequence) {
        this.title = title
    }

    fun setContent(content: CharSequence) {
        this.content = content
    }

    fun setLeftText(leftText: CharSequence) {
        this.leftText = leftText
    }

    fun setRightText(rightText: CharSequence) {
        this.rightText = rightText
    }

    /**
     * Single-button mode: hides the left button, labels the right one and sets its callback in one
     * call.
     */
    fun setRightButton(txt: String, onClickCallback: ((CommonDialogFragment) -> Unit)?) {
        leftButtonHidden = true
        this.rightText = txt
        this.onRightClickCallback = onClickCallback
    }

    /**
     * Fields default to empty strings, so an unset title or label shows as blank.
     */
    override fun doBusiness() {
        binding.tvTitle.text = title

        binding.tvContent.text = content

        binding.btnLeft.text = leftText
        binding.btnRight.text = rightText
        // With a null callback a click does nothing and the dialog stays open.
        binding.btnLeft.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                onLeftClickCallback?.invoke(this@CommonDialogFragment)
            }
        })
        binding.btnRight.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onRightClickCallback?.invoke(this@CommonDialogFragment)
            }
        })
        binding.btnLeft.isVisible = !leftButtonHidden
    }
}
