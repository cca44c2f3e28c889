/*
 * First screen of the password recovery flow. It sets the page title, and a tap on tv_next pushes
 * ForgetWalltePwdTwoFragment onto the host activity's fragment back stack with no arguments.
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

public class ForgetWalltePwdOneFragment extends BlackTitleBaseFragment implements View.OnClickListener{

    private MintsBaseActivity activity;
    private TextView tv_next;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.forget_walltpwd_one, viewGroup, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a MintsBaseActivity, or this cast throws ClassCastException;
        // the field is used to push the next screen.
        this.activity = (MintsBaseActivity)activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("找回密码");
        tv_next = (TextView) findView(view,R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                // Pushing rather than replacing keeps this screen on the back stack, so going back
                // returns here.
                activity.pushFragmentToBackStack(ForgetWalltePwdTwoFragment.class,null);
                break;
        }
    }
}
