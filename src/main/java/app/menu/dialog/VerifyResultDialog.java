/*
 * Shows a verification-status card whose texts, images and visible buttons are picked by showType;
 * values 0 to 3 each set their own mix, and any other value keeps the layout as inflated. The
 * constructor builds the whole view at once, so the setters work before show. The close icon, look
 * text and phone text all dismiss by default, and each setter replaces that listener, after which
 * closing is up to the caller's listener.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

public class VerifyResultDialog extends Dialog {
    private TextView tvState;
    private TextView tvContent;
    private ImageView ivChoose;
    private ImageView ivBg;
    private TextView tvLook;
    private TextView tvTime;
    private TextView tvPhone;

    public VerifyResultDialog(@NonNull Context context, int showType) {
        super(context, R.style.dialog);
        // Must precede setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.verify_result_dialog);
        setCanceledOnTouchOutside(false);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivChoose = (ImageView) findViewById(R.id.iv_choose);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvLook = (TextView) findViewById(R.id.tv_look);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        switch (showType) {
            // Sets all three texts; phone and time keep the visibility the layout gives them.
            case 0://审核成功
                tvState.setText("审核成功！");
                tvContent.setText("您的资料审核通过可以开始接单了");
                tvLook.setText("查看教程");
                ivChoose.setImageResource(R.mipmap.sign_bottom_close_null);
                ivBg.setImageResource(R.mipmap.sign_dialog_img2);
                break;
            // Hides the look button and shows phone and time; this is the only case here that
            // makes tvTime visible, so setTimeText shows most clearly after it.
            case 1://正在审核
                tvState.setText("资料提交成功正在审核！");
                tvContent.setText("我们将在2个工作日内完成审核");
                tvLook.setVisibility(View.GONE);
                tvPhone.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                ivChoose.setImageResource(R.mipmap.sign_bottom_close_null);
                ivBg.setImageResource(R.mipmap.sign_dialog_img1);
                break;
            // Sets only the look text and images, leaving the state and content texts as the
            // layout has them.
            case 2:
                tvLook.setText("查看教程");
                ivChoose.setImageResource(R.mipmap.sign_bottom_close_null);
                ivBg.setImageResource(R.mipmap.sign_dialog_img2);
                break;
            // Leaves the content text unset, shows phone, and colors the state red, resolving the
            // color through the constructor's context parameter.
            case 3://审核失败
                tvState.setText("审核失败！");
                tvLook.setText("查看并重新上传");
                tvPhone.setVisibility(View.VISIBLE);
                ivChoose.setImageResource(R.mipmap.sign_bottom_close_null);
                tvState.setTextColor(ContextCompat.getColor(context,R.color.red_text));
                ivBg.setImageResource(R.mipmap.sign_dialog_img3);
                break;
        }
    }

    /**
     * The null check covers a layout lacking tv_time; the text is set whatever the view's
     * visibility.
     */
    public void setTimeText(String timeText){
        if (tvTime != null) {
            tvTime.setText(timeText);
        }
    }

    /**
     * Replaces the default dismissing listener, so the new one must call dismiss if the dialog
     * should close.
     */
    public void setOkOnClickListener(View.OnClickListener onClickListener) {
        if (ivChoose != null) {
            ivChoose.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same replacement rule as the close icon: the dialog no longer closes by itself on this tap.
     */
    public void setLookOnClickListener(View.OnClickListener onClickListener) {
        if (tvLook != null) {
            tvLook.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same replacement rule again for the phone text.
     */
    public void setPhoneOnClickListener(View.OnClickListener onClickListener) {
        if (tvPhone != null) {
            tvPhone.setOnClickListener(onClickListener);
        }
    }
}
