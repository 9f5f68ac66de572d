/*
 * A text view that centres its text and measures its height under the same constraints as its
 * width.
 */
package com.evnotra.lib.utilandview.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {

    /**
     * setTextAlignment needs API 17; the annotation only quiets lint and adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SquareTextView(Context context) {
        super(context);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 宽度变化带动高度变化
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
