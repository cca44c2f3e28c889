/*
 * One-button notice. The constructor fills in the content text and wires the button to dismiss, so
 * the dialog can be shown straight after it is built.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.menu.R;

/**
 * 说明提示框：一段说明文字和一个"知道了"按钮，点按钮关闭。
 */
public class JJTHintDialog extends Dialog {

    private TextView tvContent; //内容
    private TextView tvOk;      //按钮

    public JJTHintDialog(@NonNull Context context, String content) {
        // Unlike most dialogs here, it uses the default dialog theme instead of R.style.dialog.
        super(context);
        // Requested before setContentView, because the window accepts feature flags only before
        // its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jjt_hint_dialog);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvContent.setText(content);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
