/*
 * Base activity for screens whose title bar has an orange back icon, orange right-side text and a
 * black title. Subclasses get this styling by extending it instead of TitleBaseActivity.
 */
package app.menu.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.menu.R;

import in.srain.cube.mints.base.TitleBaseActivity;

/**
 * 橙色返回按钮和右侧文字、黑色标题的title基类
 */
public class BlackTitleBaseActivity extends TitleBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The colours are applied after super.onCreate, so the parent's setup runs first.
		TextView rightTextView = getTitleHeaderBar().getRightTextView();
		rightTextView.setTextColor(getResources().getColor(R.color.orange_bg));
		getTitleHeaderBar().getLeftImageView().setImageResource(R.mipmap.title_back_o);
		getTitleHeaderBar().getTitleTextView().setTextColor(
		        getResources().getColor(R.color.black_color));
	}
}
