/*
 * Shows one raw resource either as an animated GIF, timed from the system clock, or as a still
 * Drawable when Movie decoding fails or gives no positive size. setGifResource clears both
 * sources, tries Movie first, falls back to the Drawable, then asks for layout and a redraw.
 * onMeasure and onDraw use whichever of movie and drawable is set, and movie wins when both could
 * apply. Both paths scale uniformly to fit inside the padding and center the result. initView
 * moves the view to a software layer for Movie drawing.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 等待界面的图标：资源是 GIF 时循环播放，不是 GIF（或无法按 GIF 解码）时按普通图片居中显示。
 * 图片按比例缩放到视图内。
 */
public class GT3GifView extends View {

    private Movie movie;
    private Drawable drawable;
    /**
     * Uptime in ms of the first animated draw. 0 means not started yet, so the next onDraw takes
     * the current time as frame zero.
     */
    private long movieStart;

    public GT3GifView(Context context) {
        super(context);
    }

    public GT3GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GT3GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * GIF 逐帧绘制需要软件绘制，这里关掉本视图的硬件加速。
     */
    public void initView() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        movie = null;
        drawable = null;
        // Resetting to 0 makes a newly set GIF start from its first frame.
        movieStart = 0;
        InputStream in = null;
        try {
            in = getResources().openRawResource(resId);
            movie = Movie.decodeStream(in);
        } catch (RuntimeException e) {
            movie = null;
        } finally {
            // The stream is closed on every path. A failure to close is ignored and does not
            // change which source is used.
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        // A Movie without a positive width and height cannot be scaled, so it is dropped and the
        // same resource is loaded as a Drawable. If that also fails, both fields stay null: the
        // view measures to its padding only and draws nothing.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            try {
                drawable = getResources().getDrawable(resId);
            } catch (RuntimeException e) {
                drawable = null;
            }
        }
        // The content size may have changed, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (movie != null) {
            w = movie.width();
            h = movie.height();
        } else if (drawable != null) {
            // Drawables with no intrinsic size report -1. Clamping to 0 lets the padding and the
            // suggested minimum decide the size.
            w = Math.max(0, drawable.getIntrinsicWidth());
            h = Math.max(0, drawable.getIntrinsicHeight());
        }
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        // resolveSize follows the parent's spec: EXACTLY takes the spec size, and AT_MOST caps the
        // desired size. Example: a 100x50 GIF with 10 px padding on every side asks for 120x70.
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // While the content area is empty nothing is drawn, and no next frame is scheduled.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A Movie that reports a duration of 0 is timed over 1000 ms, so the modulo below
            // always has a non-zero divisor.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            // Example: 2500 ms after the start, a 1000 ms GIF is set to frame time 500.
            movie.setTime((int) ((now - movieStart) % duration));
            // Fit scale: a 100x50 GIF in a 200x200 area gets min(2, 4) = 2. It is drawn at 200x100
            // and shifted 50 px down to center it.
            float scale = Math.min((float) w / movie.width(), (float) h / movie.height());
            // save/restore confines the translate and scale to the Movie drawing.
            canvas.save();
            canvas.translate(getPaddingLeft() + (w - movie.width() * scale) / 2f,
                    getPaddingTop() + (h - movie.height() * scale) / 2f);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            // 约 60 帧每秒播放下一帧
            postInvalidateDelayed(16);
        } else if (drawable != null) {
            // A Drawable without an intrinsic size fills the whole content area, because the scale
            // comes out as 1.
            int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
            int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
            float scale = Math.min((float) w / dw, (float) h / dh);
            int sw = (int) (dw * scale);
            int sh = (int) (dh * scale);
            // Example: a 40x20 drawable in a 100x100 area scales by 2.5 to 100x50 and starts 25 px
            // below the top padding.
            int left = getPaddingLeft() + (w - sw) / 2;
            int top = getPaddingTop() + (h - sh) / 2;
            drawable.setBounds(left, top, left + sw, top + sh);
            drawable.draw(canvas);
        }
    }
}
