/*
 * Maps a failed request's error type to a user message. For type 401 it also ends the session: it
 * saves the user's phone through Config when a user is known, clears the stored client, resets the
 * application's client and login flag, and opens LoginActivity. Types 2 and 500 only show a toast;
 * other types do nothing.
 */
package app.menu.utils;

import android.content.Context;
import android.content.Intent;

import app.menu.activity.LoginActivity;
import app.menu.app.LoadPlatFormApplication;

import in.srain.cube.request.FailData;

/**
 * 请求异常处理类
 */

public class RequestExceptionHandler {
	private Context context;

	public RequestExceptionHandler(Context context) {
		this.context = context;
	}

	/**
	 * 根据每次网络请求的错误执行不同的操作
	 */
	public void handlerException(FailData fail) {
		
		// A null failure is ignored.
		if (fail == null)
			return;
		
		if (fail.mErrorType == 2) {
			// 还没连接到服务器, 或者中途出错了
			ToastUtils.toast(context, "无法连接到服务器，请检查网络");
		} else if (fail.mErrorType == 401) {
			ToastUtils.toast(context, "用户登录失效，请重新登录");
			// 用户登录超时，重新登录
			if (LoadPlatFormApplication.instance!=null&&LoadPlatFormApplication.instance.getClient() != null&&LoadPlatFormApplication.instance.getClient().getUser()!=null) {
				String phone = LoadPlatFormApplication.instance.getClient().getUser().getPhone();
				Config.setLastPhone(context, phone);
			}
			Intent loginintent = new Intent(context, LoginActivity.class);
			// CLEAR_TASK together with NEW_TASK removes existing activities, so Back cannot return
			// to the logged-out user's screens.
			loginintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			Config.setCommonUserClient(context, "");
			LoadPlatFormApplication.instance.setClient(null);
			LoadPlatFormApplication.instance.isLogin=false;
			context.startActivity(loginintent);

		} 
		else if (fail.mErrorType == 500) {
			ToastUtils.toast(context, "服务器异常，请稍后重试！");

		} 		
		else if (fail.mErrorType == 503)
		{
		}
		

	}
}
