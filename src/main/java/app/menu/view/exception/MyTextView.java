/*
 * Shows the model's subject as centred black text; commit only notifies the face through textLabel
 * and passes no user input.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.CommitExceptionFace;
import app.menu.model.ExceptionModel;
import app.menu.utils.FormatUtils;

public class MyTextView extends TextView {

    private Context context;
    private String text;
    private CommitExceptionFace face;

    public MyTextView(Context context, ExceptionModel exceptionModel, CommitExceptionFace face) {
        super(context);
        this.context = context;
        text = exceptionModel.getSubject();
        this.face = face;
        initView();
    }

    private void initView() {
        // The value comes from FormatUtils.dip2px with 7, and setTextSize(float) reads it as
        // scaled pixels.
        setTextSize(FormatUtils.dip2px(context, 7));
        setTextColor(getResources().getColor(R.color.black_color));
        setGravity(Gravity.CENTER);
        setText(text);
    }

    public void commit() {
        face.textLabel();
    }
}
