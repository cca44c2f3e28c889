package app.menu.view.paykeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码用的数字键盘：1-9、0 和删除键，四行三列。
 * 按键通过 {@link OnKeyClickListener} 通知使用者，本身不保存输入内容。
 */
public class PayKeyboardView extends LinearLayout {

    /**
     * 按键回调
     */
    public interface OnKeyClickListener {
        /** 按下数字键，number 为 "0"~"9" */
        void onNumberClick(String number);

        /** 按下删除键 */
        void onDeleteClick();
    }

    private static final String DELETE = "删除";
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}
    };

    private OnKeyClickListener listener;

    public PayKeyboardView(Context context) {
        super(context);
        init(context);
    }

    public PayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int line = Math.max(1, dp(0.5f));
        setBackgroundColor(Color.parseColor("#d3d3d3"));
        setPadding(0, line, 0, 0);
        for (int r = 0; r < KEYS.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(52));
            if (r > 0) {
                rowParams.topMargin = line;
            }
            addView(row, rowParams);
            for (int c = 0; c < KEYS[r].length; c++) {
                final String key = KEYS[r][c];
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(key);
                keyView.setTextColor(Color.parseColor("#333333"));
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 16 : 22);
                if (key.length() == 0) {
                    // 左下角空白键，不可点
                    keyView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                } else {
                    keyView.setBackground(keyBackground());
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener == null) return;
                            if (DELETE.equals(key)) {
                                listener.onDeleteClick();
                            } else {
                                listener.onNumberClick(key);
                            }
                        }
                    });
                }
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                if (c > 0) {
                    keyParams.leftMargin = line;
                }
                row.addView(keyView, keyParams);
            }
        }
    }

    private StateListDrawable keyBackground() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#e0e0e0")));
        bg.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        return bg;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
