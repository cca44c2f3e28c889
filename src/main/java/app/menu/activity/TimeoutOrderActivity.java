/*
 * Shows TimeoutOrderFragment in the shared container layout under the title "超时订单".
 * getFragmentContainerId tells the base class where pushed fragments go.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.TimeoutOrderFragment;

import in.srain.cube.mints.base.TitleBaseActivity;

/**
 * 超时订单显示类
 */
public class TimeoutOrderActivity extends TitleBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		setHeaderTitle("超时订单");

		pushFragmentToBackStack(TimeoutOrderFragment.class, null);
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.container;
	}

}
