/*
 * Fetches an explanatory text for an info code and delivers it to a BaseSetExplainFace callback
 * while a progress dialog is shown. getBaseSetExplain uses the dialog and callback that the
 * three-argument constructor supplies. It shows the dialog, sends infoCode, parses a LoadResult of
 * String and records the outcome in the event field. On finish it dismisses the dialog and either
 * passes the text to the callback or posts the event on EventCenter. Network failures go to
 * RequestExceptionHandler. addComponent does nothing.
 */
package app.menu.utils;

import android.content.Context;
import android.util.Log;

import app.menu.dialog.CustomProgressDialog;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.BaseSetExplainFace;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

/**
 * 基础设置Utils
 */
public class BaseSettingUtils implements IComponentContainer {
	/**
	 * Holds the outcome of the latest getBaseSetExplain call; it is written in processOriginData
	 * and read in onRequestFinish.
	 */
	private RequestJsonDataEvent<String> eventGetBaseSetExplain;
	private BaseSetExplainFace baseSetExplainFace;
	private Context context;
	private CustomProgressDialog progressDialog;

	public BaseSettingUtils(Context context) {
		this.context = context;
	}

	public BaseSettingUtils(Context context, CustomProgressDialog progressDialog, BaseSetExplainFace baseSetExplainFace) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.baseSetExplainFace = baseSetExplainFace;
	}

	/**
	 * 获取基础设置相关说明
	 */
	public void getBaseSetExplain(String InfoCode) {
		Log.d("==DataMODEL=", "开始获取基础设置相关说明");
		eventGetBaseSetExplain = new RequestJsonDataEvent<String>();
		RequestHandler<String> requestHandler = new RequestHandler<String>() {

			@Override
			public void onRequestFinish(String info) {
				// The dialog is dismissed before branching, so it closes whether the server
				// reports success or failure.
				progressDialog.dismiss();
				if (eventGetBaseSetExplain.success) {
					baseSetExplainFace.handBaseSetExplain(info);
				} else {
					EventCenter.getInstance().post(eventGetBaseSetExplain);
				}

			}

			@Override
			public String processOriginData(JsonData jsonData) {
				LogUtils.d("获取基础设置相关说明中", jsonData.toString());
				// info keeps this initial value when the server reports failure or sends no data.
				String info = "";
				Gson gson = new Gson();
				LoadResult<String> result = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
				}.getType());

				if (result != null && result.isSuccess()) {
					if (result != null && result.getData() != null) {
						info = result.getData();
					}
				}
				if (result != null) {
					eventGetBaseSetExplain.data = info;
					eventGetBaseSetExplain.success = result.isSuccess();
					eventGetBaseSetExplain.message = result.getMessage();
				}
				return info;
			}

			@Override
			public void onRequestFail(FailData failData) {
				RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
				exceptionHandler.handlerException(failData);
				// The error handler runs first, and then the dialog is dismissed.
				progressDialog.dismiss();
			}

		};
		// The dialog is shown before sending; onRequestFinish and onRequestFail each dismiss it.
		progressDialog.show();
		SimpleRequest<String> request = new SimpleRequest<String>(requestHandler);
		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl(HttpUrls.Get_Explain_Text());
		// This is the same explain endpoint that WalletUtils uses; only infoCode selects the text.
		requestData.addQueryData("infoCode", InfoCode);
		request.send();
	}

	@Override
	public void addComponent(LifeCycleComponent component) {
	}

}
