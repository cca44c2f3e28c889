/*
 * Asks the remote API to send a login code of the given length to a mobile number, and reports the
 * status code and message from the reply.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;

import java.util.HashMap;
import java.util.Map;

public class SendLonginCodeMTopImp implements ISendLoginCode {
	private String TAG = SendLonginCodeMTopImp.class.getSimpleName();

	@SuppressWarnings("unchecked")
	@Override
	public ResultSdk<?> sendlogincode(String moblie, Integer len) {
		ResultSdk<?> result = new ResultSdk<Object>();
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("mobile", moblie);
			// A null len throws here, inside the try, so it is reported as error code -1 instead
			// of escaping.
			param.put("len", len.toString());
			JSONObject rs = MtopU.call("mtop.tmall.msf.sendlogincode", param).getJSONObject("data");
			int errorCode = rs.getIntValue("errorCode");
			result.setSuccess(errorCode == 0);
			result.setErrorCode(errorCode);
			result.setErrorMessage(rs.getString("errorMessage"));
		} catch (Exception e) {
			result.setErrorCode(-1);
			result.setErrorMessage("服务端错误，请稍后重试。:" + e);
		}
		return result;
	}
}
