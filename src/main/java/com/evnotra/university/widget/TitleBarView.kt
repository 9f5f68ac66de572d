/*
 * Title bar that inflates its binding into itself and reads three XML attributes at construction:
 * title text, whether the back button shows, and the back button's tint. The back button finishes
 * the hosting Activity. onMeasure forces a 44dp height unless the parent asks for an exact height.
 */
package com.evnotra.university.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnotra.lib.utilandview.utils.DensityUtil
import com.evnotra.university.R
import com.evnotra.university.databinding.TitleBarViewBinding

/**
 * 标题栏
 */
class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    /**
     * The field initializer runs before init, so the binding's views are already attached to this
     * layout when init reads the attributes.
     */
    val binding: TitleBarViewBinding = TitleBarViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // All attribute reads must happen before recycle(), which gives the TypedArray back to the
        // system.
        context.obtainStyledAttributes(attrs, R.styleable.TitleBarView, defStyle, 0).run {
            binding.tvTitle.text = getString(R.styleable.TitleBarView_title)
            // The button is shown when the attribute is absent.
            binding.ibBack.visibility = if (getBoolean(R.styleable.TitleBarView_showBackButton, true)) VISIBLE else GONE
            // -1 marks "no tint set". Opaque white has the int value -1, so it also leaves the
            // default tint in place.
            val backColor = getColor(R.styleable.TitleBarView_backTintColor, -1)
            if (backColor != -1) {
                binding.ibBack.imageTintList = ColorStateList.valueOf(backColor)
            }
            recycle()
        }

        binding.ibBack.setOnClickListener(FinishOnClickListener(context))

    }

    /**
     * On click the view's context is cast to Activity and finished. A null context does nothing.
     */
    internal class FinishOnClickListener(private val context: Context?) : OnClickListener {
        override fun onClick(v: View) {
            (context as Activity?)?.finish()
        }
    }

    /**
     * With wrap_content (AT_MOST) or UNSPECIFIED height, the spec becomes exactly 44dp. With an
     * EXACTLY spec, such as a fixed dp value, the parent's height is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) MeasureSpec.makeMeasureSpec(
                DensityUtil.dip2px(context, 44f),
                MeasureSpec.EXACTLY
            )
            else heightMeasureSpec
        )
    }
}
