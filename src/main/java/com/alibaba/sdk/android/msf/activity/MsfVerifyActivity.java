/*
 * Runs one order's sign-and-verify flow. onCreate reads the order extras, builds the views in code
 * and starts a sign request right away. The buttons start either a new sign request or an identify
 * request with the typed code. start stores the action and code in shared fields and hands the
 * work to BaseActivity's back thread. There backRun builds the request DTO and calls VerifyModel,
 * then posts the result to the UI thread for onResult. Only one request runs at a time: start sets
 * the running flag and onResult clears it.
 */
package com.alibaba.sdk.android.msf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.model.VerifyModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 天猫签收核销页（由 MsfServiceImpl.sign 打开）。"获取核销码" 调 VerifyModel.sign，
 * "确认核销" 调 VerifyModel.identify。It always finishes with a "ResultToPartner" extra: JSON with
 * outerId, orderIds, tpId, serviceType, siginsuccess (sign call succeeded), verifysuccess
 * (identify succeeded) and imgpath (the identify result object). RESULT_OK only after a
 * successful identify. The UI is built in code, so no layout is needed.
 */
public class MsfVerifyActivity extends BaseActivity {

	/**
	 * These extra keys must match what MsfServiceImpl.sign puts into the Intent; RESULT_KEY is the
	 * extra the caller reads in onActivityResult.
	 */
	public static final String EXTRA_OUTER_ID = "outerId";
	public static final String EXTRA_ORDER_IDS = "orderIds";
	public static final String EXTRA_TP_ID = "tpId";
	public static final String EXTRA_SERVICE_TYPE = "serviceType";
	public static final String RESULT_KEY = "ResultToPartner";

	/**
	 * Tell backRun and onResult which request is in flight; any value other than ACTION_SIGN is
	 * handled as identify.
	 */
	private static final int ACTION_SIGN = 1;
	private static final int ACTION_IDENTIFY = 2;

	private String outerId;
	private String orderIds;
	private String tpId;
	private int serviceType;

	/**
	 * Outcome flags copied into the result JSON. siginsuccess reflects only the latest sign
	 * attempt, so a failed retry after a success sets it back to false.
	 */
	private boolean siginsuccess;
	private boolean verifysuccess;
	private String imgpath;

	/**
	 * Written on the UI thread by start and read by backRun on the worker thread, hence volatile;
	 * pendingCode is null for sign requests.
	 */
	private volatile int pendingAction;
	private volatile String pendingCode;
	/**
	 * Read and written only on the UI thread (start, and onResult through runOnUiThread), so it is
	 * not volatile.
	 */
	private boolean running;

