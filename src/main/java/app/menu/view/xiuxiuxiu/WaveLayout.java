/*
 * Stacks its children centred and, whenever it becomes visible, restarts each WaveCircleView child
 * with a delay that grows by WAVE_INTERVAL in child order, so the circles spread one after
 * another. Other children are left alone and take no delay slot.
 */
package app.menu.view.xiuxiuxiu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 水波容器：子 View 叠放居中；每次显示时，让其中的 WaveCircleView 依次错开重新扩散。
 */
public class WaveLayout extends FrameLayout {
    /** 相邻两圈的时间差，毫秒 */
    private static final long WAVE_INTERVAL = 1000L;

    public WaveLayout(Context context) {
        this(context, null);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // 子 View 一律居中叠放
        LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
        // Params that aren't FrameLayout's are converted first so the gravity can be set; the
        // other addView overloads of ViewGroup end up here too.
        lp.gravity = android.view.Gravity.CENTER;
        super.addView(child, index, lp);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this layout's own change to VISIBLE restarts the waves, not an ancestor's.
        if (changedView == this && visibility == VISIBLE) {
            restartWaves();
        }
    }

    /** 让所有水波从头开始，依次错开 WAVE_INTERVAL */
    public void restartWaves() {
        // n counts only wave children: for children [wave, icon, wave] the waves get delays 0 and
        // 1000.
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WaveCircleView) {
                ((WaveCircleView) child).restart(n * WAVE_INTERVAL);
                n++;
            }
        }
    }
}
