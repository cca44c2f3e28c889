/*
 * Takes a wallet password twice through a grid input and compares the two entries. The first
 * finished entry is kept in pwd1 and the grid is cleared for the repeat; a repeat that doesn't
 * match resets pwd1 and shows the error text, so entry starts over.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;

import com.jungly.gridpasswordview.GridPasswordView;

import in.srain.cube.mints.base.TitleBaseFragment;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class WalltePwdFragment extends TitleBaseFragment implements GridPasswordView.OnPasswordChangedListener {
    private GridPasswordView gridPasswordView;
    private TextView tv_title;
    private TextView tv_pwdError;
    /**
     * Null or empty means the next finished entry counts as the first one.
     */
    private String pwd1;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.password_fragment_layout, viewGroup, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle("设置钱包密码");
        // Hides the header's right-hand text action on this screen.
        getTitleHeaderBar().getRightTextView().setVisibility(View.GONE);
        gridPasswordView = (GridPasswordView) findView(view, R.id.gridPasswordView);
        tv_title = (TextView) findView(view, R.id.tv_title);
        tv_pwdError = (TextView) findView(view, R.id.tv_pwdError);
        gridPasswordView.setOnPasswordChangedListener(this);
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // A first entry clears the grid and hides any earlier mismatch error before asking for the
        // repeat.
        if (TextUtils.isEmpty(pwd1)) {
            pwd1 = psw;
            tv_title.setText("重复密码");
            tv_pwdError.setVisibility(View.GONE);
            gridPasswordView.clearPassword();
        } else {
            // A repeat that matches changes nothing here: pwd1 stays set and the grid keeps its
            // input.
            if (!pwd1.equals(psw)) {
                // Clearing pwd1 makes the next finished entry count as a first entry again.
                pwd1 = "";
                tv_title.setText("请设置钱包密码，用于您的资金安全");
                gridPasswordView.clearPassword();
                tv_pwdError.setVisibility(View.VISIBLE);
            }
        }
    }
}
