/*
 * Lets the user pick an image source in a dialog-styled Activity whose buttons are built in
 * onCreate. Each source button starts an external Activity for a result. onActivityResult turns
 * the answer into one Uri and finishes with it. When the camera returns a bitmap, that bitmap is
 * first saved into the cache dir. A cancelled or empty answer keeps the dialog open so another
 * source can be tried.
 */
package com.alibaba.sdk.android.msf.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选择照片来源的对话框式 Activity（GridViewAdapter 用请求码 2001 打开）。"拍照" uses the camera
 * app's preview bitmap saved into the cache dir; "从相册选择" (hidden when the "hidePic" extra is
 * true) picks from the gallery. Success returns RESULT_OK with the image Uri as the Intent data;
 * "取消" or back returns RESULT_CANCELED. Built in code, no layout needed.
 */
public class PicDialog extends Activity {

	public static final String EXTRA_HIDE_PIC = "hidePic";

	private static final int REQ_CAMERA = 1;
	private static final int REQ_ALBUM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and window feature must be set before super.onCreate so the Activity draws as a
		// dialog without a title bar.
		setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		boolean hidePic = getIntent().getBooleanExtra(EXTRA_HIDE_PIC, false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button camera = new Button(this);
		camera.setText("拍照");
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
			}
		});
		root.addView(camera, rowParams());
		// With hidePic set, only the camera and cancel buttons are shown.
		if (!hidePic) {
			Button album = new Button(this);
			album.setText("从相册选择");
			album.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							REQ_ALBUM);
				}
			});
			root.addView(album, rowParams());
		}
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		root.addView(cancel, rowParams());
		setContentView(root);
	}

	/**
	 * If the other app cannot be started, a toast explains why and the dialog stays open. A
	 * SecurityException is reported as a missing camera permission.
	 */
	private void launch(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null) {
			return; // stay open so another source can be chosen
		}
		Uri uri = null;
		if (requestCode == REQ_ALBUM) {
			uri = data.getData();
		} else if (requestCode == REQ_CAMERA) {
			// Without an output Uri, camera apps put a small bitmap in the "data" extra. If that
			// extra is not a Bitmap, the returned data Uri is used as it is.
			Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
			if (extra instanceof Bitmap) {
				uri = saveToCache((Bitmap) extra);
			} else {
				uri = data.getData();
			}
		}
		// Covers an album result with no data and a failed cache write; in both cases the dialog
		// stays open.
		if (uri == null) {
			Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		result.setData(uri);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	private Uri saveToCache(Bitmap bm) {
		// The timestamp in the name gives each shot its own file.
		File f = new File(getCacheDir(), "msf_camera_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return Uri.fromFile(f);
		} catch (Exception e) {
			return null;
		} finally {
			try { if (out != null) out.close(); } catch (Exception ignored) { }
		}
	}

	private LinearLayout.LayoutParams rowParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
