/*
 * Application subclass that, on process start, sets up shared user state and then the Mtop network
 * client, keeping the Mtop instance and its ttid in static fields for the rest of the app. Mtop is
 * switched to the online environment before the security component is initialized and the app key
 * at index 0 is read and printed.
 */
package com.alibaba.sdk.android.msf.application;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MasterApplication extends Application {
	
	private static String ttid;
	
	
	public static Mtop instance;


	public static String getTtid() {
		return ttid;
	}

	public static void setTtid(String _ttid) {
		MasterApplication.ttid = _ttid;
	}

	// 应用启动时调用
	@Override
	public void onCreate() {
		super.onCreate();
		// 全局变量
		GlobalUserInfo.init(getApplicationContext());
		// MTOP SDK 的初始化
		initMtopSDK();

	}

	/**
	 * Only Error is caught here; a SecException from the security calls is printed and leaves
	 * appKey null, while other exceptions propagate out of onCreate.
	 */
	private void initMtopSDK() {

		try {
			ttid="channel@tmall_android_2.3";
			MtopSetting.setAppKeyIndex(0, 1);
			MtopSetting.setAppVersion("appVersion");
			instance = Mtop.instance(getApplicationContext(), ttid);

			SDKUtils.registerTtid(ttid);
			instance.switchEnvMode(EnvModeEnum.ONLINE);
			int securityInitRes=-1;
			String appKey=null;
			try{
				 securityInitRes = SecurityGuardManager.getInitializer().initialize(getApplicationContext());
				SecurityGuardManager smgr = SecurityGuardManager.getInstance(getApplicationContext());
			    appKey = smgr.getStaticDataStoreComp().getAppKeyByIndex(0, null);
			}
			catch(SecException e){
				e.printStackTrace();
			}
			System.out.println("appKey"+appKey);
			getPackageName();
		} catch (Error e) {
			Log.e("初始化","错误",e);
		}
	}
	
	
	
	

}
