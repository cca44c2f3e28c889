/*
 * Two-button confirmation dialog that is fully built in the constructor. The constructor inflates
 * the layout, fills in the message, gives both buttons default texts and makes both of them only
 * dismiss. Callers and subclasses such as DelDialog then customise it through setButtonText and
 * setOkListener.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.menu.R;

/**
 * 确认提示框：一段提示文字，左边取消（关闭对话框），右边确定（由 setOkListener 指定操作）
 */
public class HintConfirmDialog extends Dialog {

    private TextView tvMsg;//提示文字
    private TextView tvCancel, tvOk;//取消、确定按钮

    public HintConfirmDialog(@NonNull Context context, String msg) {
        super(context, R.style.dialog);
        // Must come before setContentView, because the window accepts feature requests only before
        // its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_confirm_dialog);
        tvMsg = (TextView) findViewById(R.id.tv_message);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvMsg.setText(msg);
        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Default close action, so the dialog still works if setOkListener is never called.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 确定按钮点击事件（替换默认的关闭，需要关闭时由 listener 调用 dismiss）
     */
    public void setOkListener(View.OnClickListener listener) {
        // Passing null leaves the confirm button with no action at all, not even closing the
        // dialog.
        tvOk.setOnClickListener(listener);
    }

    /**
     * 设置左右按钮上面的文字，为空的保持不变
     */
    public void setButtonText(String textCancel, String textOk) {
        // Null or empty texts are skipped; for example setButtonText(null, "删除") renames only the
        // right button.
        if (!TextUtils.isEmpty(textCancel)) {
            tvCancel.setText(textCancel);
        }
        if (!TextUtils.isEmpty(textOk)) {
            tvOk.setText(textOk);
        }
    }
}
