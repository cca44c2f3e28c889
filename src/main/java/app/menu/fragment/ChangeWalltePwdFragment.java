/*
 * Shows the wallet-password change screen under a black title bar and opens ForgetPasswordActivity
 * when the forget-password text is tapped, using the host activity saved in onAttach as the
 * Intent's context.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.ForgetPasswordActivity;

import in.srain.cube.mints.base.MintsBaseActivity;

public class ChangeWalltePwdFragment extends BlackTitleBaseFragment implements View.OnClickListener {
  /**
   * Host activity captured in onAttach; it must be a MintsBaseActivity or the cast there throws
   * ClassCastException.
   */
  private MintsBaseActivity activity;
  private TextView tv_forgetPwd;

  @Override protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.change_wallte_pwd_fragment, viewGroup, false);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = (MintsBaseActivity)activity;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHeaderTitle("修改钱包");
    tv_forgetPwd = (TextView) findView(view, R.id.tv_forgetPwd);
    tv_forgetPwd.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Only the forget-password view is registered with this listener, so the switch has a single
    // case.
    switch (v.getId()) {
      case R.id.tv_forgetPwd:
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        startActivity(intent);
        break;
    }
  }
}