	private EditText et_code;
	private TextView tv_status;
	private Button btn_sign;
	private Button btn_identify;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Intent intent = getIntent();
		outerId = intent.getStringExtra(EXTRA_OUTER_ID);
		orderIds = intent.getStringExtra(EXTRA_ORDER_IDS);
		tpId = intent.getStringExtra(EXTRA_TP_ID);
		// serviceType is 0 when the extra is absent.
		serviceType = intent.getIntExtra(EXTRA_SERVICE_TYPE, 0);
		setContentView(buildView());
		// Runs before start so the progress dialog that start shows has been set up.
		initProgressDialog();
		// 进入页面即请求下发核销码
		start(ACTION_SIGN, null);
	}

	private View buildView() {
		int pad = dp(16);
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundColor(Color.WHITE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		scroll.addView(root);

		TextView title = new TextView(this);
		title.setText("天猫核销");
		title.setTextSize(18);
		title.setTextColor(UriUtil.getColor("#051B28"));
		title.setGravity(Gravity.CENTER);
		root.addView(title, matchWrap(0));

		TextView info = new TextView(this);
		info.setTextSize(14);
		info.setTextColor(UriUtil.getColor("#333333"));
		// A missing or empty outerId is shown as "无"; orderIds is shown exactly as passed, e.g.
		// "1,2".
		info.setText("外部单号：" + (TextUtils.isEmpty(outerId) ? "无" : outerId)
				+ "\n订单号：" + orderIds + "\n服务类型：" + serviceType);
		root.addView(info, matchWrap(dp(12)));

		btn_sign = new Button(this);
		btn_sign.setText("重新获取核销码");
		btn_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start(ACTION_SIGN, null);
			}
		});
		root.addView(btn_sign, matchWrap(dp(12)));

		et_code = new EditText(this);
		et_code.setHint("请输入顾客提供的核销码");
		// Limits the keyboard to digits only; the trim and the empty check happen at click time.
		et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_code.setSingleLine(true);
		root.addView(et_code, matchWrap(dp(12)));

		btn_identify = new Button(this);
		btn_identify.setText("确认核销");
		btn_identify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input is rejected with a toast before any request, so identify is never
				// sent with an empty code.
				String code = et_code.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(MsfVerifyActivity.this, "请输入核销码", Toast.LENGTH_SHORT).show();
					return;
				}
				start(ACTION_IDENTIFY, code);
			}
		});
		root.addView(btn_identify, matchWrap(dp(8)));

		tv_status = new TextView(this);
		tv_status.setTextSize(14);
		tv_status.setTextColor(UriUtil.getColor("#E64340"));
		root.addView(tv_status, matchWrap(dp(12)));
		return scroll;
	}

	/** One call at a time; the MTOP call runs on BaseActivity's back thread. */
	private void start(int action, String code) {
		// A second tap while a request is in flight is ignored, not queued.
		if (running) {
			return;
		}
		running = true;
		pendingAction = action;
		pendingCode = code;
		// Clears the previous success or error text so an old message does not stay next to the
		// spinner.
		tv_status.setText("");
		showProgressBar();
		startBackThread();
	}

	@Override
	public void backRun() {
		// Read once into a final local so the UI callback handles the same action that was sent.
		final int action = pendingAction;
		ResultSdk<String> r = null;
		try {
			if (action == ACTION_SIGN) {
				IdentifyCodeReqDTO req = new IdentifyCodeReqDTO();
				req.setOutId(outerId);
				req.setOrderIds(orderIds);
				req.setTpId(tpId);
				req.setServiceType(serviceType);
				req.setTtid(MsfSdk.getTtid());
				req.setDeviceId(GlobalUserInfo.getDeviceId());
				r = VerifyModel.getInstance().sign(req);
			} else {
				MsfIdentifyDTO midto = new MsfIdentifyDTO();
				midto.setIdentifyCode(pendingCode);
				midto.setOutId(outerId);
				midto.setOrderIds(orderIds);
				midto.setTpId(tpId);
				midto.setServiceType(serviceType);
				midto.setTtid(MsfSdk.getTtid());
				midto.setDeviceId(GlobalUserInfo.getDeviceId());
				midto.setIdentifySource("android");
				// Client-side submit time from the device clock and time zone. The fixed Locale
				// keeps the output independent of the device language.
				midto.setCtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
				r = VerifyModel.getInstance().identify(midto);
			}
		} catch (Exception e) {
			// Any thrown exception becomes a failure result with code -1. success keeps its
			// default false, so onResult takes the error path instead of the thread dying.
			r = new ResultSdk<String>();
			r.setErrorCode(-1);
			r.setErrorMessage("服务端错误，请稍后重试。:" + e);
		}
		final ResultSdk<String> result = r;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onResult(action, result);
			}
		});
	}

	private void onResult(int action, ResultSdk<String> r) {
		// Cleared before the isFinishing check so the flag is reset even when the result is
		// dropped.
		running = false;
		// If the user left while the call was running, the result is discarded; finishWithResult
		// already returned the flags as they stood then.
		if (isFinishing()) {
			return;
		}
		hideProgressBar();
		if (action == ACTION_SIGN) {
			// A sign success only updates the status text; the screen stays open so the customer's
			// code can be entered.
			siginsuccess = r.isSuccess();
			if (r.isSuccess()) {
				tv_status.setTextColor(UriUtil.getColor("#09BB07"));
				tv_status.setText("核销码已发送给顾客");
			} else {
				showError("获取核销码失败", r);
			}
		} else {
			if (r.isSuccess()) {
				verifysuccess = true;
				imgpath = r.getObject();
				// Only a successful identify closes the screen by itself; failures leave it open
				// for another attempt.
				finishWithResult(Activity.RESULT_OK);
			} else {
				showError("核销失败", r);
			}
		}
	}

	private void showError(String title, ResultSdk<String> r) {
		// Falls back to "未知错误" when there is no message. The code follows in brackets, e.g. "(-1)"
		// for an exception caught in backRun.
		String msg = TextUtils.isEmpty(r.getErrorMessage()) ? "未知错误" : r.getErrorMessage();
		// The color is reset here because an earlier sign success may have turned the status
		// green.
		tv_status.setTextColor(UriUtil.getColor("#E64340"));
		tv_status.setText(msg + "（" + r.getErrorCode() + "）");
		creatWarnAlertDialog(title, msg);
	}

	/**
	 * Both a successful identify and back end here, so the caller gets the JSON extra on either
	 * exit.
	 */
	private void finishWithResult(int resultCode) {
		JSONObject json = new JSONObject();
		json.put("outerId", outerId);
		json.put("orderIds", orderIds);
		json.put("tpId", tpId);
		json.put("serviceType", serviceType);
		json.put("siginsuccess", siginsuccess);
		json.put("verifysuccess", verifysuccess);
		json.put("imgpath", imgpath);
		Intent data = new Intent();
		data.putExtra(RESULT_KEY, json.toJSONString());
		setResult(resultCode, data);
		// Calls BaseActivity's back directly; calling this.back would re-enter finishWithResult
		// without end.
		super.back();
	}

	/** Back leaves with verifysuccess false (or true if identify already succeeded). */
	@Override
	protected void back() {
		// E.g. identify succeeded and the screen is still open: back returns RESULT_OK; before any
		// successful identify it returns RESULT_CANCELED with verifysuccess false.
		finishWithResult(verifysuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog if a request was still running when the Activity is
		// destroyed.
		hideProgressBar();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Sends the system back key through the result-setting back instead of a plain finish.
		back();
	}

	private LinearLayout.LayoutParams matchWrap(int topMargin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = topMargin;
		return lp;
	}

	/**
	 * Converts dp to pixels for this screen, truncating toward zero; e.g. 16 at density 2.0 gives
	 * 32 px.
	 */
	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}
}
