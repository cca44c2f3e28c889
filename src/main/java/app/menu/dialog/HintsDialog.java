/*
 * Untitled message dialog with an OK text button and a close image; both just dismiss by default,
 * and the text is set once in the constructor.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

/**
 *  消息提示框
 */
public class HintsDialog extends Dialog {
    private TextView tv_contentText;//内容显示
    private TextView tv_ok;
    private ImageView iv_choose;

    public HintsDialog(@NonNull Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hints_dialog);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_contentText = (TextView) findViewById(R.id.tv_contentText);
        iv_choose= (ImageView) findViewById(R.id.iv_choose);
        tv_contentText.setText(text);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 确定按钮点击事件
     *
     * @param listener
     */
    public void setOkOnClickListener(View.OnClickListener listener) {
        // A view keeps one click listener, so this replaces OK's dismiss handler. The close image
        // still dismisses, but a listener that should also close the dialog on OK must call
        // dismiss() itself.
        if (tv_ok != null) {
            tv_ok.setOnClickListener(listener);
        }
    }
}
