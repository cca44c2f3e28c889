/*
 * Shows one image from the "uri" extra, built without a layout, and reports the outcome keyed by
 * the "imgIndex" extra. The bitmap is loaded after setContentView and sized by the screen's pixel
 * dimensions; a failure shows a message instead of closing. Both exits put the index in the
 * result: cancel goes through the overridden back(), while delete sets RESULT_OK and calls the
 * base back() so that result isn't overwritten.
 */
package com.alibaba.sdk.android.msf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.msf.common.util.BitmapUtil;

/**
 * 查看一张已选照片（GridViewAdapter 用请求码 2002 打开，extras: "uri" Parcelable, "imgIndex" int）。
 * "删除" returns RESULT_OK with "imgIndex" and "delete"=true; "返回" or back returns
 * RESULT_CANCELED with the same "imgIndex". Built in code, no layout needed.
 */
public class MImgActivity extends BaseActivity {

	public static final String EXTRA_URI = "uri";
	public static final String EXTRA_INDEX = "imgIndex";
	public static final String EXTRA_DELETE = "delete";

	private int imgIndex;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
		// -1 when absent; the value is sent back unchanged in both results.
		imgIndex = getIntent().getIntExtra(EXTRA_INDEX, -1);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		TextView empty = new TextView(this);
		empty.setTextColor(Color.WHITE);
		empty.setText("图片无法显示");
		empty.setVisibility(View.GONE);
		root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		Button delete = new Button(this);
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra(EXTRA_INDEX, imgIndex);
				data.putExtra(EXTRA_DELETE, true);
				setResult(Activity.RESULT_OK, data);
				// Calls BaseActivity's back() directly, because this class's back() would replace
				// RESULT_OK with RESULT_CANCELED, and the last setResult wins.
				MImgActivity.super.back();
			}
		});
		bar.addView(back, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(delete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		// Any exception while resolving or loading the image keeps the screen open with the
		// message shown instead.
		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Passes the screen's width and height in pixels as the bounds.
			bitmap = BitmapUtil.getThumbnailBitmap(this, BitmapUtil.getFileFromMediaUri(this, uri),
					dm.widthPixels, dm.heightPixels);
			image.setImageBitmap(bitmap);
		} catch (Exception e) {
			empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void back() {
		// The index is sent even on cancel, so the caller always gets data with it.
		Intent data = new Intent();
		data.putExtra(EXTRA_INDEX, imgIndex);
		setResult(Activity.RESULT_CANCELED, data);
		super.back();
	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through back() so it gives the same result as the button.
		back();
	}
}
