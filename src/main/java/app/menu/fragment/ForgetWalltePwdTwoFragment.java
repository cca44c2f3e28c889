/*
 * Second screen of the password recovery flow. It sets the page title, and a tap on tv_resetPwd
 * finishes the host activity, closing this screen along with any earlier screens on that
 * activity's back stack. No input is read or sent here.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;

import in.srain.cube.mints.base.MintsBaseActivity;

public class ForgetWalltePwdTwoFragment extends BlackTitleBaseFragment implements View.OnClickListener{
    private MintsBaseActivity activity;
    private TextView tv_resetPwd;
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.forget_walltpwd_two, viewGroup, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a MintsBaseActivity, or this cast throws ClassCastException.
        this.activity = (MintsBaseActivity)activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("重置密码");
        tv_resetPwd = (TextView) findView(view,R.id.tv_resetPwd);
        tv_resetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_resetPwd:
                // Finishing the activity rather than popping the back stack ends the whole flow in
                // one step.
                activity.finish();
                break;
        }
    }
}
