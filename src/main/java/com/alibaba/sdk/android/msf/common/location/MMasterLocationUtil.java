/*
 * Checks whether the GPS provider is on and sends the user to system settings to enable it.
 * Neither method throws, and openGPS reports nothing back, so a caller needs isGPSOpen again to
 * learn the outcome.
 */
package com.alibaba.sdk.android.msf.common.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * GPS 开关检测与打开定位设置页。
 */
public class MMasterLocationUtil {

	public static boolean isGPSOpen(Activity activity) {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		try {
			return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			// A missing location service or a provider error is both reported as GPS off.
			return false;
		}
	}

	/**
	 * Apps cannot switch GPS on themselves; this opens the system location settings, or the
	 * general settings if that screen is missing.
	 */
	public static void openGPS(Activity activity) {
		try {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
			} catch (ActivityNotFoundException ignored) {
			}
		}
	}
}
