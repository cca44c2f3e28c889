/*
 * Shows one titled text field for a single exception-form entry and hands its typed value back
 * through a callback. The constructor stores the model and callback, then builds the layout at
 * once, so the model must be ready before construction. The model's type string sets the field's
 * shape, and commit() sends the current text to the callback.
 */
package app.menu.view.exception;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.CommitExceptionFace;
import app.menu.model.ExceptionModel;

/**
* @Description: 文本输入框视图
* 有多种文本框
* 若是textarea，需要加上一个背景框，改变编辑框的行数，隐藏去除横线
* 若是textfield/textnumber，则无边框情况下改变文本框只能输入单数行
* 输入内容都返回给异常的详情页
*/
public class TextInputView extends LinearLayout {
	
	private TextView tv_title;
	private String type;
	private Context context;
	private View view;
	private EditText et_input;
	private ExceptionModel model;
	private CommitExceptionFace face;

	public TextInputView(Context context, ExceptionModel model,CommitExceptionFace face) {
		super(context);
		this.type = model.getType();
		this.context = context;
		this.model = model;
		this.face = face;
		initView();
	}
	
	/**
	 * textarea，需要加上一个背景框，改变编辑框的行数，隐藏去除横线
	 * 若是textfield/textnumber，则无边框情况下改变文本框只能输入单数行
	 */
	private void initView() {
		// Passing this as the root attaches the inflated layout directly to this LinearLayout, so
		// the findViewById calls below search it.
		LayoutInflater.from(context).inflate(R.layout.text_input_view, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_input = (EditText)findViewById(R.id.et_input);
		view = findViewById(R.id.view);
		tv_title.setText(model.getSubject());
		// The type match is case-sensitive; null or any other value leaves the field as the layout
		// defines it, with the view under it still shown.
		if("TextArea".equals(type)){
			view.setVisibility(View.GONE);
			et_input.setBackgroundResource(R.drawable.stroke_split_bg);
			et_input.setLines(4);
		}else if("TextNumber".equals(type)){
			et_input.setLines(1);
			et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else if("TextField".equals(type)){
			et_input.setLines(1);
		}
	}
	
	/**
	 * 把输入内容回传给异常详情页，始终返回true
	 */
	public boolean commit() {
		// Nothing is checked, so the result is always true, even for empty input.
		boolean isOk = true;
		String str = et_input.getText().toString();
		// An empty field sends an empty string, not null, together with the model so the receiver
		// knows which entry it belongs to.
		face.textInputFace(str, model);
		return isOk;
	}

}
