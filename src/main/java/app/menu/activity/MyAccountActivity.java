/*
 * Container for the account screen: onCreate pushes MyAccountFragment into the single container,
 * and the same back stack then holds the area editor that fragment opens.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.MyAccountFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * 我的账户（首页底部“我的”）：承载 MyAccountFragment；服务区域在同一个 fragment 栈上用
 * SelectAreaFragment 编辑，选好后 popTopFragment 回到账户页
 */
public class MyAccountActivity extends MintsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        pushFragmentToBackStack(MyAccountFragment.class, null);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
