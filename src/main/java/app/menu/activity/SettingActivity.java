/*
 * Hosts SettingFragment: it sets the container layout and pushes the fragment, which
 * MintsBaseActivity places in the view returned by getFragmentContainerId.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.SettingFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

public class SettingActivity extends MintsBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);

        pushFragmentToBackStack(SettingFragment.class,null);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

}
