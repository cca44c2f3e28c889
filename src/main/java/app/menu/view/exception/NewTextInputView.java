/*
 * Text input for a NewChildrenBean, whose type string sets the editor's shape; commit hands the
 * typed text and the model to the face.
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
import app.menu.bean.NewChildrenBean;
import app.menu.face.NewCommitExceptionFace;

public class NewTextInputView extends LinearLayout {
    private Context context;
    private TextView tv_title;
    private EditText et_input;
    /**
     * Read once in the constructor, before initView uses it.
     */
    private String type;
    private View view;
    private NewChildrenBean model;
    private NewCommitExceptionFace face;

    public NewTextInputView(Context context, NewChildrenBean model, NewCommitExceptionFace face) {
        super(context);
        this.type = model.getType();
        this.context = context;
        this.model = model;
        this.face = face;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.text_input_view, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_input = (EditText) findViewById(R.id.et_input);
        view = findViewById(R.id.view);
        tv_title.setText(model.getSubject());
        // "TextArea" hides the divider view, adds an outlined background and shows four lines.
        // "TextNumber" shows one line with numeric input, and "TextField" shows one line. Any
        // other type keeps the layout defaults, including null, because equals is called on the
        // literal.
        if ("TextArea".equals(type)) {
            view.setVisibility(GONE);
            et_input.setBackgroundResource(R.drawable.stroke_split_bg);
            et_input.setLines(4);
        } else if ("TextNumber".equals(type)) {
            et_input.setLines(1);
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("TextField".equals(type)) {
            et_input.setLines(1);
        }
    }

    /**
     * Always returns true; an empty field still sends an empty string.
     */
    public boolean commit() {
        boolean isOk = true;
        String content = et_input.getText().toString();
        face.textInputFace(content, model);
        return isOk;
    }
}
