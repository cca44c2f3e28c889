/*
 * Two-button confirm dialog. The constructor stores the title, content, button labels and a
 * CommonDoubleFace callback. onCreate binds them to the layout, and each button calls its callback
 * and then dismisses. Back presses cannot close it, so the user must press a button. In update
 * mode the cancel button is hidden, leaving only OK.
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

/**
 * 通用双按钮对话框
 */
public class CommonDoubleDialog extends Dialog implements View.OnClickListener {

	private TextView title;
	private TextView cancel;
	private TextView ok;
	private TextView content;
	private ImageView iv_success;
	/**
	 * Never assigned in this class, so it stays false and the success icon and grab text are
	 * always hidden.
	 */
	private boolean isGrab;
	private TextView tv_grabContent;
	private Context context;

	private String titleStr;
	private String contentStr;
	private String cancelStr;
	private String okStr;
	private CommonDoubleFace commonDoubleFace;
	/**
	 * When true, the cancel button is hidden, so OK is the only way to close the dialog.
	 */
	private boolean isUpdate = false;

	public CommonDoubleDialog(Context context, String titleStr, String contentStr, String cancelStr, String okStr, CommonDoubleFace commonDoubleFace) {
		super(context, R.style.dialog);
		this.context=context;
		this.titleStr = titleStr;
		this.contentStr = contentStr;
		this.cancelStr = cancelStr;
		this.okStr = okStr;
		this.commonDoubleFace = commonDoubleFace;
	}
	
	/**
	 * Same as the six-argument constructor, plus the isUpdate flag.
	 */
	public CommonDoubleDialog(Context context, String titleStr, String contentStr, String cancelStr, String okStr, CommonDoubleFace commonDoubleFace,boolean isUpdate) {
		super(context, R.style.dialog);
		this.context=context;
		this.titleStr = titleStr;
		this.contentStr = contentStr;
		this.cancelStr = cancelStr;
		this.okStr = okStr;
		this.commonDoubleFace = commonDoubleFace;
		this.isUpdate = isUpdate;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_double_dialog_layout);
		setCancelable(false);

		title = (TextView) findViewById(R.id.title_commonDoubleDialog);
		content = (TextView) findViewById(R.id.content_commonDoubleDialog);
		ok = (TextView) findViewById(R.id.ok_commonDoubleDialog);
		cancel = (TextView) findViewById(R.id.cancel_commonDoubleDialog);
		iv_success = (ImageView)findViewById(R.id.iv_success);
		tv_grabContent = (TextView) findViewById(R.id.tv_grabContent);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

		if (isGrab) {
			iv_success.setVisibility(View.VISIBLE);
			tv_grabContent.setVisibility(View.VISIBLE);
		} else {
			iv_success.setVisibility(View.GONE);
			tv_grabContent.setVisibility(View.GONE);
		}

		title.setText(titleStr);
		// Null or empty content leaves the layout's own text. Any other string is parsed as HTML,
		// so markup such as <br> renders.
		if (!TextUtils.isEmpty(contentStr)) {
			content.setText(Html.fromHtml(contentStr));
		}
		ok.setText(okStr);
		cancel.setText(cancelStr);
		if (isUpdate) {
			cancel.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_commonDoubleDialog:
				// The callback runs before dismiss, so it sees the dialog still showing.
				commonDoubleFace.handCommonDoubleCancel();
				dismiss();
				break;

			case R.id.ok_commonDoubleDialog:
				commonDoubleFace.handCommonDoubleOk();
				dismiss();
				break;
		}
	}

}
