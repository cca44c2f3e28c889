/*
 * Touches go to a GestureDetector: drags move the rows directly through doScroll, while flings and
 * settling are driven by a Scroller that a Runnable advances every FRAME_DELAY milliseconds. The
 * position is always the pair currentItem plus scrollOffset, and doScroll keeps the offset within
 * half a row by moving currentItem. onDraw asks the adapter for the rows around the current item
 * and recycles the views between frames. onLayout must run first to set itemHeight, because
 * scrolling and drawing do nothing until it is known.
 */
package app.menu.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import app.menu.wheelview.adapter.WheelViewAdapter;

/**
 * Vertical wheel picker. It draws the rows given by a WheelViewAdapter around the current item,
 * which sits in the middle; dragging or flinging moves the rows and the row closest to the middle
 * becomes the current item. After a gesture the wheel settles on a whole row.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;
    private static final int SCROLL_DURATION = 400;
    /**
     * Delay between animation steps, in milliseconds.
     */
    private static final int FRAME_DELAY = 16;
    /**
     * The modes say what the posted step is driving: a fling ends by settling, and a settle ends
     * the scroll.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_JUSTIFY = 2;

    private WheelViewAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    /**
     * Row height in pixels, set in onLayout; it stays 0 until the first layout.
     */
    private int itemHeight = 0;
    /** How far the rows are shifted down from their settled place, in pixels. */
    private float scrollOffset = 0;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int scrollMode = MODE_NONE;
    /**
     * The Scroller reports absolute positions from 0, so each step scrolls by the difference from
     * this value.
     */
    private int lastScrollerY;
    /**
     * True between onScrollingStarted and onScrollingFinished, so each callback is sent once per
     * scroll.
     */
    private boolean scrolling;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /** Parent handed to the adapter; the row views are never attached, only drawn. */
    private final LinearLayout itemParent;
    /**
     * Recycled row views: obtainView takes from these lists, and every view a pass used is put
     * back, so each frame reuses the previous frame's views.
     */
    private final List<View> itemCache = new ArrayList<View>();
    private final List<View> emptyCache = new ArrayList<View>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0xEEFFFFFF, 0x00FFFFFF });
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] { 0xEEFFFFFF, 0x00FFFFFF });

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A shorter list may leave currentItem past the end, and rows may change size, hence
            // the re-measure.
            clampCurrentItem();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        // With long press on, holding still before dragging would stop the detector's later scroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);
        itemParent = new LinearLayout(context);
        itemParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFCCCCCC);
        // One dp, but never under one pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            // Otherwise the old adapter would keep re-laying out this wheel.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Views from the old adapter are dropped so they are never handed to the new one as
        // convert views.
        itemCache.clear();
        emptyCache.clear();
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least 1 because onLayout divides the height by it.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Selects an item. Out-of-range indexes wrap when the wheel is cyclic and are clamped otherwise.
     * @param index the item index
     * @param animated true to scroll there, false to jump
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with 10 items: a non-cyclic wheel turns 12 into 9, a cyclic one turns -1 into 9.
        index = cyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
        // Before the first layout itemHeight is 0, so even an animated request jumps.
        if (animated && itemHeight > 0) {
            int steps = index - currentItem;
            // Cyclic wheels take the shorter way round: with 10 items, going from 1 to 9 is 8
            // steps forward, turned into 2 backward.
            if (cyclic && Math.abs(steps) > count / 2) {
                steps += steps > 0 ? -count : count;
            }
            startScrolling();
            // A negative distance moves the rows up and so advances the wheel; the -scrollOffset
            // part also cancels any partial shift. Example: height 50, offset 10, 2 steps gives
            // -110 pixels. The scroll listeners get their finish call when this settle ends.
            startScroller(MODE_JUSTIFY, Math.round(-scrollOffset - steps * itemHeight), SCROLL_DURATION);
            return;
        }
        stopAnimation();
        scrollOffset = 0;
        changeCurrentItem(index);
        // A jump during a drag or fling ends it, so scroll listeners still see the finish.
        if (scrolling) {
            finishScrolling();
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // There is no duplicate check, so a listener added twice is called twice.
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of the dividend, so -1 % 5 is -1, which becomes 4.
        int r = index % count;
        return r < 0 ? r + count : r;
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        // Only ever lowers the index; an empty adapter leaves it unchanged.
        if (count > 0 && currentItem >= count) {
            changeCurrentItem(count - 1);
        }
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterating over a copy lets a listener add listeners from inside its callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Moves the rows down by delta pixels (up when negative) and re-selects the row nearest the
     * middle. Returns false when a non-cyclic wheel hit one of its ends.
     */
    private boolean doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            scrollOffset = 0;
            return false;
        }
        // Absolute position of the middle of the wheel, measured from the centre of item 0.
        float position = currentItem * itemHeight - scrollOffset - delta;
        boolean inside = true;
        if (!cyclic) {
            // The ends stop just under half a row past the first and last items, so the nearest
            // row always stays in range.
            float min = -itemHeight / 2f + 1;
            float max = (count - 1) * itemHeight + itemHeight / 2f - 1;
            if (position < min || position > max) {
                position = Math.max(min, Math.min(max, position));
                inside = false;
            }
        }
        // Rounding to the nearest row keeps scrollOffset within half a row of zero.
        int nearest = (int) Math.floor(position / itemHeight + 0.5f);
        scrollOffset = nearest * itemHeight - position;
        // On a cyclic wheel nearest grows without bound and is wrapped; on other wheels the clamp
        // only matters at the ends.
        changeCurrentItem(cyclic ? wrap(nearest, count) : Math.max(0, Math.min(count - 1, nearest)));
        invalidate();
        // false tells a fling to stop and settle.
        return inside;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        scrollMode = MODE_NONE;
        // Every caller arrives with the rows settled to within about a pixel, so dropping the
        // offset doesn't show.
        scrollOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void startScroller(int mode, int distance, int duration) {
        stopAnimation();
        scrollMode = mode;
        // The scroll below starts at y 0, which matches this reset.
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, duration);
        animateScroll();
    }

    /** Settles the rows on the current item once a drag or fling is over. */
    private void justify() {
        // Under one pixel the offset is simply dropped; otherwise the rows move back by
        // -scrollOffset, so an offset of 20 becomes a 20-pixel scroll up over 300 ms.
        if (Math.abs(scrollOffset) < 1) {
            finishScrolling();
        } else {
            startScroller(MODE_JUSTIFY, Math.round(-scrollOffset), JUSTIFY_DURATION);
        }
    }

    /** Advances a fling or settling animation by one frame. */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // A step queued before stopAnimation does nothing.
            if (scrollMode == MODE_NONE) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                boolean inside = doScroll(y - lastScrollerY);
                lastScrollerY = y;
                // Only a fling stops at an end; a settle always runs to its target.
                if (!inside && scrollMode == MODE_FLING) {
                    scroller.forceFinished(true);
                    justify();
                } else {
                    // The Scroller's last position is applied here too; the next step, finding the
                    // Scroller done, ends the mode.
                    postDelayed(this, FRAME_DELAY);
                }
            } else if (scrollMode == MODE_FLING) {
                // A fling that ran out settles on the nearest row by starting a settle.
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    private void animateScroll() {
        // Removing first keeps a single chain of steps running.
        removeCallbacks(animationStep);
        post(animationStep);
    }

    private void stopAnimation() {
        removeCallbacks(animationStep);
        scroller.forceFinished(true);
        scrollMode = MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches on a disabled or empty wheel.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        // Must run before the check below, so a fling on ACTION_UP has already set MODE_FLING and
        // isn't settled here.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollMode == MODE_NONE && scrolling) {
            // A drag that ended without a fling: settle on the current row.
            justify();
        }
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touching a moving wheel stops it where it is.
            stopAnimation();
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps a scrolling parent from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous y minus the new one, so negating it moves the rows with
            // the finger.
            doScroll(-distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            stopAnimation();
            scrollMode = MODE_FLING;
            lastScrollerY = 0;
            // The huge bounds leave the fling unbounded; doScroll in each step handles the ends of
            // a non-cyclic wheel. A positive (downward) velocityY moves the rows down.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            animateScroll();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (itemHeight > 0) {
                float middle = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                // Rows between the middle and the tap, rounded. Example: height 50, middle 125,
                // offset 0, tap at y 230: floor(2.1 + 0.5) = 2, so the wheel scrolls two items
                // forward. Tapping the middle row does nothing.
                int steps = (int) Math.floor((e.getY() - middle - scrollOffset) / itemHeight + 0.5f);
                if (steps != 0) {
                    setCurrentItem(currentItem + steps, true);
                }
            }
            return true;
        }
    }

    /** Returns the row view for an index, or an empty row (possibly null) when there is none. */
    private View obtainView(int index, List<View> usedItems, List<View> usedEmpty) {
        // Callers use this only when an adapter with items is set, since the adapter is used here
        // without a null check.
        int count = getItemsCount();
        if (cyclic && count > 0) {
            index = wrap(index, count);
        }
        View view = null;
        if (index >= 0 && index < count) {
            // The last cached view is offered to the adapter as the convert view.
            View convert = itemCache.isEmpty() ? null : itemCache.remove(itemCache.size() - 1);
            view = adapter.getItem(index, convert, itemParent);
            if (view != null) {
                usedItems.add(view);
                return withLayoutParams(view);
            }
        }
        // Out-of-range indexes on a non-cyclic wheel, and null rows from the adapter, get an empty
        // row so that place stays blank.
        View convert = emptyCache.isEmpty() ? null : emptyCache.remove(emptyCache.size() - 1);
        view = adapter.getEmptyItem(convert, itemParent);
        if (view != null) {
            usedEmpty.add(view);
        }
        return withLayoutParams(view);
    }

    /** Detached views still need layout params: TextView.setText reads them once laid out. */
    private static View withLayoutParams(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int naturalWidth = 0;
        int naturalHeight = 0;
        int count = getItemsCount();
        List<View> used = new ArrayList<View>();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Measures at most the first 100 rows, unconstrained, keeping the widest width and the
        // tallest height.
        for (int i = 0; i < count && i < 100; i++) {
            View view = obtainView(i, used, new ArrayList<View>());
            if (view != null) {
                view.measure(unspecified, unspecified);
                naturalWidth = Math.max(naturalWidth, view.getMeasuredWidth());
                naturalHeight = Math.max(naturalHeight, view.getMeasuredHeight());
            }
            // Each view goes back at once, so the next row reuses the same view.
            itemCache.addAll(used);
            used.clear();
        }
        if (naturalHeight == 0) {
            // With no rows the wheel still asks for 40 dp per row.
            naturalHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        int width = resolveSize(naturalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Example: tallest row 40 px, 5 visible, no padding: 200 px asked.
        int height = resolveSize(naturalHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Taken from the real height, which may differ from the measured row height: 200 px over 5
        // rows gives 40.
        itemHeight = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / visibleItems);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int width = right - left;
        if (width <= 0 || bottom <= top || itemHeight <= 0) {
            return;
        }
        float middle = top + (bottom - top) / 2f;
        if (adapter != null && getItemsCount() > 0) {
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            List<View> usedItems = new ArrayList<View>();
            List<View> usedEmpty = new ArrayList<View>();
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            // One extra row on each side fills the edges while the wheel is scrolled; with 5
            // visible this draws rows -3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                View view = obtainView(currentItem + i, usedItems, usedEmpty);
                if (view == null) {
                    continue;
                }
                // Each row is forced to the content width and exactly one itemHeight.
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, width, itemHeight);
                canvas.save();
                // Row i's top sits half a row above the middle, plus i rows, plus the scroll
                // shift.
                canvas.translate(left, middle - itemHeight / 2f + i * itemHeight + scrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
            // Every used view goes back to its cache for the next frame.
            itemCache.addAll(usedItems);
            emptyCache.addAll(usedEmpty);
            canvas.restore();
        }
        // Fade towards the edges and mark the selected row.
        int shadowHeight = (int) (middle - itemHeight / 2f) - top;
        // The shadows cover everything above and below the selected row: with height 200, top 0
        // and rows of 40 px, that is 80 px each.
        if (shadowHeight > 0) {
            topShadow.setBounds(left, top, right, top + shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(left, bottom - shadowHeight, right, bottom);
            bottomShadow.draw(canvas);
        }
        canvas.drawLine(left, middle - itemHeight / 2f, right, middle - itemHeight / 2f, linePaint);
        canvas.drawLine(left, middle + itemHeight / 2f, right, middle + itemHeight / 2f, linePaint);
    }
}
