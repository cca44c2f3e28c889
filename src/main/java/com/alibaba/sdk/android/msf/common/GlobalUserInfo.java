/*
 * Holds process-wide state in static fields: the application Context, the device's ANDROID_ID and
 * the signed-in user. The user is mirrored as JSON in private SharedPreferences. init must run
 * before setUser, because getPrefs dereferences the stored context; until then the getters return
 * null.
 */
package com.alibaba.sdk.android.msf.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;

/**
 * 全局变量：应用 Context、设备 ID 和当前登录的 MSF 用户（保存在 SharedPreferences "msf_user"）。
 * init 由 MsfSdk.init / MasterApplication.onCreate 调用一次。
 */
public class GlobalUserInfo {

	private static final String PREFS = "msf_user";
	private static final String KEY_USER = "user";

	private static Context context;
	private static String deviceId;
	private static MsfUserDTO user;

	public static synchronized void init(Context ctx) {
		// Keeps the application context when one exists, so the static field does not hold on to
		// an Activity.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		try {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			deviceId = null;
		}
		String saved = getPrefs().getString(KEY_USER, null);
		// Reset before parsing so a repeated init never keeps a user from an earlier load.
		user = null;
		if (!TextUtils.isEmpty(saved)) {
			try {
				user = JSON.parseObject(saved, MsfUserDTO.class);
			} catch (Exception e) {
				// 旧数据无法解析时视为未登录
				getPrefs().edit().remove(KEY_USER).apply();
			}
		}
	}

	public static Context getContext() {
		return context;
	}

	/** ANDROID_ID of the device, or null before init. */
	public static String getDeviceId() {
		return deviceId;
	}

	public static MsfUserDTO getUser() {
		return user;
	}

	/** Saves (or, with null, clears) the signed-in user. Needs init first. */
	public static synchronized void setUser(MsfUserDTO u) {
		user = u;
		SharedPreferences.Editor editor = getPrefs().edit();
		if (u == null) {
			editor.remove(KEY_USER);
		} else {
			editor.putString(KEY_USER, JSON.toJSONString(u));
		}
		// apply writes in the background. The in-memory field is already updated, so isLogin
		// reflects the change at once.
		editor.apply();
	}

	public static boolean isLogin() {
		return user != null;
	}

	private static SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
