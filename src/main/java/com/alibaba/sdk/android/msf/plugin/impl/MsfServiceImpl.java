/*
 * Validates the partner's arguments and opens the verify screen with them as Intent extras. The
 * activity passed in receives the result through startActivityForResult.
 */
package com.alibaba.sdk.android.msf.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.msf.activity.MsfVerifyActivity;
import com.alibaba.sdk.android.msf.plugin.MsfService;

/**
 * Opens MsfVerifyActivity for result. The context is kept only for callers that want it back;
 * sign uses the activity it is given, so new MsfServiceImpl(null) works.
 */
public class MsfServiceImpl implements MsfService {

	private final Context context;

	public MsfServiceImpl(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void sign(Activity activity, String outerid, String orderIds, String tpid,
			int servicetype, int requestCode) throws IllegalArgumentException {
		// All checks run before any Intent is built, so nothing starts on bad input; outerid is
		// the only optional argument.
		if (activity == null) {
			throw new IllegalArgumentException("activity is null");
		}
		if (TextUtils.isEmpty(orderIds)) {
			throw new IllegalArgumentException("orderIds is empty");
		}
		if (TextUtils.isEmpty(tpid)) {
			throw new IllegalArgumentException("tpid is empty");
		}
		Intent intent = new Intent(activity, MsfVerifyActivity.class);
		// A null outerid is sent as an empty string, so the verify screen never reads null for it.
		intent.putExtra(MsfVerifyActivity.EXTRA_OUTER_ID, outerid == null ? "" : outerid);
		intent.putExtra(MsfVerifyActivity.EXTRA_ORDER_IDS, orderIds);
		intent.putExtra(MsfVerifyActivity.EXTRA_TP_ID, tpid);
		intent.putExtra(MsfVerifyActivity.EXTRA_SERVICE_TYPE, servicetype);
		// requestCode is passed through unchanged for the caller to match in onActivityResult.
		activity.startActivityForResult(intent, requestCode);
	}
}
