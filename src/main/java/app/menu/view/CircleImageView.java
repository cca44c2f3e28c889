/*
 * Clips a CubeImageView's image to a centred circle by drawing it into an offscreen layer and then
 * clearing everything outside a circular path. The path is rebuilt in onSizeChanged and used in
 * onDraw, so its radius always follows the current size. Without a drawable nothing is drawn,
 * except the grey placeholder circle while loading is set.
 */
package app.menu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import in.srain.cube.image.CubeImageView;

/**
 * 圆形头像：图片按控件中心的圆裁剪（可用 loadImage 加载网络图片）。
 * setLoading(true) 清掉旧图并显示灰色圆形占位，直到新图片设置进来。
 */
public class CircleImageView extends CubeImageView {

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#E5E5E5");

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private boolean loading;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // CLEAR erases whatever the mask path covers inside the layer.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        placeholderPaint.setColor(PLACEHOLDER_COLOR);
        // CENTER_CROP fills the whole square around the circle, so the circle shows no empty
        // edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * 是否处于加载中：为 true 时清掉当前图片、显示占位圆
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            // Removing the drawable sends onDraw into the placeholder branch. setLoading(false)
            // does not bring an image back.
            setImageDrawable(null);
        }
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // The radius uses the shorter side. For example, a 100 × 80 view gets a circle of radius
        // 40 centred at (50, 40).
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // 反向填充：清掉圆以外的部分
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (getDrawable() == null) {
            if (loading) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, placeholderPaint);
            }
            return;
        }
        // The offscreen layer limits the CLEAR to this image. Drawn straight onto the canvas, it
        // would also erase what lies behind the view.
        int saved = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(saved);
    }
}
