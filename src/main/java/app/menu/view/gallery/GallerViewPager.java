package app.menu.view.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 轮播图 ViewPager，配合 {@link GallerAdapter} 使用：
 * <ul>
 * <li>循环滑动：停在首尾的假页时无动画跳到对应的真页；</li>
 * <li>自动轮播：{@link #startAutoCycle()} 后每隔 {@link #setDuration(long)} 毫秒翻到下一页，
 * 手指按住时暂停，{@link #stopAutoCycle()} 停止；</li>
 * <li>{@link #setSliderTransformDuration(int, Interpolator)} 设置一次翻页动画的时长。</li>
 * </ul>
 */
public class GallerViewPager extends ViewPager {

    private long duration = 4000L;      //自动轮播间隔
    private boolean autoCycle = false;  //是否在自动轮播

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!autoCycle || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, duration);
        }
    };

    public GallerViewPager(Context context) {
        super(context);
        init();
    }

    public GallerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromFakePage();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof GallerAdapter && ((GallerAdapter) adapter).getGallerSize() > 1) {
            // 第 0 页是假页，从第一张真图开始
            setCurrentItem(1, false);
        }
    }

    /**
     * 停在首尾假页时，无动画跳到对应的真页
     */
    private void jumpFromFakePage() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof GallerAdapter)) {
            return;
        }
        int size = ((GallerAdapter) adapter).getGallerSize();
        if (size <= 1) {
            return;
        }
        int current = getCurrentItem();
        if (current == 0) {
            setCurrentItem(size, false);
        } else if (current == size + 1) {
            setCurrentItem(1, false);
        }
    }

    /**
     * 设置自动轮播的间隔（毫秒）
     */
    public void setDuration(long duration) {
        this.duration = duration > 0 ? duration : 4000L;
    }

    /**
     * 开始自动轮播
     */
    public void startAutoCycle() {
        autoCycle = true;
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, duration);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoCycle() {
        autoCycle = false;
        removeCallbacks(cycleTask);
    }

    /**
     * 设置一次翻页动画的时长
     *
     * @param period       时长（毫秒）
     * @param interpolator 动画插值器，为 null 时用默认的
     */
    public void setSliderTransformDuration(int period, Interpolator interpolator) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedSpeedScroller(getContext(), interpolator, period));
        } catch (Exception e) {
            // ViewPager 内部结构不同时保持默认动画时长
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动轮播，松开后继续
        if (autoCycle) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(cycleTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(cycleTask);
                postDelayed(cycleTask, duration);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    /**
     * 固定时长的 Scroller，用来控制翻页动画时长
     */
    private static class FixedSpeedScroller extends Scroller {
        private final int period;

        FixedSpeedScroller(Context context, Interpolator interpolator, int period) {
            super(context, interpolator);
            this.period = period;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, period);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, period);
        }
    }
}
