/*
 * Shows one line of text and a single image button in a title-less dialog that ignores outside
 * touches; by default the button only closes it.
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

public class SignDialog extends Dialog {
    private TextView tv_contentText;
    private ImageView iv_choose;

    public SignDialog(@NonNull Context context, String text) {
        super(context, R.style.dialog);
        // All setup happens in the constructor, so iv_choose exists when the setter below is
        // called, even before show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign_dialog);
        setCanceledOnTouchOutside(false);
        tv_contentText = (TextView) findViewById(R.id.tv_contentText);
        iv_choose = (ImageView) findViewById(R.id.iv_choose);
        tv_contentText.setText(text);
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the default closing listener, so the caller's listener must call dismiss itself if
     * the dialog should close.
     */
    public void setOkOnClickListener(View.OnClickListener onClickListener) {
        if (iv_choose != null) {
            iv_choose.setOnClickListener(onClickListener);
        }
    }
}
