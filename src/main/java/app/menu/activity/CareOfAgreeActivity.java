/*
 * Hosts the transfer-review screen: sets the title_container layout and header title, then pushes
 * CareOfAgreeFragment into R.id.container, the id getFragmentContainerId reports.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.CareOfAgreeFragment;

import in.srain.cube.mints.base.TitleBaseActivity;

/**
 * 转单审核界面
 */

public class CareOfAgreeActivity extends TitleBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_container);
        setHeaderTitle("转单审核");
        pushFragmentToBackStack(CareOfAgreeFragment.class, null);

    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }


}
