/*
 * Entry point called with the host's Application to run the same Mtop and security setup that
 * MasterApplication performs in onCreate. init runs three steps in order: shared user state, then
 * the Mtop client stored with its ttid in static fields, then an asynchronous AlibabaSDK start in
 * the online environment. sign hands a signing request to MsfServiceImpl, passing along the
 * Activity and request code.
 */
package com.alibaba.sdk.android.msf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.plugin.MsfService;
import com.alibaba.sdk.android.msf.plugin.impl.MsfServiceImpl;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MsfSdk {
	private static String ttid;

	public static Mtop instance;

	public static String getTtid() {
		return ttid;
	}

	public static void setTtid(String _ttid) {
		MsfSdk.ttid = _ttid;
	}

	public static void init(Application application) {
		Context applicationContext = application.getApplicationContext();
		// 全局变量
		GlobalUserInfo.init(applicationContext);
		// MTOP SDK 的初始化
		initMtopSDK(application);

		AlibabaSDK.setEnvironment(Environment.ONLINE);
		// The outcome arrives later through this callback, which only prints it, so init returns
		// without knowing whether startup succeeded.
		AlibabaSDK.asyncInit(application, new InitResultCallback() {
			@Override
			public void onSuccess() {
				// 初始化成功
				System.out.println("初始化成功");
			}

			@Override
			public void onFailure(int code, String msg) {
				// 初始化失败
				System.out.println("初始化失败：" + msg);
			}
		});

	}

	private static void initMtopSDK(Application application) {

		Context applicationContext = application.getApplicationContext();
		// Catches only Error; a SecException is printed and leaves appKey null, while instance and
		// the environment switch made before it stay in effect.
		try {
			ttid = "channel@tmall_android_2.3";
			MtopSetting.setAppKeyIndex(0, 1);
			MtopSetting.setAppVersion("appVersion");
			instance = Mtop.instance(applicationContext, ttid);

			SDKUtils.registerTtid(ttid);
			instance.switchEnvMode(EnvModeEnum.ONLINE);
			int securityInitRes = -1;
			String appKey = null;
			try {
				securityInitRes = SecurityGuardManager.getInitializer().initialize(
						applicationContext);
				SecurityGuardManager smgr = SecurityGuardManager
						.getInstance(applicationContext);
				appKey = smgr.getStaticDataStoreComp().getAppKeyByIndex(0, null);
			} catch (SecException e) {
				e.printStackTrace();
			}
			System.out.println("appKey:" + appKey);
		} catch (Error e) {
			Log.e("初始化", "错误", e);
		}
	}

	/**
	 * servicetype is unboxed, so null throws NullPointerException. The service receives outerid
	 * and orderIds before tpid, an order different from this method's parameters, and a new
	 * service object is built on each call.
	 */
	public static void sign(String tpid, String outerid, String orderIds,
			Integer servicetype, Activity activity, int requestCode) {
		MsfService myService = new MsfServiceImpl(null);
			 myService.sign(activity, outerid, orderIds, tpid, servicetype.intValue(),
			 requestCode);
	}
}
