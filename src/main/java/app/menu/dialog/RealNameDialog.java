/*
 * Shows a real-name verification reminder with a close icon and an OK button, both of which just
 * dismiss the dialog by default. The views are bound in the constructor, so `setOkListener` can be
 * called right after construction to replace the OK behaviour.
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
 * 实名认证提醒Dialog
 */

public class RealNameDialog extends Dialog {
    private Context context;
    private TextView tvText, tvOk;
    private ImageView ivChoos;

    public RealNameDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.real_name_dialog);
        tvText = this.findViewById(R.id.tv_title);
        tvOk = this.findViewById(R.id.tv_ok);
        ivChoos = this.findViewById(R.id.iv_choose);
        ivChoos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameDialog.this.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameDialog.this.dismiss();
            }
        });
    }

    /**
     * Replaces the default OK handler, so the dialog no longer dismisses itself on OK; the new
     * listener must call `dismiss` if the dialog should close.
     */
    public void setOkListener(View.OnClickListener ol) {
        if (tvOk == null) {
            return;
        } else {
            tvOk.setOnClickListener(ol);
        }
    }
}
