/*
 * Sends one heartbeat request as pretty-printed JSON under the parameter heartBeatRequest to the
 * mtop.tmall.msf.heartbeat API, then maps the reply's data object into a ResultSdk. Any failure
 * along the way, from the call itself to a missing data object, is logged and turned into error
 * code -1 with a fixed message instead of being thrown.
 */
package com.alibaba.sdk.android.msf.net.top;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;

import java.util.HashMap;
import java.util.Map;

public class HeartBeatMTopImp implements IHeartBeat{
	
	private String TAG = HeartBeatMTopImp.class.getSimpleName();

	@Override
	public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req) {
		ResultSdk<HeartBeatResponseDTO> r = new ResultSdk<HeartBeatResponseDTO>();
		Map<String, String> rpcParams = new HashMap<String, String>();
		rpcParams.put("heartBeatRequest", JSON.toJSONString(req,true));
		JSONObject json;
		try {
			json = MtopU.call("mtop.tmall.msf.heartbeat", rpcParams).getJSONObject("data");
			Boolean success = json.getBoolean("success");
			if(null ==success){
				success = false;
			}
			Integer errorCode = json.getInteger("errorCode");
			String msg = json.getString("errorMessage");
			HeartBeatResponseDTO object = json.getObject("object", HeartBeatResponseDTO.class);
			// Success depends only on errorCode: 0 gives true and any other value gives false. A
			// missing errorCode makes this comparison unbox null and throw, which lands in the
			// catch with code -1.
			r.setSuccess((errorCode == 0) ? true : false);
			r.setErrorCode(errorCode);
			r.setErrorMessage(msg);
			r.setObject(object);
		} catch (Exception re) {
			Log.e(TAG, "", re);
			r.setErrorCode(-1);
			r.setErrorMessage("服务端错误，请稍后重试。");
		}
		return r;
	}

}
