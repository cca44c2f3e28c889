/*
 * Bottom-anchored, full-width input sheet with a transparent window background. Tapping the
 * background layout dismisses it, and an editor action from the keyboard hands the typed text to
 * the registered callback without closing the sheet. Callers can also read the text at any time
 * through getInputContent.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.menu.R;

/**
 * 异常输入
 */
public class ExceptionInputDialog extends Dialog{
    private Context context;
    private RelativeLayout layBg;
    private EditText etText;
    private CallBackStr callBackStr;
    public ExceptionInputDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 对话框宽度铺满屏幕，显示在底部
        Window dialogWindow = getWindow();
        // Full width, content height, bottom gravity and zero decor padding make the layout span
        // edge to edge at the bottom of the screen.
        dialogWindow
                .setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_exception_input_layout);
        layBg= (RelativeLayout) findViewById(R.id.lay_bg);
        etText= (EditText) findViewById(R.id.et_text);
        layBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any action id triggers the callback, not only Done. The action is consumed only when a
        // callback is registered; otherwise false lets the default keyboard handling run.
        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(callBackStr!=null) {
                    callBackStr.onCallBackStr(etText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取输入的内容
     * @return
     */
    public String getInputContent(){
        // Returns "" rather than null when the field is unbound.
        return etText==null?"":etText.getText().toString();
    }
    public void setOnCallBackStr(CallBackStr callBackStr){
        this.callBackStr=callBackStr;
    }
    public  interface CallBackStr{
        void onCallBackStr(String content);
    }
}
