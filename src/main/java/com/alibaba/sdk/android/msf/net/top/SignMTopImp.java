/*
 * Requests a signature for an identify-code request from the remote sign API and returns the
 * signed string from the object field of the reply.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISign;

import java.util.HashMap;
import java.util.Map;

public class SignMTopImp implements ISign {
	private String TAG = SignMTopImp.class.getSimpleName();

	@SuppressWarnings("unchecked")
	@Override
	public ResultSdk<String> sign(IdentifyCodeReqDTO codeReq) {
		ResultSdk<String> result = new ResultSdk<String>();
		Map<String, String> param = new HashMap<String, String>();
		param.put("codeReq", JSON.toJSONString(codeReq, true));
		try {
			JSONObject rst = MtopU.call("mtop.tmall.msf.sign", param).getJSONObject("data");

			Boolean success = rst.getBoolean("success");
			if (success == null)
				success = false;
			// A missing errorCode stays null; the comparison below then unboxes it and throws, and
			// the catch reports -1.
			Integer errorCode = rst.getInteger("errorCode");
			String msg = rst.getString("errorMessage");
			// An absent object field leaves the result's object null, even when errorCode is 0.
			String object = rst.getString("object");

			result.setSuccess(errorCode == 0);
			result.setErrorCode(errorCode);
			result.setErrorMessage(msg);
			result.setObject(object);

		} catch (Exception e) {
			result.setErrorCode(-1);
			result.setErrorMessage("服务端错误，请稍后重试。:" + e);
		}
		return result;
	}

}
