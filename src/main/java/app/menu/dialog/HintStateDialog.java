/*
 * Centered, full-width status dialog whose icon and main text are chosen from a type code in the
 * constructor. setContent and setSubContent can overwrite the texts afterward. Touching outside
 * does not close it, so callers dismiss it or the user presses back.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

/**
 *  消息提示框
 */
public class HintStateDialog extends Dialog {
    private TextView tvContentText,tvContentSubText;
    private ImageView iv_state;
    /**
     * Any value outside 0 to 5 falls to the default branch and leaves the layout's own icon and
     * text.
     */
    private int type = 0;//0追加费用提交失败 1追加费用提交成功 2提现失败 3提现成功 4提交失败 5提交成功

    public HintStateDialog(@NonNull Context context, int type) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 对话框宽度铺满屏幕，居中显示
        Window dialogWindow = getWindow();
        dialogWindow
                .setBackgroundDrawableResource(R.color.window_color);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.hint_state_dialog);
        // Outside touches are ignored, but the back key still cancels because cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        this.type = type;
        tvContentText = (TextView) findViewById(R.id.tv_contentText);
        tvContentSubText = (TextView) findViewById(R.id.tv_contentSubText);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        // Success codes 3 and 5 use icon_success_a, while 1 uses icon_success, and only code 5
        // fills the subtext. For example, type 4 shows the fail icon and leaves the subtext as
        // laid out.
        switch (type) {
            case 0: {
                iv_state.setImageResource(R.mipmap.icon_fail);
                tvContentText.setText("   追加费用提交失败   ");
                break;
            }
            case 1: {
                iv_state.setImageResource(R.mipmap.icon_success);
                tvContentText.setText("   追加费用提交成功   ");
                break;
            }
            case 2: {
                iv_state.setImageResource(R.mipmap.icon_fail);
                tvContentText.setText("   提现失败   ");
                break;
            }
            case 3: {
                iv_state.setImageResource(R.mipmap.icon_success_a);
                tvContentText.setText("   提现成功   ");
                break;
            }
            case 4: {
                iv_state.setImageResource(R.mipmap.icon_fail);
                tvContentText.setText("   提交失败   ");
                break;
            }
            case 5: {
                iv_state.setImageResource(R.mipmap.icon_success_a);
                tvContentText.setText("   提交成功   ");
                tvContentSubText.setText("等待客服审核");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 内容
     * @param s
     */
    public void setContent(String s){
        // The new text replaces whatever the type code set; nothing happens if the view is
        // unbound.
        if(tvContentText!=null){
            tvContentText.setText(s);
        }
    }
    /**
     * 副内容
     * @param s
     */
    public void setSubContent(String s){
        if(tvContentSubText!=null){
            tvContentSubText.setText(s);
        }
    }
}
