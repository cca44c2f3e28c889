/*
 * Puts the wallet behind a password. Because hasWallte starts true, creation shows PwdDialog, and
 * this activity handles that dialog's callbacks. A returned password pushes WallteFragment, forget
 * opens ForgetPasswordActivity, and cancel finishes the activity. The other branch pushes
 * WalltePwdFragment for setting a password.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;

import app.menu.R;
import app.menu.dialog.PwdDialog;
import app.menu.face.PwdDialogFace;
import app.menu.fragment.WallteFragment;
import app.menu.fragment.WalltePwdFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * 钱包界面，包括钱包和钱包密码
 */
public class WallteActivity extends MintsBaseActivity implements PwdDialogFace {

	/**
	 * Never changed in this class, so onCreate always takes the dialog path.
	 */
	private boolean hasWallte = true;
	private PwdDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		pushFragment(hasWallte);
	}

	/**
	 * 根据是否已有钱包决定显示密码对话框还是设置密码界面
	 * 
	 * @param hasWallte 是否已有钱包
	 */
	private void pushFragment(boolean hasWallte) {
		if (hasWallte) {
			// 输入密码后进入钱包界面
			dialog = new PwdDialog(this, this);
			dialog.show();
		} else {
			// 进入输入钱包密码界面
			pushFragmentToBackStack(WalltePwdFragment.class, null);
		}
	}

	@Override
	protected int getFragmentContainerId() {
		super.getFragmentContainerId();
		return R.id.container;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void forgetPwd() {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	public void getInputPwd(String pwd) {
		// The pwd value is not checked here, so any returned string opens the wallet fragment.
		pushFragmentToBackStack(WallteFragment.class, null);
		dialog.dismiss();
	}

	@Override
	public void dialogCancel() {
		finish();
	}

}
