/*
 * Confirmation dialog with a text field, cancel and OK buttons and a close image, all bound in the
 * constructor so setters work right after construction. Each clickable view starts with a listener
 * that only dismisses, and the set…Listener methods replace that listener. Pressing Done in the
 * field passes its text to CallBackStr without closing the dialog.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

/**
 * jd风格消息提示框
 */
public class JDVerificationDialog extends Dialog {
    private Context context;
    private TextView  tvCancel, tvOk;//取消、确定按钮
    private TextView etText;
    private ImageView ivChoose;
    private CallBackStr callBackStr;
    public JDVerificationDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_jd_verification_layout);
        // The field is held as a TextView, so only TextView methods are used on it.
        etText = (TextView) findViewById(R.id.et_text);
        ivChoose= (ImageView) findViewById(R.id.iv_choose);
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
        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // Only the Done action fires the callback. It is consumed even when no callback is
               // set, and any other action returns false for default handling.
               if(actionId== EditorInfo.IME_ACTION_DONE) {
                   if (callBackStr != null) {
                       callBackStr.onCallBackStr(etText.getText().toString());
                   }
                   return true;
               }
               return  false;
            }
        });
    }

    /**
     * 获取输入的内容
     * @return
     */
    public String getInputContent(){
        // Returns "" rather than null if the field is unbound.
        return  etText==null?"":etText.getText().toString();
    }
    /**
     * 取消按钮点击事件
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        // This replaces cancel's default dismiss handler; the new listener must dismiss if the
        // dialog should close.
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
        // Null or empty labels are skipped, leaving that button's current text.
        if (tvCancel!=null&&!TextUtils.isEmpty(textCancel)){
            tvCancel.setText(textCancel);
        }
        if (tvOk!=null&&!TextUtils.isEmpty(textOk)){
            tvOk.setText(textOk);
        }
    }
    public void setButtonTextColor(@ColorInt int colorCancel, @ColorInt int colorOk){
        // Values are ARGB color ints, not resource ids.
        if (tvCancel!=null){
            tvCancel.setTextColor(colorCancel);
        }
        if (tvOk!=null){
            tvOk.setTextColor(colorOk);
        }
    }
    public void setChooseShow(boolean isState) {
        // false uses GONE, so the close image also gives up its layout space.
        if (ivChoose != null){
            if (isState)
            ivChoose.setVisibility(View.VISIBLE);
            else
                ivChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Can be set at any time, because the editor listener reads this field each time an action
     * fires.
     */
    public void setOnCallBackStr(CallBackStr callBackStr){
        this.callBackStr=callBackStr;
    }
    public  interface CallBackStr{
        void onCallBackStr(String content);
    }
}
