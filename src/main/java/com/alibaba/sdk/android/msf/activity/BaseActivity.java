/*
 * Holds helpers shared by activities that extend it: back-key handling, a background-thread hook,
 * a loading dialog, alert dialogs with restyled title, message and buttons, and hiding the soft
 * keyboard. The lifecycle methods only call the superclass. Alert dialogs are styled in their show
 * listener, because their inner views can only be looked up once shown. Touches are watched so
 * that pressing outside a focused text field hides the keyboard.
 */
package com.alibaba.sdk.android.msf.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.msf.application.MasterApplication;
import com.alibaba.sdk.android.msf.common.TMFlexibleLoadingDialog;
import com.alibaba.sdk.android.msf.common.location.MMasterLocationUtil;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.widget.DialogUtils;

/**
 * This class is a basic class
 */
public class BaseActivity extends Activity {
	protected final int UPDATEMSG = 0x1f5;
	private MasterApplication app = null;
	/**
	 * Stays null until initProgressDialog() runs; showProgressBar() and hideProgressBar() use it
	 * directly.
	 */
	private TMFlexibleLoadingDialog dialog;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void hideTranslucent(){
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	protected void startBackThread() {
		// backRun() runs on this new thread, not the main thread, so overrides should not touch
		// views directly; any Exception it throws is logged and ends the thread.
		Thread tempThread = new Thread() {
			public void run() {
				setName("BaseActivity.TempThread");
				try {
					backRun();
				} catch (Exception e) {
					Log.e("BaseActivity", "subthread excption!", e);
				}
			}
		};
		tempThread.start();
	}

	public void backRun() {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the back key is handled and reported as consumed; other keys return false without
		// reaching the superclass handler.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				back();
				flag = true;
				break;
		}
		return flag;
	}





	protected void back() {
		finish();

		// This call has to follow finish() so that it applies to this activity's exit transition.
		overridePendingTransition(-1, -1);
	}
	public void QuitAppDialog() {
		new AlertDialog.Builder(this)
				.setTitle("友情提示")
				.setMessage("您确定要退出程序?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {
								try {
									// System.exit in the finally block runs if killProcess returns
									// or throws, so the process still ends.
									android.os.Process.killProcess(android.os.Process.myPid());
								} catch (Exception e) {
									Log.e(getClass().getName(),"",e);
								} finally {
									System.exit(0);
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {

							}
						}).show();
	}

	/**
	 * Must run before showProgressBar() or hideProgressBar(). The dialog cannot be dismissed by
	 * the back key.
	 */
	public void initProgressDialog() {
		this.dialog = new TMFlexibleLoadingDialog(this);
		this.dialog.setCancelable(false);
	}

	public void showProgressBar() {
		// The keyboard is hidden first so it does not stay over the loading dialog.
		hidInput();
		this.dialog.show();
	}

	public void hideProgressBar() {
		this.dialog.cancel();
	}

	public void hidInput() {
		try {
			InputMethodManager manager = (InputMethodManager) getSystemService("input_method");
			if (manager != null) {
				boolean isOpen = manager.isActive();
				// If nothing has focus, the exception this raises is caught below and only logged.
				if ((isOpen) && (getCurrentFocus().getWindowToken() != null))
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
			}
		} catch (Exception ex) {
			Log.d("BaseActivity", "hidInput excption!", ex);
		}
	}
	public boolean checkCameraHardWare() {
		PackageManager localPackageManager = getPackageManager();
		return localPackageManager.hasSystemFeature("android.hardware.camera");
	}
	public String getPageKey() {
		// getClass() gives the runtime class, so a subclass reports its own full class name.
		return getClass().getName();
	}

	public String getPageName() {
		return getClass().getName();
	}

	protected void checkGPS() {
		boolean isopenGPS = MMasterLocationUtil.isGPSOpen(this);
		if (!isopenGPS) {
			MMasterLocationUtil.openGPS(this);
		}
	}

