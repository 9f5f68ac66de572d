/*
 * An image view whose measured height is its width times a ratio, taken from the radio attribute
 * or a default of 5/12.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evnotra.lib.utilandview.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 根据宽度计算高度比例来显示的Image
 */
public class RatioImageView extends RoundedImageView {
    /**
     * 5/12, so a width of 1200 px yields a height of 500 px.
     */
    private static final float DEFAULT_RADIO = 0.41666666f;
    private float radio;

    public RatioImageView(Context context) {
        super(context);
        initData(context, null);
    }

    private void initData(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so that path always keeps the default.
        radio = DEFAULT_RADIO;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            radio = a.getFloat(R.styleable.RatioImageView_radio, DEFAULT_RADIO);
            a.recycle();
        }

    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; a width of 720 gives a height of 300.
        int h = (int) (w * radio);
        // super.onMeasure is skipped, so the drawable's own size never affects the result.
        setMeasuredDimension(w, h);
    }
}
