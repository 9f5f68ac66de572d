/*
 * A ConstraintLayout whose background is a RoundDrawable built from its XML attributes in init.
 * setBackgroundColor and the corner setters edit that drawable instead of replacing it, so corners
 * and border are kept. Click listeners are wrapped so that a click within 700 ms of the last
 * accepted one is dropped. Pressing dims the view to 0.92 alpha unless setPressedChanged(false)
 * turns that off.
 */
package com.evnotra.lib.utilandview.view.roundview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class BZRoundConstraintLayout extends ConstraintLayout {

    /**
     * Starts at 0, so the first click always passes the interval check.
     */
    private long lastClickTime;

    /**
     * 最小的有效按钮点击间隔
     */
    private final int MIN_CLICK_DELAY_TIME = 700;

    private RoundDrawable bzRoundDrawable;


    public BZRoundConstraintLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public BZRoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BZRoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Example: a click accepted at 1000 ms; one at 1500 is dropped (500 < 700) and one at 1700
     * runs. Dropped clicks do not move lastClickTime, so fast tapping cannot extend the block.
     */
    private void onClickThrottled(View.OnClickListener onClickListener, View v) {
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            onClickListener.onClick(v);
            lastClickTime = currentTime;
        }
    }

    // 构造方法的公共逻辑。
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        bzRoundDrawable = RoundDrawable.fromAttributes(context, attrs, defStyleAttr);
        setBackgroundKeepingPadding(this, bzRoundDrawable);
    }

    // 给View设置背景，但不影响Padding
    private void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        // Padding is read before and written back after, because setting a background can replace
        // the view's padding with the drawable's.
        view.setBackground(drawable);

        view.setPadding(left, top, right, bottom);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, which would swap the rounded background for a plain color;
        // setSolidColor recolors the existing drawable and replaces any gradient.
        bzRoundDrawable.setSolidColor(color);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // GradientDrawable orders radii as top-left, top-right, bottom-right, bottom-left, each an
        // x/y pair, so the two bottom arguments trade places.
        float[] radii = new float[]{
                topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        };
        setCornerRadii(radii);
    }

    public void setCornerRadii(float[] radii) {
        // Expects 8 values. If the drawable adjusts its radius to its bounds, the next bounds
        // change overwrites these radii.
        bzRoundDrawable.setCornerRadii(radii);
    }

    public void setCornerRadius(float radius) {
        bzRoundDrawable.setCornerRadius(radius);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        // A null listener returns early and leaves any earlier listener in place.
        if (onClickListener == null) return;
        super.setOnClickListener(v -> onClickThrottled(onClickListener, v));
    }

    private boolean isPressedChanged = true;

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (isPressedChanged) {
            // Alpha is set on every press change, so any other alpha on this view is reset to 1 on
            // release.
            this.setAlpha(pressed ? 0.92f : 1f);
        }
    }

    public void setPressedChanged(boolean pressedChanged) {
        isPressedChanged = pressedChanged;
    }
}
