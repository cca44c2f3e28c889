/*
 * Shows ChooseMasterFragment in the plain container layout under the title "选择师傅". The right-side
 * "取消" text closes the activity.
 */
package app.menu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.fragment.ChooseMasterFragment;

import in.srain.cube.mints.base.TitleBaseActivity;

public class ChooseMasterActivity extends TitleBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		setHeaderTitle("选择师傅");
		TextView rightTextView = getTitleHeaderBar().getRightTextView();
		rightTextView.setText("取消");
		rightTextView.setOnClickListener(this);

		pushFragmentToBackStack(ChooseMasterFragment.class, null);
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.container;
	}

	/**
	 * This listener is registered only on the right title text, so every click here is the cancel
	 * action. It finishes without setting a result.
	 */
	@Override
	public void onClick(View v) {
		this.finish();
	}
}
