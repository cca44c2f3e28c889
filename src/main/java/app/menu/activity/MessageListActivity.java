/*
 * Shows a titled screen whose fragment container hosts MessageListFragment, pushed onto the back
 * stack at creation; getFragmentContainerId points the base class at the container that
 * setContentView lays out.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.MessageListFragment;

import in.srain.cube.mints.base.TitleBaseActivity;

public class MessageListActivity extends TitleBaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.container);
        setHeaderTitle("平台消息");
        pushFragmentToBackStack(MessageListFragment.class, null);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
