/*
 * Notice screen that can only be dismissed: tapping either the layout area or the iv_choose image
 * finishes the activity, without setting a result.
 */
package app.menu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.menu.R;

public class ServerUpdateActivity extends Activity implements View.OnClickListener {

	private LinearLayout layServerUpdate;
	private ImageView ivChoose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		layServerUpdate = (LinearLayout) this.findViewById(R.id.lay_server_update);
		ivChoose = (ImageView) this.findViewById(R.id.iv_choose);
		layServerUpdate.setOnClickListener(this);
		ivChoose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both views lead to the same action, and clicks from any other view are ignored.
		switch (v.getId()) {
			case R.id.lay_server_update:
				this.finish();
				break;

			case R.id.iv_choose:
				this.finish();
				break;
		}
	}

}
