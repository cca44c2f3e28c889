/*
 * Dialog with an info text, a text field, a check icon and cancel and OK labels, all built in the
 * constructor with the dialog style. By default all three controls only close the dialog; callers
 * replace those listeners through the setters to act on the input, which they read with
 * getInputContent or getInputText. Pressing the keyboard's done action sends the typed text to the
 * CallBackStr callback, if one is set, without closing.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

public class ChooseWorkerMemoDialog extends Dialog {

    private TextView tvCancel;
    private TextView tvOk;
    private ImageView ivChoose;
    private EditText etText;
    private Context context;
    private CallBackStr callBackStr;
    private TextView tvInfo;

    public ChooseWorkerMemoDialog(@NonNull Context context, String info) {
        super(context, R.style.dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_worker_memo_layout);
        etText = (EditText) findViewById(R.id.et_text);
        ivChoose = (ImageView) findViewById(R.id.iv_choose);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        tvInfo.setText(info);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only IME_ACTION_DONE is consumed; other actions return false so the editor
                // applies its default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (callBackStr != null) {
                        callBackStr.onCallBackStr(etText.getText().toString());
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    public String getInputContent() {
        // Returns an empty string when the field is missing; getInputText reads the field without
        // that check.
        return etText == null ? "" : etText.getText().toString();
    }

    public void setOnCallBackStr(CallBackStr callBackStr) {
        this.callBackStr = callBackStr;
    }

    /**
     * 取消点击事件监听
     */
    public void setCancelListener(View.OnClickListener listener) {
        // Setting a listener here replaces the default dismiss, so the new listener must close the
        // dialog itself if that is wanted.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(listener);
        }
    }

    /**
     * 确定点击事件
     */

    public void setOkListener(View.OnClickListener listener) {
        if (tvOk != null) {
            tvOk.setOnClickListener(listener);
        }
    }

    /**
     * 勾号点击事件监听
     */
    public void setChooseListener(View.OnClickListener listener) {
        // Same replacement rule as the cancel and OK setters: the check icon's default dismiss is
        // dropped.
        if (ivChoose != null) {
            ivChoose.setOnClickListener(listener);
        }
    }

    public void setButtonText(String left, String right) {
        // A null or empty label keeps the current text, so one side can change alone; for example
        // setButtonText("", "Save") changes only the OK label.
        if (tvCancel != null && !TextUtils.isEmpty(left)) {
            tvCancel.setText(left);
        }
        if (tvOk != null && !TextUtils.isEmpty(right)) {
            tvOk.setText(right);
        }
    }

    /**
     * 设置textview颜色
     */

    public void setButtonTextColor(int leftColor, int rightColor) {
        // The colors are color ints passed straight to setTextColor, not resource ids.
        if (tvCancel != null) {
            tvCancel.setTextColor(leftColor);
        }
        if (tvOk != null) {
            tvOk.setTextColor(rightColor);
        }
    }

    /**
     * 设置按钮的显示与否
     */
    public void setChooseShow(boolean isState) {
        if (ivChoose != null) {
            if (isState) {
                ivChoose.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the icon from the layout, so the neighbouring views can take its
                // space.
                ivChoose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获得输入框的内容
     */
    public String getInputText() {
        return etText.getText().toString();
    }

    public interface CallBackStr {
        void onCallBackStr(String content);
    }

}
