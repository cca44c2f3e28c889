/*
 * Draws a wheel of strings with the selected index centred and its neighbours shrinking and fading
 * with distance, and turns vertical drags into index steps. Two values drive everything:
 * currentSelected, the centred index, and moveOffset, the leftover drag smaller than one item that
 * shifts every row while the finger is down. The touch handler moves the index whenever the offset
 * passes half an item, and onDraw renders from both values. On release the offset snaps to zero
 * and the listener receives the centred text. setData resets the selection to the first item, so
 * setSelected must be called after it.
 */
package app.menu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：中间一项为选中项，上下各显示两项并逐渐变小变淡。
 * 手指拖动按项切换，松手后对齐到最近的一项并回调 onSelectListener。
 * isLoop 为 true 时首尾相接循环滚动；canScroll 为 false 时不响应拖动。
 */
public class MyPickerView extends View {

    /**
     * 选中项改变的回调
     */
    public interface onSelectListener {
        void onSelect(String text);
    }

    /** 中间上下各显示的项数 */
    private static final int SIDE_COUNT = 2;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final List<String> dataList = new ArrayList<>();
    private int currentSelected;
    private boolean isLoop = true;
    private boolean canScroll = true;
    private onSelectListener selectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxTextSize;
    private float minTextSize;
    private float itemHeight;

    private float lastDownY;
    /** 手指拖动产生的、还不足一项的偏移 */
    private float moveOffset;

    public MyPickerView(Context context) {
        this(context, null);
    }

    public MyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(SELECTED_COLOR);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // Each row is 2.2 times the largest text size. The view asks for five rows: the centred
        // one plus SIDE_COUNT on each side.
        itemHeight = maxTextSize * 2.2f;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 换成新的选项，选中第一项
     */
    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        currentSelected = 0;
        moveOffset = 0;
        invalidate();
    }

    /**
     * 按下标选中（越界时不变）
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < dataList.size()) {
            currentSelected = selected;
            moveOffset = 0;
            invalidate();
        }
    }

    /**
     * 选中与 text 相同的一项（没有时不变）
     */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 当前选中的文字，没有选项时为 null
     */
    public String getSelectedText() {
        return dataList.isEmpty() ? null : dataList.get(currentSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (itemHeight * (SIDE_COUNT * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One extra row is drawn beyond each side so that a row sliding in during a drag appears
        // at once. Rows further than SIDE_COUNT + 0.5 items from the centre are skipped below.
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            int index = currentSelected + i;
            if (isLoop) {
                // The double modulo also maps negative indexes; with 5 items, index -1 becomes 4.
                index = ((index % dataList.size()) + dataList.size()) % dataList.size();
            } else if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            float distance = Math.abs(y - centerY) / itemHeight; // 离中心的项数
            if (distance > SIDE_COUNT + 0.5f) {
                continue;
            }
            // Example with SIDE_COUNT 2: distance 1 gives scale 2/3, an 18 sp text and alpha about
            // 195; distance 2 gives scale 1/3, 16 sp text and alpha about 136.
            float scale = Math.max(0f, 1f - distance / (SIDE_COUNT + 1));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            // Only the row within half an item of the centre uses the selected colour. setColor
            // overwrites alpha, so setAlpha has to come after it.
            paint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moves the baseline so the vertical middle of the text sits on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
        paint.setAlpha(255);
        paint.setColor(Color.LTGRAY);
        // The two lines mark the edges of the centred row, half an item above and below the
        // centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty list leaves here, which also keeps wrap from dividing by zero.
        if (!canScroll || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                // Stops a parent such as a ScrollView from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastDownY;
                lastDownY = event.getY();
                // 每拖过一项就把选中项移过去
                while (moveOffset > itemHeight / 2 && canMove(-1)) {
                    // Dragging down gives a positive offset and brings earlier items to the
                    // centre. Example with itemHeight 100: a 130 px downward drag moves back one
                    // item and leaves an offset of 30.
                    currentSelected = wrap(currentSelected - 1);
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && canMove(1)) {
                    currentSelected = wrap(currentSelected + 1);
                    moveOffset += itemHeight;
                }
                // 不循环时到头不能再拖
                if (!canMove(-1) && moveOffset > 0) {
                    moveOffset = 0;
                }
                if (!canMove(1) && moveOffset < 0) {
                    moveOffset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the centred row without animation. The listener is called on every
                // release, even when the index did not change.
                moveOffset = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canMove(int step) {
        // A looping wheel always moves unless it has a single item.
        if (isLoop) {
            return dataList.size() > 1;
        }
        int next = currentSelected + step;
        return next >= 0 && next < dataList.size();
    }

    /**
     * Needs a non-empty list; it is reached only after onTouchEvent's empty check.
     */
    private int wrap(int index) {
        int size = dataList.size();
        return ((index % size) + size) % size;
    }
}
