package com.alibaba.sdk.android.msf.plugin;

import android.app.Activity;

/**
 * 天猫 MSF 服务入口。
 */
public interface MsfService {

	/**
	 * Opens the sign/verify screen for orderIds (comma separated). The result comes back to
	 * activity.onActivityResult(requestCode, ...) with a JSON string in the "ResultToPartner" extra.
	 *
	 * @throws IllegalArgumentException when activity, orderIds or tpid is missing
	 */
	void sign(Activity activity, String outerid, String orderIds, String tpid, int servicetype,
			int requestCode) throws IllegalArgumentException;
}
