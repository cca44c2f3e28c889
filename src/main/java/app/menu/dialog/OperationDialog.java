/*
 * General action dialog. The constructor builds it with the subtitle hidden and every control set
 * to close the dialog. Callers fill in the text through setContext, adjust the layout with
 * setContextGravity, isShowChoose and getSubTitle, and replace the confirm action with
 * setOkListener. Cancel and the close icon keep dismissing.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

/**
 * 操作提示框：标题、内容（支持 html）、副标题，右上角关闭按钮，左边取消（关闭），右边确定（由 setOkListener 指定操作）
 */
public class OperationDialog extends Dialog {

    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView tvSubTitle;//副标题
    private ImageView ivChoose;//关闭按钮
    private TextView tvCancel, tvOk;//取消、确定按钮

    /**
     * The layout is inflated here, so every setter works right after construction, even before
     * show().
     */
    public OperationDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.operation_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_message);
        tvSubTitle = (TextView) findViewById(R.id.tv_subTitle);
        ivChoose = (ImageView) findViewById(R.id.iv_choose);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvCancel.setText("取消");
        tvOk.setText("确定");
        // Stays hidden until setContext receives a non-empty subtitle.
        tvSubTitle.setVisibility(View.GONE);
        // One shared listener, so cancel, confirm and the close icon all behave the same until
        // setOkListener changes confirm.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvCancel.setOnClickListener(dismissListener);
        tvOk.setOnClickListener(dismissListener);
        ivChoose.setOnClickListener(dismissListener);
    }

    /**
     * 设置标题、内容（html）和副标题，副标题为空时不显示
     */
    public void setContext(String title, String content, String subTitle) {
        tvTitle.setText(title);
        // Html.fromHtml turns tags into styled text; for example "<b>3</b> items" shows a bold 3.
        // Null or empty content clears the text and is not parsed.
        tvContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        // An empty subtitle hides the view again, so reusing the dialog without a subtitle also
        // hides one set earlier.
        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 内容的对齐方式，如 Gravity.CENTER
     */
    public void setContextGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    /**
     * Gives direct access for styling or click handling; the next setContext call sets its
     * visibility again.
     */
    public TextView getSubTitle() {
        return tvSubTitle;
    }

    /**
     * 是否显示右上角的关闭按钮（默认显示）
     */
    public void isShowChoose(boolean isShow) {
        // Only hides the icon. The cancel button and the back key can still close the dialog.
        ivChoose.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 确定按钮点击事件（替换默认的关闭，需要关闭时由 listener 调用 dismiss）
     */
    public void setOkListener(View.OnClickListener listener) {
        // Passing null leaves the confirm button with no action.
        tvOk.setOnClickListener(listener);
    }

    /**
     * 设置左右按钮上面的文字，为空的保持不变
     */
    public void setButtonText(String textCancel, String textOk) {
        // For example, setButtonText("", "Submit") keeps the cancel text and renames only the
        // confirm button.
        if (!TextUtils.isEmpty(textCancel)) {
            tvCancel.setText(textCancel);
        }
        if (!TextUtils.isEmpty(textOk)) {
            tvOk.setText(textOk);
        }
    }
}
