/*
 * A list view that stretches a header image when the user pulls down past the top of the list, and
 * springs it back when the finger lifts. overScrollBy grows the image by half of each downward
 * pull delta and shrinks it on upward deltas while it is taller than its rest height.
 * onScrollChanged trades shrinking image height for parent scroll so the header stays pinned at
 * the top. On ACTION_UP an ImageHeightAnimation returns the image to its rest height. setImageBig
 * must be called first; while mIv is null every override just defers to ListView.
 */
package com.evnotra.lib.utilandview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 类说明 下拉放大列表
 */

public class PullZooInListView extends ListView {
    private ImageView mIv;
    private int mImageViewHeight = 0;

    public PullZooInListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With over-scroll disabled the list itself does not move past its edge, so the pull shows
        // up only as image growth.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        if (mIv != null) {
            View parentView = (View) mIv.getParent();
            // The image's parent has scrolled partly above the top while the image is still
            // enlarged.
            if (parentView.getTop() < 0
                    && mIv.getHeight() > mImageViewHeight) {

                // Shrinks the image by the amount the parent is off screen; height 500 with parent
                // top -40 gives 460.
                mIv.getLayoutParams().height = mIv.getHeight()
                        + parentView.getTop();
                // Puts the parent back at top 0, so the shrinking image absorbs the scroll instead
                // of the header sliding away.
                parentView.layout(parentView.getLeft(), 0,
                        parentView.getRight(), parentView.getHeight());
                mIv.requestLayout();
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mIv!=null) {
                // Animates from the current height back to the rest height over 300 ms.
                ImageHeightAnimation animation=new ImageHeightAnimation(mIv,mImageViewHeight);
                animation.setDuration(300);
                mIv.startAnimation(animation);
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        if (mIv != null) {
            if (deltaY < 0) {
                // deltaY is negative when pulling down, so subtracting half of it adds height; a
                // delta of -20 grows the image by 10 px.
                mIv.getLayoutParams().height = mIv.getHeight() - deltaY/2;
                mIv.requestLayout();
            } else {
                // Upward deltas shrink the image only while it is still above its rest height.
                if (mIv.getHeight() > mImageViewHeight) {
                    mIv.getLayoutParams().height = mIv.getHeight() - deltaY/2;
                    mIv.requestLayout();
                }
            }
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * The second argument is the rest height that scrolling and the release animation return the
     * image to.
     */
    public void setImageBig(ImageView iv,int mImageViewHeight) {
        this.mIv = iv;
        this.mImageViewHeight = mImageViewHeight;
    }

    class ImageHeightAnimation extends Animation {
        /**
         * Captured when the animation is built, so it starts from the height at the moment of
         * release.
         */
        private final int startHeight = mIv.getHeight();
        private final int heightDelta;

        ImageHeightAnimation(ImageView imageView, int height) {
            this.heightDelta = startHeight - height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend from start to target; start 500, target 300, delta 200, at
            // interpolatedTime 0.5 gives 400.
            mIv.getLayoutParams().height = (int) (startHeight - heightDelta * interpolatedTime);
            mIv.requestLayout();
            super.applyTransformation(interpolatedTime, t);
        }
    }
}
