/*
 * Shows a title, an optional message, two text buttons and a close image, all bound in the
 * constructor so every setter works right after construction. Each of the three clickable views
 * starts with a listener that only dismisses; the set…Listener methods replace that listener, so a
 * replacement must call dismiss() itself if the dialog should close.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

/**
 *  消息提示框
 */
public class ConfirmDialog extends Dialog {
    private Context context;
    private TextView tvText,tvMsg;
    private ImageView ivChoose;
    private TextView tvCancel, tvOk;//取消、确定按钮

    /**
     * Title and msg are applied only when non-null and non-empty; an empty title keeps the
     * layout's text, and the message view is made visible only when msg has text, so msg "" leaves
     * whatever visibility the layout gives it.
     */
    public ConfirmDialog(@NonNull Context context,String title, String msg) {
        super(context, R.style.dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_layout);
        tvText = (TextView) findViewById(R.id.tv_title);
        tvMsg= (TextView) findViewById(R.id.tv_message);
        ivChoose= (ImageView) findViewById(R.id.iv_choose);
        if (!TextUtils.isEmpty(title)){
            tvText.setText(title);
        }
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);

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
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    /**
     * 取消按钮点击事件
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        // A view keeps one click listener, so this replaces the default dismiss handler instead of
        // adding to it.
        if (tvCancel != null){
            tvCancel.setOnClickListener(listener);
        }
    }
    /**
     * 确定按钮点击事件
     * @param listener
     */
    public void setOkListener(View.OnClickListener listener) {
        if (tvOk != null){
            tvOk.setOnClickListener(listener);
        }
    }
    public void setChooseListener(View.OnClickListener listener) {
        if (ivChoose != null){
            ivChoose.setOnClickListener(listener);
        }
    }

    /**
     * 设置左右按钮上面的文字
     * @param textCancel
     * @param textOk
     */
    public void setButtonText(String textCancel,String textOk){
        // Null or empty labels are skipped, so setButtonText(null, "OK") changes only the right
        // button.
        if (tvCancel!=null&&!TextUtils.isEmpty(textCancel)){
            tvCancel.setText(textCancel);
        }
        if (tvOk!=null&&!TextUtils.isEmpty(textOk)){
            tvOk.setText(textOk);
        }
    }
    /**
     * Both arguments are packed ARGB color ints, not resource ids.
     */
    public void setButtonTextColor(@ColorInt int colorCancel,@ColorInt int  colorOk){
        if (tvCancel!=null){
            tvCancel.setTextColor(colorCancel);
        }
        if (tvOk!=null){
            tvOk.setTextColor(colorOk);
        }
    }
    /**
     * true shows the close image; false uses GONE, so the image also gives up its layout space.
     */
    public void setChooseShow(boolean isState) {
        if (ivChoose != null){
            if (isState)
            ivChoose.setVisibility(View.VISIBLE);
            else
                ivChoose.setVisibility(View.GONE);
        }
    }
}
