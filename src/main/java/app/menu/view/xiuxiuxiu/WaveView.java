/*
 * Draws a filled centre circle and, while running, WAVE_COUNT rings that grow from the centre
 * circle's edge to the outer radius and fade out, each ring a third of DURATION behind the
 * previous one. Every frame derives the ring positions from the time since start(). onDraw
 * re-posts itself only while running and attached, so stop() or detaching ends the loop. Both
 * paints share one colour; the rings fade by alpha while the centre keeps the full colour.
 */
package app.menu.view.xiuxiuxiu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波动 View：几道圆环从中心的实心圆向外扩散、变淡。start() 开始，stop() 停止。
 */
public class WaveView extends View {
    /** 同时存在的圆环数 */
    private static final int WAVE_COUNT = 3;
    /** 一道圆环从里到外的时长，毫秒 */
    private static final long DURATION = 2000L;
    /** 中心实心圆占最大半径的比例 */
    private static final float CENTER_RATIO = 0.35f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running = false;
    private long startTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.parseColor("#FFA94C");
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(color);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(4f);
        wavePaint.setColor(color);
    }

    public void setColor(int color) {
        centerPaint.setColor(color);
        wavePaint.setColor(color);
        invalidate();
    }

    /** 开始波动 */
    public void start() {
        // A second start() while running keeps the old start time, so the rings don't jump.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    /** 停止波动，只留中心圆 */
    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        // After a reattach the rings stay stopped until start() is called again.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the outermost ring's stroke inside the view; a view
        // too small for that draws nothing, not even the centre.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - wavePaint.getStrokeWidth();
        if (maxRadius <= 0) {
            return;
        }
        float centerRadius = maxRadius * CENTER_RATIO;
        if (running) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            int baseAlpha = Color.alpha(wavePaint.getColor());
            for (int i = 0; i < WAVE_COUNT; i++) {
                // With 3 rings over 2000 ms the offsets are 0, 666 and 1333 ms; a ring whose
                // offset hasn't passed yet is skipped, so the rings appear one by one after
                // start().
                long t = elapsed - i * DURATION / WAVE_COUNT;
                if (t < 0) {
                    continue;
                }
                // Example: 200x200 view with stroke 4 gives maxRadius 96 and a centre of 33.6. At
                // elapsed 1000, ring 0 has progress 0.5, radius 64.8 and half alpha; ring 1 has t
                // 334 and progress about 0.17; ring 2 is skipped.
                float progress = (t % DURATION) / (float) DURATION;
                wavePaint.setAlpha((int) (baseAlpha * (1f - progress)));
                canvas.drawCircle(cx, cy, centerRadius + (maxRadius - centerRadius) * progress, wavePaint);
            }
            // Restored because the next frame reads the base alpha back from this paint.
            wavePaint.setAlpha(baseAlpha);
        }
        // Drawn after the rings so it covers their inner edges.
        canvas.drawCircle(cx, cy, centerRadius, centerPaint);
        if (running && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
