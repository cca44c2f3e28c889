/*
 * Registers a user through the remote register API and returns only the status code and message,
 * with no object.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;

import java.util.HashMap;
import java.util.Map;

public class RegisterMTopImp implements IRegister {
	private String TAG = RegisterMTopImp.class.getSimpleName();

	@SuppressWarnings("unchecked")
	@Override
	public ResultSdk<?> register(MsfUserDTO msfUserDTO) {
		// Clears the picture data on the caller's own DTO before serializing, so no image bytes
		// travel in the request.
		msfUserDTO.setPicData(null);
		ResultSdk<?> result = new ResultSdk<Object>();
		// The parameters are built outside the try, so a serialization failure or a null DTO
		// propagates instead of becoming error code -1.
		Map<String, String> param = new HashMap<String, String>();
		param.put("msfUserDTO", JSON.toJSONString(msfUserDTO, true));
		param.put("identifyCode", msfUserDTO.getIdentifyCode());
		try {
			JSONObject rs = MtopU.call("mtop.tmall.msf.register", param).getJSONObject("data");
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
