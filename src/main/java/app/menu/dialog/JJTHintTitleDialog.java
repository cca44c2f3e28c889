/*
 * Notice with a title, content and a button label chosen by the caller, all supplied when it is
 * built. The button only dismisses, so no result is reported back to the caller.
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
 * 带标题的说明框：标题、内容和一个确认按钮，点按钮关闭。
 */
public class JJTHintTitleDialog extends Dialog {

    private TextView tvTitle;   //标题
    private TextView tvContent; //内容
    private TextView tvOk;      //按钮

    public JJTHintTitleDialog(@NonNull Context context, String title, String content, String buttonText) {
        // Uses the default dialog theme, as JJTHintDialog does.
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jjt_hint_title_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        tvTitle.setText(title);
        tvContent.setText(content);
        // buttonText is used as given, so a null or empty value leaves the button blank instead of
        // showing a default label.
        tvOk.setText(buttonText);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
