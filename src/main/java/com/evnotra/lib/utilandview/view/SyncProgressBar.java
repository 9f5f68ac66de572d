/*
 * A compound view that inflates a progress bar plus an animated image riding above it, and
 * advances progress one unit every 25 ms through a self-reposting runnable. After each step the
 * image is moved to the matching fraction of innerWidth, which is recomputed in onMeasure, and
 * every registered listener is told the new value. start, resume, pause and stop control that
 * runnable on the view's message queue. incrementProgressBy raises a target and relies on an
 * internal listener that pauses stepping once the target is reached.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.evnotra.lib.utilandview.R;

import java.util.ArrayList;

/**
 * <p>
 * 同步进度条ProgressBar：用于同步进度条的显示，支持完成同步步进、进度回调
 * </p>
 */

public class SyncProgressBar extends LinearLayout {

    /**
     * 每 X 毫秒更新一次百分比
     */
    private static final int STEP_ANIM_TIME = 25;

    private int progress = 0;
    /**
     * Stays 0 until the first measure, so before that the image sits at the left edge.
     */
    private int innerWidth;  // 进度条内部宽度
    private ProgressBar syncProgressBar;
    private ImageView topImgView;
    private AnimationDrawable animDrawable;

    /**
     * 进度变化监听器列表
     */
    private ArrayList<OnProgressChange> listeners;
    /**
     * Each run adds one unit and reposts itself until the bar's max is reached; from 0 to 100
     * takes about 2.5 s.
     */
    private Runnable stepRunnable = new Runnable() {

        @Override
        public void run() {
            // 处理progress与max的关系
            if (syncProgressBar.getMax() > progress) {
                progress += 1;
                syncProgressBar.setProgress(progress);
                setImageViewPosition();

                // Reposting before notifying lets a listener that calls pause() cancel the step
                // just scheduled.
                postDelayed(this, STEP_ANIM_TIME);
                notifyProgressCallback();
            }
        }
    };

    /**
     * 以增加的方式来增加进度条进度时，需要更新此变量
     */
    private int incrementTargetProgress = 0;

    /**
     * 以增加的方式来更新进度条进度的监听器
     */
    private OnProgressChange incrementListener;

    public SyncProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public SyncProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflation must come before the findViewById lookups, and topImgView must exist before
     * setAnimDrawable runs.
     */
    private void init(Context context, AttributeSet attrs) {
        // 设置方向
        setOrientation(LinearLayout.VERTICAL);
        // 加载布局
        LinearLayout.inflate(context, R.layout.v_sync_progress_bar, this);

        listeners = new ArrayList<OnProgressChange>();
        syncProgressBar = findViewById(R.id.pb_sync);
        topImgView = findViewById(R.id.img_progress);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SyncProgressBar);
            // An unset attribute yields null, which setAnimDrawable accepts; any other drawable
            // type fails the cast.
            setAnimDrawable((AnimationDrawable) a.getDrawable(R.styleable.SyncProgressBar_anim_drawable));
            a.recycle();
        }
    }

    /**
     * 回调进度更新的消息
     */
    private void notifyProgressCallback() {
        for (OnProgressChange listener : listeners) {
            listener.onProgressChanged(this, progress);
        }
    }

    private void setImageViewPosition() {
        LayoutParams lp = (LayoutParams) topImgView.getLayoutParams();
        // Multiplying before dividing keeps precision; innerWidth 400 at progress 25 gives a
        // margin of 100.
        lp.leftMargin = innerWidth * progress / 100;
        topImgView.setLayoutParams(lp);
    }

    /**
     * 添加进度变化监听器
     */
    public void addOnProgressChangeListener(OnProgressChange listener) {
        listeners.add(listener);
    }

    /**
     * 获取最大进度
     */
    public int getMaxProgress() {
        return syncProgressBar.getMax();
    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 增加进度，不能超过100哦！ 新进度等于旧进度加一个增量，直到进度达到(旧进度+增量)才进行暂停。
     *
     * @param incremental 进度增量
     */
    public void incrementProgressBy(int incremental) {
        // 如果已经是最大进度
        if (isMaxProgress()) {
            return;
        }

        // 计算增量
        incrementTargetProgress += incremental;
        // Targets accumulate and are capped at 100; two calls of 30 after a reset give a target of
        // 60.
        incrementTargetProgress = Math.min(incrementTargetProgress, 100);

        // 在MAX progress之前暂停
        if (incrementListener == null) {
            // Created and registered only once; it stays in the listener list for the life of the
            // view.
            addOnProgressChangeListener(incrementListener = new SyncProgressBar.OnProgressChange() {

                @Override
                public void onProgressChanged(SyncProgressBar view, int progress) {
                    // Because run notifies after reposting, pausing here stops progress exactly at
                    // the target.
                    if (progress >= incrementTargetProgress) {
                        pause();
                    }
                }
            });
        }
        // resume clears any pending step first, so repeated calls never double the stepping speed.
        resume();
    }

    /**
     * 是否达到最大进度
     */
    public boolean isMaxProgress() {
        // Compares against 100, not the bar's max.
        return progress == 100;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the pending step so the runnable stops reposting once the view leaves the
        // window.
        pause();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算进度条内部宽度
        innerWidth = getWidth() - topImgView.getWidth() - getPaddingLeft()
                - getPaddingRight();
    }

    /**
     * 暂停
     */
    public void pause() {
        removeCallbacks(stepRunnable);
    }

    public void resetIncrementProgress() {
        incrementTargetProgress = 0;
        // stop zeroes progress and notifies listeners; the frame animation is then restarted
        // although stepping stays paused.
        stop();

        if (animDrawable != null) {
            animDrawable.start();
        }
    }

    public void resume() {
        // 先停止
        pause();

        // 开始动画
        if (animDrawable != null) {
            animDrawable.start();
        }

        // 继续
        postDelayed(stepRunnable, STEP_ANIM_TIME);
    }

    public void setAnimDrawable(AnimationDrawable animDrawable) {
        // The old drawable is stopped first so it does not keep cycling frames after being
        // replaced.
        if (this.animDrawable != null) {
            this.animDrawable.stop();
        }

        this.animDrawable = animDrawable;

        topImgView.setImageDrawable(animDrawable);
    }

    public void setAnimDrawable(int animDrawableRes) {
        // The resource must be an animation-list drawable, otherwise the cast throws.
        AnimationDrawable animDrawable = (AnimationDrawable) ContextCompat.getDrawable(
                getContext(), animDrawableRes);
        setAnimDrawable(animDrawable);
    }

    public SyncProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SyncProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 开始
     */
    public void start() {
        pause();

        // The bar and image are not reset here; the first step sets both from progress 1.
        progress = 0;

        resume();
    }

    /**
     * 停止
     */
    public void stop() {
        // 停止
        pause();

        // 进度清零
        progress = 0;
        // Unlike start, stop pushes the zero to the bar, the image position and listeners right
        // away.
        syncProgressBar.setProgress(progress);

        // 设置Imageview位置
        setImageViewPosition();

        // 停止动画
        if (animDrawable != null) {
            animDrawable.stop();
        }

        // 回调
        notifyProgressCallback();
    }

    /**
     * 进度变化监听接口
     *
     */
    public interface OnProgressChange {
        /**
         * 进度变化时回调
         */
        void onProgressChanged(SyncProgressBar view, int progress);
    }
}
