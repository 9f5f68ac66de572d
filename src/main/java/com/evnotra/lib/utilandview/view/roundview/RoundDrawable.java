/*
 * Builds the rounded background for the BZRound views from the BZRoundView styleable attributes: a
 * two-color gradient when both gradient colors are non-transparent, otherwise an optional solid
 * fill, plus a border stroke. Per-corner radii take precedence over the single bz_radius, and
 * setting either switches bounds adjustment off. With neither set and bz_isRadiusAdjustBounds
 * true, onBoundsChange sets the radius to half the shorter side on every resize.
 */
package com.evnotra.lib.utilandview.view.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.evnotra.lib.utilandview.R;

/**
 * 圆角背景
 */
public class RoundDrawable extends GradientDrawable {
    /**
     * 设置radius等于view宽高的一半 （宽高取最小）
     */
    private boolean radiusAdjustBounds = true;


    /**
     * Called from each view's init; reads all values, recycles the array, then configures a new
     * drawable.
     */
    static RoundDrawable fromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so only the XML attributes and the defStyleAttr theme attribute supply
        // values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BZRoundView, defStyleAttr, 0);
        int borderColor = typedArray.getColor(R.styleable.BZRoundView_bz_borderColor, Color.TRANSPARENT);
        int borderWidth = typedArray.getDimensionPixelSize(R.styleable.BZRoundView_bz_borderWidth, 0);
        boolean isRadiusAdjustBounds = typedArray.getBoolean(R.styleable.BZRoundView_bz_isRadiusAdjustBounds, false);
        int radius = typedArray.getDimensionPixelSize(R.styleable.BZRoundView_bz_radius, 0);
        int radiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.BZRoundView_bz_radiusTopLeft, 0);
        int radiusTopRight = typedArray.getDimensionPixelSize(R.styleable.BZRoundView_bz_radiusTopRight, 0);
        int radiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.BZRoundView_bz_radiusBottomLeft, 0);
        int radiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.BZRoundView_bz_radiusBottomRight, 0);
        int backgroundColor = typedArray.getColor(R.styleable.BZRoundView_bz_backgroundColor, Color.TRANSPARENT);
        int gradientStartColor = typedArray.getColor(R.styleable.BZRoundView_bz_gradientStartColor, Color.TRANSPARENT);
        int gradientEndColor = typedArray.getColor(R.styleable.BZRoundView_bz_gradientEndColor, Color.TRANSPARENT);
        // Defaults to -1 when the attribute is absent.
        int gradientOrientation = typedArray.getInt(R.styleable.BZRoundView_bz_gradientOrientation, -1);

        // Values without a case, including -1 and 6, keep LEFT_RIGHT.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

        switch (gradientOrientation) {
            case 0:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 1:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
        }

        // Must stay after the last get call, since a recycled TypedArray may not be read.
        typedArray.recycle();

        RoundDrawable roundDrawable = new RoundDrawable();
        // A fully transparent color counts as unset, so a gradient needs both ends visible; with
        // one end transparent the code falls back to backgroundColor.
        if (gradientStartColor != Color.TRANSPARENT && gradientEndColor != Color.TRANSPARENT) {
            //设置渐变色
            int[] colors = {gradientStartColor, gradientEndColor};
            //设置渐变色方向
            roundDrawable.setOrientation(orientation);
            roundDrawable.setColors(colors);
        } else {
            //设置背景色
            if (backgroundColor != Color.TRANSPARENT) {
                // A transparent backgroundColor skips setColor and leaves the drawable's default
                // fill.
                roundDrawable.setColor(backgroundColor);
            }
        }
        // Always applied; without bz_borderWidth the width is 0.
        roundDrawable.setStroke(borderWidth, borderColor);

        // Example: only radiusTopLeft = 8 gives radii {8, 8, 0, 0, 0, 0, 0, 0}; bz_radius is
        // ignored and the auto radius is turned off.
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            //设置独立圆角
            float[] radiuss = new float[8];
            radiuss[1] = radiuss[0] = radiusTopLeft;
            radiuss[3] = radiuss[2] = radiusTopRight;
            radiuss[5] = radiuss[4] = radiusBottomRight;
            radiuss[7] = radiuss[6] = radiusBottomLeft;

            roundDrawable.setCornerRadii(radiuss);
            isRadiusAdjustBounds = false;
        } else {
            //默认圆角
            roundDrawable.setCornerRadius(radius);

            // With radius 0 the XML flag is kept, so the auto radius applies only when no radius
            // is given at all.
            if (radius > 0) isRadiusAdjustBounds = false;
        }
        // 设置radius等于view宽高的一半 （宽高取最小）；设置了圆角时优先使用设置的圆角
        roundDrawable.setRadiusAdjustBounds(isRadiusAdjustBounds);

        return roundDrawable;
    }

    /**
     * 设置radius等于view宽高的一半 （宽高取最小）
     * 只能代码设置
     *
     * @param radiusAdjustBounds 是否按宽高自适应圆角
     */
    private void setRadiusAdjustBounds(boolean radiusAdjustBounds) {
        // The new value is used only from the next onBoundsChange, where the radius is computed.
        this.radiusAdjustBounds = radiusAdjustBounds;
        invalidateSelf();
    }

    void setSolidColor(int color) {
        // setColor replaces any gradient colors with this single color.
        setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (!radiusAdjustBounds) return;
        // Example: bounds 200x60 give 60 >> 1 = 30, so the short ends become half circles; an odd
        // side rounds down, 61 also gives 30.
        setCornerRadius(Math.min(bounds.width(), bounds.height()) >> 1);
    }
}
