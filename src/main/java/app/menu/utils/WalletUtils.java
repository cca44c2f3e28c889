/*
 * Runs two wallet requests, one for basic wallet info and one for explanatory text by info code,
 * each with a progress dialog and its own callback interface. queryWalletInfo reports to
 * WalletBaseInfoFace and getWalletExplain reports to WalletExplainFace, so each needs a
 * constructor that sets its callback. Both follow the same path. They show the dialog and send the
 * request, then parse a LoadResult in processOriginData and record the outcome in their own event
 * field. On finish they dismiss the dialog and either hand the data to the callback or post the
 * event on EventCenter. Network failures go to RequestExceptionHandler.
 */
package app.menu.utils;

import android.content.Context;
import android.util.Log;

import app.menu.dialog.CustomProgressDialog;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.WalletBaseInfoFace;
import app.menu.face.WalletExplainFace;
import app.menu.model.LoadResult;
import app.menu.model.WalletBaseInfo;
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
 * 钱包Utils
 */
public class WalletUtils implements IComponentContainer  {
	/**
	 * Each request has its own event field, so an info query and an explain query running together
	 * do not overwrite each other's status.
	 */
	private RequestJsonDataEvent<WalletBaseInfo> eventQueryWalletInfo;
	private RequestJsonDataEvent<String> eventGetWalletExplain;
	private WalletBaseInfoFace walletBaseInfoFace;
	private WalletExplainFace walletExplainFace;
	private Context context;
	private CustomProgressDialog progressDialog;

	public WalletUtils(Context context, CustomProgressDialog progressDialog, WalletBaseInfoFace walletBaseInfoFace) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.walletBaseInfoFace = walletBaseInfoFace;
	}

	public WalletUtils(Context context, CustomProgressDialog progressDialog, WalletExplainFace walletExplainFace) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.walletExplainFace = walletExplainFace;
	}

	/**
	 * Sets both callbacks, so one instance can run both requests.
	 */
	public WalletUtils(Context context, CustomProgressDialog progressDialog, WalletBaseInfoFace walletBaseInfoFace, WalletExplainFace walletExplainFace) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.walletBaseInfoFace = walletBaseInfoFace;
		this.walletExplainFace = walletExplainFace;
	}

	/**
	 * 查询钱包基础信息
	 */
	public void queryWalletInfo() {
		Log.d("==DataMODEL=", "开始查询钱包基础信息");
		eventQueryWalletInfo = new RequestJsonDataEvent<WalletBaseInfo>();
		RequestHandler<WalletBaseInfo> requestHandler = new RequestHandler<WalletBaseInfo>() {

			@Override
			public void onRequestFinish(WalletBaseInfo info) {
				// The dialog is dismissed before branching, so it closes on both server success
				// and server failure.
				progressDialog.dismiss();
				if (eventQueryWalletInfo.success) {
					walletBaseInfoFace.handWalletInfo(info);
				} else {
					// On a server-reported failure the event, with the server's message, goes to
					// EventCenter listeners instead of the callback.
					EventCenter.getInstance().post(eventQueryWalletInfo);
				}

			}

			@Override
			public WalletBaseInfo processOriginData(JsonData jsonData) {
				LogUtils.d("查询钱包基础信息中", jsonData.toString());
				// processOriginData returns this new empty object instead of null when the result
				// is a failure, is null, or carries no data.
				WalletBaseInfo info = new WalletBaseInfo();
				Gson gson = new Gson();
				// The TypeToken keeps the generic argument, so Gson builds a WalletBaseInfo inside
				// LoadResult.
				LoadResult<WalletBaseInfo> result = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<WalletBaseInfo>>() {
				}.getType());

				if (result != null && result.isSuccess()) {
					if (result != null && result.getData() != null) {
						info = result.getData();
					}
				}
				// success mirrors the server flag even when data is null. In that case the
				// callback receives the empty object.
				if (result != null) {
					eventQueryWalletInfo.data = info;
					eventQueryWalletInfo.success = result.isSuccess();
					eventQueryWalletInfo.message = result.getMessage();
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
		SimpleRequest<WalletBaseInfo> request = new SimpleRequest<WalletBaseInfo>(requestHandler);
		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl(HttpUrls.QUERY_WALLETINFO());
		// No query parameters are added to this request.
		request.send();
	}

	/**
	 * 获取钱包相关说明
	 */
	public void getWalletExplain(String InfoCode) {
		Log.d("==DataMODEL=", "开始获取钱包相关说明 ");
		eventGetWalletExplain = new RequestJsonDataEvent<String>();
		RequestHandler<String> requestHandler = new RequestHandler<String>() {

			@Override
			public void onRequestFinish(String info) {
				progressDialog.dismiss();
				if (eventGetWalletExplain.success) {
					// On success the text goes to the explain callback.
					walletExplainFace.handWalletExplain(info);
				} else {
					EventCenter.getInstance().post(eventGetWalletExplain);
				}

			}

			@Override
			public String processOriginData(JsonData jsonData) {
				LogUtils.d("获取钱包相关说明 中", jsonData.toString());
				String info = "";
				Gson gson = new Gson();
				LoadResult<String> result = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
				}.getType());

				if (result != null && result.isSuccess()) {
					if (result != null && result.getData() != null) {
						// info keeps its initial value when the server reports failure or sends no
						// data.
						info = result.getData();
					}
				}
				if (result != null) {
					eventGetWalletExplain.data = info;
					eventGetWalletExplain.success = result.isSuccess();
					eventGetWalletExplain.message = result.getMessage();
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
		progressDialog.show();
		SimpleRequest<String> request = new SimpleRequest<String>(requestHandler);
		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl(HttpUrls.Get_Explain_Text());
		// infoCode selects the text on the same endpoint that BaseSettingUtils.getBaseSetExplain
		// uses.
		requestData.addQueryData("infoCode", InfoCode);
		request.send();
	}

	@Override
	public void addComponent(LifeCycleComponent component) {
	}
}
