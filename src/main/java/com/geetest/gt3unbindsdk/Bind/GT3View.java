/*
 * Animates a success mark. A ValueAnimator drives progress from 0 to 100 over 800 ms and redraws
 * on each update; onDraw maps progress to a clockwise ring that starts at the top, followed by a
 * tick drawn along a path. When a run ends without being cancelled, closeTask calls the
 * CloseListener after a further 600 ms. initView restarts everything. Detaching from the window
 * cancels both the animator and any pending close, so the listener is not called after the view is
 * detached.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 验证通过的动画：先画一圈圆环，再画对勾。动画结束后稍停片刻，通知 CloseListener（弹框据此关闭）。
 * progress 为 0..100：前 60 画圆环，后 40 画对勾。
 */
public class GT3View extends View {

    public interface CloseListener {
        void onClose();
    }

    /** 动画总时长（毫秒） */
    private static final long DURATION = 800L;
    /** 动画结束到通知关闭的停顿（毫秒） */
    private static final long CLOSE_DELAY = 600L;

    /**
     * Package-visible. onDraw clamps it to 0..100 before use, so out-of-range values only
     * saturate.
     */
    int progress;

    private CloseListener closeListener;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path tick = new Path();
    private final Path tickPart = new Path();
    private final PathMeasure tickMeasure = new PathMeasure();

    /**
     * The listener is read when the task runs, so a listener set during the close delay is the one
     * notified.
     */
    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    public GT3View(Context context) {
        super(context);
        setupPaint();
    }

    public GT3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    public GT3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaint();
    }

    private void setupPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 与 DialogStyle 的主色相同（0xFF00B0F6）
        paint.setColor(0xFF00B0F6);
    }

    public void setGtListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * 从头开始播放动画。
     */
    public void initView() {
        // Cancelling the old animator triggers its cancel callback, so its end callback posts no
        // close task. Any close task already posted is removed on the next line.
        if (animator != null) {
            animator.cancel();
        }
        removeCallbacks(closeTask);
        progress = 0;
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(DURATION);
        // Update listeners run in the order they were added, so the ProgressAnimationListener
        // given this view runs before the invalidate below.
        animator.addUpdateListener(new ProgressAnimationListener(this));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // There is one flag per run. cancel() still delivers onAnimationEnd, and this flag
            // stops a cancelled run from posting the close task.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Forces the full ring and tick for the last frame, whatever value the final
                    // update carried.
                    progress = 100;
                    invalidate();
                    postDelayed(closeTask, CLOSE_DELAY);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation and any pending close before the view leaves the window.
        if (animator != null) {
            animator.cancel();
        }
        removeCallbacks(closeTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // The stroke is 1/14 of the smaller side, with a minimum of 2 px. The radius is pulled in
        // by a full stroke so the ring stays inside the view. Example: a 140 px view gets a 10 px
        // stroke and a radius of 60.
        float stroke = Math.max(2f, size / 14f);
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        int p = Math.max(0, Math.min(100, progress));
        // Progress 0..60 sweeps the ring clockwise from -90° (the top); 30 gives a half circle.
        // Past 60 the ring stays full.
        float ring = Math.min(p, 60) / 60f;
        canvas.drawArc(oval, -90f, 360f * ring, false, paint);

        // The tick path is rebuilt every frame from the current radius, and only the first
        // (p-60)/40 of its length is copied out. Example: at p=80, half the tick is drawn.
        if (p > 60) {
            tick.reset();
            tick.moveTo(cx - r * 0.45f, cy + r * 0.02f);
            tick.lineTo(cx - r * 0.10f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.48f, cy - r * 0.30f);
            tickMeasure.setPath(tick, false);
            tickPart.reset();
            float length = tickMeasure.getLength() * ((p - 60) / 40f);
            // startWithMoveTo=true makes tickPart begin with a moveTo at the start of the tick.
            tickMeasure.getSegment(0, length, tickPart, true);
            canvas.drawPath(tickPart, paint);
        }
    }
}
