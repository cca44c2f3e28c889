/*
 * Hosts TimeOverSelectCauseFragment, pushing it onto the back stack in onCreate, while
 * getFragmentContainerId tells the base class to place fragments in R.id.container.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.TimeOverSelectCauseFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * 选择超时原因Activity
 */

public class SelectCauseActivity extends MintsBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        pushFragmentToBackStack(TimeOverSelectCauseFragment.class, null);

    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

}
