/*
 * Draws 27 index labels evenly spaced down the view and maps the touch position to one of them.
 * choose holds the pressed index and touching the pressed state; both are set on down and move and
 * cleared on release. onDraw reads them to tint the background and highlight the label. The
 * listener fires only when the touched index changes.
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

/**
 * 列表右侧的字母导航条：从上到下画 A~Z 和 #，手指按下或滑过某个字母时回调
 * {@link onTouchCharacterListener#touchCharacterListener(String)}（同一个字母只回调一次），
 * 使用者据此把列表滚到以该字母开头的第一项。按住时背景变灰、当前字母高亮。
 */
public class NavView extends View {

    /**
     * 触摸到某个字母的回调
     */
    public interface onTouchCharacterListener {
        void touchCharacterListener(String character);
    }

    private static final String[] CHARACTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onTouchCharacterListener listener;
    private int choose = -1;    //当前按住的字母下标，-1 表示没有
    private boolean touching = false;

    public NavView(Context context) {
        super(context);
        init();
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setListener(onTouchCharacterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#20000000"));
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each label gets an equal share of the padded height, and the font-metrics offset centres
        // the text vertically within its cell.
        float cellHeight = height / (float) CHARACTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < CHARACTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#ff9000") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(CHARACTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: with a padded height of 540 and a touch 100 px below the top padding, 100 / 540
        // × 27 gives 5, the sixth label. Before the view has a height the index is -1, which the
        // clamp below turns into 0.
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * CHARACTERS.length);
        // Touches above or below the view map to the first or last label instead of going out of
        // range.
        index = Math.max(0, Math.min(CHARACTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.touchCharacterListener(CHARACTERS[index]);
                    }
                }
                invalidate();
                // Returning true on down is what makes the view receive the move events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Resetting to -1 means pressing the same label again fires the listener again.
                choose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
