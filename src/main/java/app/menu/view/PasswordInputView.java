/*
 * Keeps EditText's input handling but replaces its drawing. onDraw skips the text and paints a
 * rounded outline split into six cells, with a dot for each entered character. init limits input
 * to six digits through the input type and length filter, and the cursor is held at the end so
 * edits happen only there.
 */
package app.menu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 6 位钱包密码输入框：是一个普通 EditText（getText() 取密码），但不画文字，
 * 而是画 6 个格子，已输入的位数在格子里显示圆点。只能输入数字，最多 6 位。
 */
public class PasswordInputView extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float borderRadius;
    private float dotRadius;

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float strokeWidth = dp(1);
        borderRadius = dp(3);
        dotRadius = dp(5);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(Color.parseColor("#d3d3d3"));

        dividerPaint.setStrokeWidth(strokeWidth);
        dividerPaint.setColor(Color.parseColor("#d3d3d3"));

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));

        // The numeric password type asks for a number keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters already set, so this length limit is the only one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // 高度不够时至少留出一个格子的高度
        setMinHeight((int) dp(44));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终放在末尾，只能从最后一位开始删除
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不调用 super.onDraw：文字本身不显示，只画格子和圆点
        float width = getWidth();
        float height = getHeight();
        // The outline is inset by half the stroke width so the whole stroke stays inside the view.
        float half = borderPaint.getStrokeWidth() / 2;

        rect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);

        // Example: a width of 300 gives cells of 50, dividers at 50 through 250, and dot centres
        // at 25, 75, 125 and so on.
        float cellWidth = width / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = cellWidth * i;
            canvas.drawLine(x, half, x, height - half, dividerPaint);
        }

        int count = getText() == null ? 0 : getText().length();
        float cy = height / 2;
        // The count is also capped at six, so a longer text never draws dots outside the cells.
        for (int i = 0; i < count && i < PASSWORD_LENGTH; i++) {
            float cx = cellWidth * i + cellWidth / 2;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
