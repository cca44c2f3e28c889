/*
 * Hosts the account security screen: on creation it inflates a single container layout and pushes
 * the account security fragment onto the back stack with no arguments.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.AccountSecurityFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

public class AccountSecurityActivity extends MintsBaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        pushFragmentToBackStack(AccountSecurityFragment.class, null);
    }

    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
