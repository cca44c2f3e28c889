/*
 * Shows a modal dialog with a title, HTML-formatted content and one confirm button, and calls
 * CommonDoubleFace.handCommonDoubleOk before closing when that button is tapped. The constructors
 * only store strings and the callback; views are bound and filled in onCreate, so every text must
 * be passed in before the dialog is shown. The optional flags are held in fields, and isGrab
 * decides whether the success image and grab text appear.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.CommonDoubleFace;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView title;//标题
    private TextView content;//显示内容
    private TextView cancel;//取消按钮
    private boolean isGrab;//是否是成功抢单
    private String titleStr,contentStr,cancelStr,okStr;
    private TextView ok;//确定按钮
    private Context context;
    private TextView tv_grabContent;
    private CommonDoubleFace commonDoubleFace;
    private boolean isUpdate = false;
    private ImageView iv_success;

    public UpdateDialog(Context context, String title, String content, String cancelText, String okText, CommonDoubleFace commonDoubleFace){
        super(context,R.style.dialog);
        this.context = context;
        this.titleStr = title;
        this.contentStr = content;
        this.cancelStr = cancelText;
        this.okStr = okText;
        this.commonDoubleFace = commonDoubleFace;
    }

    public UpdateDialog(Context context, String title, String content, String cancelText, String okText, CommonDoubleFace commonDoubleFace, boolean isUpdate){
        super(context,R.style.dialog);
        this.context = context;
        this.titleStr = title;
        this.contentStr = content;
        this.cancelStr = cancelText;
        this.okStr = okText;
        this.commonDoubleFace = commonDoubleFace;
        this.isUpdate = isUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog_layout);
        // Back presses and outside touches cannot close it, leaving the confirm button or a direct
        // dismiss call.
        setCancelable(false);
        title = (TextView) findViewById(R.id.title_commonDoubleDialog);
        content = (TextView) findViewById(R.id.content_commonDoubleDialog);
        ok = (TextView) findViewById(R.id.ok_commonDoubleDialog);
        iv_success = (ImageView) findViewById(R.id.iv_success);
        tv_grabContent = (TextView) findViewById(R.id.tv_grabContent);

        ok.setOnClickListener(this);
        // GONE, unlike INVISIBLE, also frees the space these two views would take in the layout.
        if(isGrab){
            iv_success.setVisibility(View.VISIBLE);
            tv_grabContent.setVisibility(View.VISIBLE);
        }else{
            iv_success.setVisibility(View.GONE);
            tv_grabContent.setVisibility(View.GONE);
        }
        title.setText(titleStr);
        // Null or empty content leaves the layout's own text; otherwise the string is parsed as
        // HTML, so markup such as <br> or <b> renders instead of showing literally.
        if (!TextUtils.isEmpty(contentStr)) {
            content.setText(Html.fromHtml(contentStr));
        }
        ok.setText(okStr);
    }
    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener. The callback runs before dismiss, so if
        // it throws the dialog stays open.
        switch (v.getId()){
            case R.id.ok_commonDoubleDialog:
                commonDoubleFace.handCommonDoubleOk();
                dismiss();
                break;
        }
    }
}
