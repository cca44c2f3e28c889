/*
 * Text input dialog with a title, an editable message field, an OK button and a close image. Its
 * views are inflated in onCreate, not the constructor, so setOk must wait until the dialog has
 * been shown or created, and getContent returns "" before that. Pressing Done on the keyboard
 * reports the text through CallBackStr without closing the dialog.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

public class InputDialog extends Dialog {

    private TextView tv_ok;
    private TextView title;
    private EditText message;
    private Context context;
    private CallBackStr callBackStr;
    private ImageView iv_choose;

    /**
     * Delegates to the two-argument constructor with the CustomDialog style.
     */
    public InputDialog(Context context) {
        this(context, R.style.CustomDialog);
        this.context = context;
    }

    public void setOnCallBackStr(CallBackStr callBackStr) {
        this.callBackStr = callBackStr;
    }

    public InputDialog(Context context, int defStyle) {
        super(context, defStyle);
        this.context = context;
    }

    /**
     * Inflates the layout with the stored context and binds views from the inflated tree before
     * setContentView. OK and close both start with a listener that only dismisses.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.input_dialog_layout, null);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        title = (TextView) view.findViewById(R.id.tv_title);
        message = (EditText) view.findViewById(R.id.et_text);
        iv_choose= (ImageView) view.findViewById(R.id.iv_choose);
        setContentView(view);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE fires the callback, and it is consumed even when no
                // callback is set; other actions return false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (callBackStr != null) {
                        callBackStr.onCallBackStr(message.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the button label, title and field text, then replaces OK's dismiss handler with
     * listener, which must call dismiss() itself to close. It needs onCreate to have run first.
     */
    public void setOk(String b, String t, String m, View.OnClickListener listener) {
        tv_ok.setText(b);
        title.setText(t);
        message.setText(m);
        tv_ok.setOnClickListener(listener);
    }

    public String getContent() {
        return message==null?"":message.getText().toString();
    }

    public interface CallBackStr {
        void onCallBackStr(String content);
    }
}
