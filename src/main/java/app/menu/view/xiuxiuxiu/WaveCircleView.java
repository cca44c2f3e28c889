/*
 * Draws one filled circle whose radius grows from zero to half the view's smaller side while its
 * alpha falls from the colour's own alpha to zero, repeating every duration milliseconds. Each
 * frame is computed from uptimeMillis against startTime and startDelay, not from a frame counter,
 * so restart() or the first attach sets the phase. onDraw re-posts itself while attached, and that
 * keeps the loop going.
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
 * 一圈水波：圆从中心向外扩散并逐渐变淡，周而复始。附着到窗口且可见时才动。
 */
public class WaveCircleView extends View {
    /** 一次扩散的时长，毫秒 */
    private long duration = 3000L;
    /** 开始扩散前的延迟，毫秒（几圈错开用） */
    private long startDelay = 0L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means not started; onDraw draws nothing until restart() or attaching sets a time.
     */
    private long startTime = -1;

    public WaveCircleView(Context context) {
        this(context, null);
    }

    public WaveCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFA94C"));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDuration(long duration) {
        // Kept at least 1 so the modulo and the division in onDraw never divide by zero.
        this.duration = Math.max(1L, duration);
    }

    /** 从现在起，延迟 delay 毫秒后重新开始扩散 */
    public void restart(long delay) {
        startDelay = Math.max(0L, delay);
        startTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps a time already set by a restart() before attach, so the delay given there still
        // counts.
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips the re-post, so the loop pauses until something invalidates the
        // view again.
        if (getVisibility() != VISIBLE || startTime < 0) {
            return;
        }
        // Example: duration 3000, delay 1000, drawn 2500 ms after restart: elapsed 1500, progress
        // 0.5, so on a 200x100 view the radius is 25 and the alpha is half the colour's.
        long elapsed = SystemClock.uptimeMillis() - startTime - startDelay;
        if (elapsed >= 0) {
            float progress = (elapsed % duration) / (float) duration;
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            int baseAlpha = Color.alpha(paint.getColor());
            paint.setAlpha((int) (baseAlpha * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
            // The next frame reads the base alpha back from this paint, so without this restore
            // the fade would compound frame after frame.
            paint.setAlpha(baseAlpha);
        }
        if (isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
