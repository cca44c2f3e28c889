/*
 * Shows a password dialog that the user can't cancel and that forwards every user action to the
 * `PwdDialogFace` passed in. The cancel icon calls `dialogCancel`, the forgot-password text calls
 * `forgetPwd`, and filling the password grid calls `getInputPwd` with the entered text. The dialog
 * never dismisses itself, so closing it is left to the callback owner.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.PwdDialogFace;

import com.jungly.gridpasswordview.GridPasswordView;

public class PwdDialog extends Dialog implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
    private ImageView iv_cancel;
    private TextView tv_forgetPwd;
    private GridPasswordView gridPasswordView;
    private PwdDialogFace face;

    public PwdDialog(Context context, PwdDialogFace pwdDialogFace) {
        super(context);
        this.face = pwdDialogFace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pwd_dialog);
        // Back presses don't close the dialog, so the only ways out are the callbacks.
        setCancelable(false);

        initView();
    }

    private void initView() {
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_forgetPwd = findViewById(R.id.tv_forgetPwd);
        gridPasswordView = findViewById(R.id.gridPasswordView);

        iv_cancel.setOnClickListener(this);
        tv_forgetPwd.setOnClickListener(this);
        gridPasswordView.setOnPasswordChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                face.dialogCancel();
                break;
            case R.id.tv_forgetPwd:
                face.forgetPwd();
                break;
        }
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        face.getInputPwd(psw);
    }
}
