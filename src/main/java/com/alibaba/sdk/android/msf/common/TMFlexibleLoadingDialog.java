/*
 * Shows a modal loading indicator: a rounded panel with an indeterminate spinner above one line of
 * text, all built in code in onCreate. The message can be set at any point in the dialog's life.
 */
package com.alibaba.sdk.android.msf.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：圆角深色背景上一个转圈和一行提示，视图全部在代码里创建（不依赖资源）。
 */
public class TMFlexibleLoadingDialog extends Dialog {

	private TextView messageView;
	private CharSequence message = "加载中...";

	public TMFlexibleLoadingDialog(Activity activity) {
		super(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before super.onCreate and setContentView; Android rejects window feature
		// requests after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			// Makes the window background transparent so only the rounded panel shows, not the
			// default dialog frame.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		int pad = dp(20);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(dp(8));
		root.setBackgroundDrawable(bg);

		ProgressBar progressBar = new ProgressBar(getContext());
		progressBar.setIndeterminate(true);
		root.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

		messageView = new TextView(getContext());
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(14);
		messageView.setText(message);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(10);
		root.addView(messageView, lp);
		setContentView(root);
	}

	public void setMessage(CharSequence msg) {
		this.message = msg;
		// messageView is null until onCreate runs. In that case only the field is updated, and
		// onCreate applies it.
		if (messageView != null) {
			messageView.setText(msg);
		}
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getContext().getResources().getDisplayMetrics());
	}
}
