/*
 * Logs a user in through the remote login API: the user DTO is sent as pretty-printed JSON
 * together with its identify code, and the data object in the reply is mapped into a ResultSdk.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;

import java.util.HashMap;
import java.util.Map;

public class LoginMTopImp implements ILogin {
	private String TAG = LoginMTopImp.class.getSimpleName();

	@SuppressWarnings("unchecked")
	@Override
	public ResultSdk<MsfUserDTO> login(MsfUserDTO msfUserDTO) {
		ResultSdk<MsfUserDTO> result = new ResultSdk<MsfUserDTO>();
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("msfUserDTO", JSON.toJSONString(msfUserDTO, true));
			param.put("indentifyCode", msfUserDTO.getIdentifyCode());
			// A reply without a data object leaves rs null, so the next line throws and the catch
			// reports error code -1.
			JSONObject rs = MtopU.call("mtop.tmall.msf.login", param).getJSONObject("data");
			int errorCode = rs.getIntValue("errorCode");
			result.setSuccess(errorCode == 0);
			result.setErrorCode(errorCode);
			result.setErrorMessage(rs.getString("errorMessage"));
			// Code 100001 still carries a user object, although success stays false for it.
			if (errorCode == 0 || errorCode == 100001) {
				MsfUserDTO nmsfuser = rs.getObject("object", MsfUserDTO.class);
				result.setObject(nmsfuser);
			}
		} catch (Exception e) {
			result.setErrorCode(-1);
			result.setErrorMessage("服务端错误，请稍后重试。:" + e);
		}
		return result;
	}

}
