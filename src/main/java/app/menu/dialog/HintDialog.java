/*
 * Untitled dialog that shows one text passed to the constructor. It adds no buttons or listeners,
 * so it closes only through the usual dialog cancel paths.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import app.menu.R;

/**
 *  消息提示框
 */
public class HintDialog extends Dialog {
    private TextView tv_contentText;//内容显示

    public HintDialog(@NonNull Context context,String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_dialog);
        tv_contentText = (TextView) findViewById(R.id.tv_contentText);
        tv_contentText.setText(text);
    }
}
