/*
 * Adds one switch to GridLayoutManager that can turn off vertical scrolling without changing the
 * span layout.
 */
package app.menu.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可以关闭竖向滚动的 GridLayoutManager：图片格子放在 ScrollView 里时关掉自己的滚动，
 * 由外层统一滚动。
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so turning scrolling back on still respects the manager's
        // orientation.
        return isScrollEnabled && super.canScrollVertically();
    }
}
