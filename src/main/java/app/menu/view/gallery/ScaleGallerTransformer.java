package app.menu.view.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图切换动画：当前页原大小，两侧的页按离中心的距离缩小并变淡，
 * 最多缩到 {@link #MIN_SCALE}。
 */
public class ScaleGallerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // 超出 [-1, 1] 的页按两侧页处理
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - offset * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * (1f - MIN_ALPHA));
    }
}
