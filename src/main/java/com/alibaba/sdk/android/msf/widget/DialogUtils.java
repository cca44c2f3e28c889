/*
 * Creates AlertDialog builders that use one of the two device-default alert themes, chosen by a
 * flag.
 */
package com.alibaba.sdk.android.msf.widget;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {

	/**
	 * A builder on the device-default alert theme: light when light is true, dark otherwise.
	 */
	public static AlertDialog.Builder getAlertDialog(Activity activity, boolean light) {
		int theme = light ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
				: android.R.style.Theme_DeviceDefault_Dialog_Alert;
		// The builder receives the theme id, so every dialog it creates uses that theme.
		return new AlertDialog.Builder(activity, theme);
	}
}