	public void creatWarnAlertDialog(String title, String message) {
		// One confirm button that closes the dialog; the dialog is shown at once.
		AlertDialog dlg = creatAlertDialog(title, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dlg.show();
	}

	/**
	 * The right title and listener go to the positive button and the left ones to the negative.
	 * The dialog can't be cancelled by back or an outside touch, and the time spent building it is
	 * logged.
	 */
	public AlertDialog creatAlertDialog(String title, String message, String leftTitle, DialogInterface.OnClickListener leftclicklistener, String rightTitle, DialogInterface.OnClickListener rightclicklistener) {
		long bt = System.currentTimeMillis();
		AlertDialog.Builder builder = DialogUtils.getAlertDialog(this, true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(rightTitle, rightclicklistener);
		builder.setNegativeButton(leftTitle, leftclicklistener);


		AlertDialog dlg = builder.create();
		// Styling waits for the show event because the title, message and buttons are only found
		// once the dialog is on screen.
		dlg.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				setAlertDialog((AlertDialog) dialog);
			}
		});
		dlg.setCancelable(false);

		long ct = System.currentTimeMillis() - bt;
		Log.w("creatAlertDialog CostTime", "CostTime:" + ct + "MS");
		return dlg;
	}

	public AlertDialog creatAlertDialog(String title, String message, DialogInterface.OnClickListener clicklistener) {
		AlertDialog.Builder builder = DialogUtils.getAlertDialog(this, true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确认", clicklistener);
		AlertDialog dlg = builder.create();
		dlg.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				setAlertDialog((AlertDialog) dialog);
			}
		});
		dlg.setCancelable(false);

		return dlg;
	}



	private void setAlertDialog(AlertDialog dlg) {
		long bt = System.currentTimeMillis();
		// A null typeface is passed to each step, so fonts stay as they are and only colors and
		// sizes change.
		setAlertDialogTitle(dlg, null);
		setAlertDialogMessage(dlg, null);
		setAlertDialogBtnView(dlg, null);
		long ct = System.currentTimeMillis() - bt;
		Log.w("setAlertDialog CostTime","CostTime:"+ ct + "MS");

	}



	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAlertDialogTitle(AlertDialog dlg, Typeface typeFace) {
		// The title and divider are looked up by framework id name at run time; a name that is not
		// found gives no view, and that step is skipped.
		int alertTitleId = getResources().getIdentifier("alertTitle", "id", "android");
		TextView title = (TextView) dlg.findViewById(alertTitleId);
		if (title != null) {
			title.setTextColor(UriUtil.getColor("#051B28"));
			title.setTextSize(16);
			title.getPaint().setFakeBoldText(true);
		}
		if (typeFace != null) {
			title.setTypeface(typeFace);
		}
		int divierId = getResources().getIdentifier("titleDivider", "id", "android");
		View divider = dlg.findViewById(divierId);
		if (divider != null) {
			divider.setBackgroundColor(UriUtil.getColor("#051B28"));
		}
	}


	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAlertDialogMessage(AlertDialog dlg, Typeface typeFace) {
		try{
			// Any failure here, such as a missing message view, is caught and printed so the rest
			// of the styling still runs.
			TextView message = (TextView) dlg.findViewById(android.R.id.message);
			message.setTextColor(UriUtil.getColor("#051B28"));
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			message.setTextSize(14);
			if (typeFace != null) {
				message.setTypeface(typeFace);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAlertDialogBtnView(AlertDialog dlg, Typeface typeFace) {
		// Both buttons get the same color; the positive one is called left here.
		Button leftbtn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		if (leftbtn != null) {
			leftbtn.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
			if (typeFace != null) {
				leftbtn.setTypeface(typeFace);
			}
		}
		Button rightbtn = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (rightbtn != null) {
			rightbtn.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
			if (typeFace != null) {
				rightbtn.setTypeface(typeFace);
			}
		}
	}




	/**
	 * True only when the focused view is an EditText and the touch lands outside its bounds in
	 * window coordinates. For a field at (20,100) sized 200x50, the inside spans x 20 to 220 and y
	 * 100 to 150, so a touch at (250,120) returns true. Edges count as outside because the tests
	 * are strict.
	 */
	public boolean isShouldHideInput(View view, MotionEvent event) {
		if ((view != null) && (view instanceof EditText)) {
			int[] leftTop = {0, 0};
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only a press starts the check; the keyboard hides before the touch goes on through
		// normal dispatch, so the touched view still gets it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}

		// For other actions the window gets the event first, then the activity's onTouchEvent if
		// no view used it.
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}




}
