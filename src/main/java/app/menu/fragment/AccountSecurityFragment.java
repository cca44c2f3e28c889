/*
 * Shows the account security screen with one entry. onAttach stores the host activity,
 * onViewCreated sets the header title and sends clicks on the change-wallet-password text to
 * onClick, and onClick pushes ChangeWalltePwdFragment onto the host's fragment back stack.
 * onAttach must have run before any click, because onClick uses the stored activity.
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

public class AccountSecurityFragment extends BlackTitleBaseFragment implements View.OnClickListener {

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.account_security_fragment, viewGroup, false);
    }

    private MintsBaseActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws ClassCastException if the host is not a MintsBaseActivity.
        this.activity = (MintsBaseActivity) activity;
    }

    private TextView tv_changeWalletPwd;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("账户安全");
        tv_changeWalletPwd = (TextView) findView(view, R.id.tv_changeWalletPwd);
        tv_changeWalletPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_changeWalletPwd:
                // Null is passed as the data for the pushed fragment.
                activity.pushFragmentToBackStack(ChangeWalltePwdFragment.class, null);
                break;
        }
    }
}
