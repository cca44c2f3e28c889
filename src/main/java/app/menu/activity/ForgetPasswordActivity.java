/*
 * Hosts the wallet password recovery steps in one fragment container: onCreate inflates the
 * container layout and pushes the first step, and getFragmentContainerId tells the base class
 * where every later pushed step is placed.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.ForgetWalltePwdOneFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * 找回钱包密码：第一步 ForgetWalltePwdOneFragment，"下一步"压入第二步
 * ForgetWalltePwdTwoFragment，重置完成后由第二步结束本界面。返回键逐步退回。
 */
public class ForgetPasswordActivity extends MintsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        pushFragmentToBackStack(ForgetWalltePwdOneFragment.class, null);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
