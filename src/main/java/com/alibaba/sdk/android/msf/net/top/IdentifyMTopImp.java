/*
 * Submits one verification record to the mtop.tmall.msf.identify API, sending the bean as
 * pretty-printed JSON under msfIdentifyDTO, then maps the reply's data object into a
 * ResultSdk<String>. As in the heartbeat call, success follows errorCode 0, and any exception is
 * logged and becomes code -1 with a fixed message.
 */
package com.alibaba.sdk.android.msf.net.top;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;

import java.util.HashMap;
import java.util.Map;

public class IdentifyMTopImp implements IIdentify {

	private String TAG = IdentifyMTopImp.class.getSimpleName();

	@Override
	public ResultSdk<String> identify(MsfIdentifyDTO midto) {
		ResultSdk<String> r = new ResultSdk<String>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("msfIdentifyDTO", JSON.toJSONString(midto,true));
		JSONObject json;
		try {
			json = MtopU.call("mtop.tmall.msf.identify", map).getJSONObject("data");
			Boolean success = json.getBoolean("success");
			if (success == null) {
				success = false;
			}
			Integer errorCode = json.getInteger("errorCode");
			String msg = json.getString("errorMessage");
			// getString gives the text form of whatever value sits under object, or null if it is
			// absent.
			String object = json.getString("object");
			r.setSuccess((errorCode == 0) ? true : false);
			r.setErrorCode(errorCode);
			r.setErrorMessage(msg);
			r.setObject(object);
		} catch (Exception re) {
			Log.e(TAG, "核销接口异常", re);
			r.setErrorCode(-1);
			r.setErrorMessage("服务端错误，请稍后重试。");
		}
		return r;
	}

}
