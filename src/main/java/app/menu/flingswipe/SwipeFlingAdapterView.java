/*
 * Shows the first few adapter items as a stack of cards, the topmost drawn last, and turns a
 * horizontal drag or a method call into a fling that animates the top card off screen. Touch
 * handling records the down point and steals the gesture once horizontal movement passes the touch
 * slop. It then moves and tilts the top card, and on release either flings it or springs it back.
 * A finished fling reports the exit and asks the listener to drop item 0, and the adapter's change
 * notice rebuilds the stack. The animating flag, shared by the touch, fling and rebuild code,
 * blocks new gestures until that cycle ends.
 */
package app.menu.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右滑动的卡片堆（类似"探探"）：adapter 的前几项叠成一摞，第 0 项在最上面。
 * <ul>
 * <li>拖动最上面的卡片时它跟着手指移动、倾斜，并回调 {@link onFlingListener#onScroll(float, float)}；
 * 松手时拖过卡片宽度的 1/4 就飞出去，否则弹回原位；</li>
 * <li>{@link #swipeLeft()} / {@link #swipeRight()} 用代码把最上面的卡片飞出去；</li>
 * <li>卡片飞出后依次回调 onLeftCardExit/onRightCardExit 和 removeFirstObjectInAdapter，
 * 使用者在后者里删除第 0 项并 notifyDataSetChanged，这里随之重排卡片；</li>
 * <li>adapter 剩余项不多于 {@link #MIN_ADAPTER_STACK} 时回调 onAdapterAboutToEmpty，方便提前加载；</li>
 * <li>点击最上面的卡片回调 {@link OnItemClickListener#onItemClicked(MotionEvent, View, Object)}。</li>
 * </ul>
 */
public class SwipeFlingAdapterView extends FrameLayout {

    /**
     * 卡片飞出、数据将空和拖动进度的回调
     */
    public interface onFlingListener {
        /** 最上面的卡片已飞出，使用者应删除 adapter 的第 0 项并刷新 */
        void removeFirstObjectInAdapter();

        /**
         * Called before removeFirstObjectInAdapter, with the item taken from adapter position 0
         * when the fling began.
         */
        void onLeftCardExit(Object dataObject);

        /**
         * Same timing as onLeftCardExit, but for a fling to the right.
         */
        void onRightCardExit(Object dataObject);

        /** adapter 剩余项不多了 */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * 拖动中
         *
         * @param progress        拖动程度 0~1
         * @param scrollXProgress 带方向的拖动程度 -1（向左）~1（向右）
         */
        void onScroll(float progress, float scrollXProgress);
    }

    /**
     * 点击最上面卡片的回调
     */
    public interface OnItemClickListener {
        /**
         * event is the ACTION_UP that ended the tap; dataObject is adapter.getItem(0) at that
         * moment.
         */
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    /** 最多叠几张 */
    private static final int MAX_VISIBLE = 4;
    /** 剩余项不多于这个数时回调 onAdapterAboutToEmpty */
    private static final int MIN_ADAPTER_STACK = 3;
    /** 拖动时最大倾斜角度 */
    private static final float MAX_ROTATION = 15f;
    /** 每往下一张缩小的比例 */
    private static final float SCALE_STEP = 0.05f;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * Defaults to true. Turning it off blocks drags in both touch methods, but taps and code
     * flings still work.
     */
    private boolean isNeedSwipe = true;

    /** 当前显示的卡片，第 0 个是最上面的那张 */
    private final List<View> cards = new ArrayList<>();
    /**
     * True from the start of a fling until its animation ends or the cards are rebuilt. While it
     * is true, touches pass through and further flings are dropped.
     */
    private boolean animating = false;

    /**
     * The system's minimum travel before a move counts as a drag; smaller moves stay taps.
     */
    private final int touchSlop;
    /**
     * The downward shift per stack level in pixels. On a screen with density 2, 8dp gives 16 px,
     * so the third card (index 2) sits 32 px lower.
     */
    private final float stackOffset;
    /**
     * Set on ACTION_DOWN by whichever touch method sees it first; onTouchEvent measures dx and dy
     * from here.
     */
    private float downX;
    private float downY;
    /**
     * Set once horizontal travel passes touchSlop; on release it decides between a fling or
     * spring-back and a click.
     */
    private boolean dragging;
    /**
     * Only a gesture that starts inside the top card can drag or click it.
     */
    private boolean touchOnTop;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildCards();
            // Checked after every change, so the warning fires again on each update while few
            // items remain.
            checkAboutToEmpty();
        }

        @Override
        public void onInvalidated() {
            // An invalidated adapter only rebuilds the cards; the low-items callback is not fired.
            rebuildCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Lets a translated or rotated card draw outside this view's bounds instead of being cut
        // off mid-drag.
        setClipChildren(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // Detaches from the old adapter, so its changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Runs even for a null adapter, which clears every card.
        rebuildCards();
        checkAboutToEmpty();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 是否允许用手指拖动卡片；为 false 时只能点击或用 swipeLeft/swipeRight
     */
    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    /** 把最上面的卡片向左飞出 */
    public void swipeLeft() {
        flingOut(false);
    }

    /** 把最上面的卡片向右飞出 */
    public void swipeRight() {
        flingOut(true);
    }

    /**
     * 按 adapter 重新生成卡片：旧卡片按顺序作为 convertView 复用
     */
    private void rebuildCards() {
        // Copies the current cards before clearing, so each one can be reused by position as the
        // convertView for the new item at that index.
        List<View> old = new ArrayList<>(cards);
        cards.clear();
        removeAllViews();
        // Any running fling is abandoned by this rebuild, so touches are allowed again.
        animating = false;
        if (adapter == null) {
            return;
        }
        // Caps the stack: 10 items give 4 cards, and 2 items give 2.
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            if (convert != null) {
                // Cancelling fires onAnimationCancel on a pending fling listener, so that fling
                // does not report an exit later.
                convert.animate().cancel();
                resetTransform(convert);
            }
            // The adapter may return the reused view or a new one; either is stored as the card
            // for index i.
            View card = adapter.getView(i, convert, this);
            cards.add(card);
        }
        // 下面的先加，最上面的最后加，画在最上层
        for (int i = cards.size() - 1; i >= 0; i--) {
            View card = cards.get(i);
            // Views without layout params get full width, wrapped height and centering; views that
            // have params keep them.
            if (card.getLayoutParams() == null) {
                addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.CENTER));
            } else {
                addView(card);
            }
            // Applied after addView, so each card takes its stack position as soon as it is
            // attached.
            applyStackTransform(card, i);
        }
    }

    private void applyStackTransform(View card, int index) {
        // Index 0 keeps scale 1 and no offset; index 3 scales to 0.85 and moves down 3 ×
        // stackOffset.
        float scale = 1f - SCALE_STEP * index;
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationX(0f);
        card.setTranslationY(stackOffset * index);
        card.setRotation(0f);
    }

    private void resetTransform(View view) {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        // Restores every property that a drag, a fling or the stack may have changed, including
        // alpha, before the view is reused.
        view.setAlpha(1f);
    }

    private void checkAboutToEmpty() {
        // With 3 items left the callback gets 3; with 4 it is not called. An empty adapter reports
        // 0.
        if (adapter != null && flingListener != null && adapter.getCount() <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
    }

    private View getTopCard() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    private boolean isOnView(View view, float x, float y) {
        // Compares against the card's layout bounds, which ignore translation, rotation and scale.
        // It is only called at ACTION_DOWN, when the top card has no translation.
        return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View top = getTopCard();
        if (top == null || animating) {
            // With no card, or during a fling, children keep the gesture.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Also recorded here, because after interception onTouchEvent never sees this
                // DOWN.
                touchOnTop = isOnView(top, downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the slop steals the gesture, so vertical scrolling
                // stays with the children. Returning true sends the child an ACTION_CANCEL and
                // routes later events to onTouchEvent.
                if (isNeedSwipe && touchOnTop && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopCard();
        if (top == null || animating) {
            return false;
        }
        // Computed before the switch. On ACTION_DOWN the values are stale but unused, since that
        // case resets the down point.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                touchOnTop = isOnView(top, downX, downY);
                // Returning false for a touch outside the top card means the rest of that gesture
                // is not delivered here.
                return touchOnTop;
            case MotionEvent.ACTION_MOVE:
                // A drag can also start here when no child consumed the DOWN, so interception
                // never happened.
                if (!dragging && isNeedSwipe && touchOnTop && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    // At least 1, so a view that is not yet laid out does not divide by zero.
                    float width = Math.max(1, getWidth());
                    // Tilt grows with the offset: on a 1080 px wide view, dx 540 gives 7.5
                    // degrees.
                    top.setRotation(MAX_ROTATION * dx / width);
                    if (flingListener != null) {
                        // Reaches ±1 at half the width: on 1080 px, dx 270 gives 0.5, and dx −800
                        // is clamped to −1.
                        float xProgress = Math.max(-1f, Math.min(1f, dx / (width / 2)));
                        flingListener.onScroll(Math.abs(xProgress), xProgress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Past a quarter of the width the card flies in the drag's direction; on 1080
                    // px that threshold is 270 px.
                    if (Math.abs(dx) > getWidth() / 4f) {
                        flingOut(dx > 0);
                    } else {
                        moveBack(top);
                    }
                } else if (touchOnTop && itemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    itemClickListener.onItemClicked(event, top, adapter.getItem(0));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancelled drag always springs back; it never flings.
                    moveBack(top);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveBack(View top) {
        // setListener(null) drops any listener still attached to this view's animator, so the
        // spring-back cannot trigger fling callbacks.
        top.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(200).setListener(null).start();
        if (flingListener != null) {
            // Reports zero progress, so anything tied to onScroll returns to its resting state.
            flingListener.onScroll(0f, 0f);
        }
    }

    /**
     * 把最上面的卡片飞出去，动画结束后通知使用者删除第 0 项
     */
    private void flingOut(final boolean toRight) {
        final View top = getTopCard();
        if (top == null || animating || adapter == null || adapter.getCount() == 0) {
            // A call during a fling, or with nothing to show, is ignored rather than queued.
            return;
        }
        animating = true;
        // The item is captured now because the adapter may change before the animation ends.
        final Object dataObject = adapter.getItem(0);
        // Moves the card by the view width plus its own width, so it fully leaves the screen; for
        // example 1080 + 1000 = 2080 px.
        float distance = getWidth() + top.getWidth();
        top.animate()
                .translationX(toRight ? distance : -distance)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    // Set when a rebuild cancels this animation; Android still calls
                    // onAnimationEnd after onAnimationCancel.
                    private boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // 卡片被重排时取消的动画不算飞出
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Detached first, so this listener cannot fire again when the same view is
                        // animated later, for example after reuse as a convertView.
                        top.animate().setListener(null);
                        if (canceled) {
                            // The rebuild that cancelled the fling has already reset the animating
                            // flag and the cards, so nothing is reported.
                            return;
                        }
                        // Cleared before the callbacks, so a listener can start another fling
                        // right away.
                        animating = false;
                        if (flingListener != null) {
                            if (toRight) {
                                flingListener.onRightCardExit(dataObject);
                            } else {
                                flingListener.onLeftCardExit(dataObject);
                            }
                            // The listener must remove item 0 and call notifyDataSetChanged.
                            // Without that, the cards are not rebuilt and the off-screen view
                            // stays the top card.
                            flingListener.removeFirstObjectInAdapter();
                        }
                    }
                })
                .start();
    }
}
