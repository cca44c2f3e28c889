/*
 * Wraps the MTOP client in one blocking call. The parameter map becomes the request data, and the
 * request is sent through MsfSdk.instance with the SDK's ttid. The raw reply bytes are then parsed
 * as a fastjson object.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.application.MsfSdk;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopU {
	


	/**
	 * Defaults the API version to 1.0.
	 */
	public static JSONObject call(String api,Map<String, String> param){
		return call(api,"1.0", param);
	}
	
	
	public static JSONObject call(String api,String verion,Map<String, String> param){
		
		MtopRequest request = new MtopRequest();
		request.setApiName(api);
		request.setVersion(verion);
		request.setNeedEcode(false);
		request.setData(ReflectUtil.converMapToDataStr(param));
		System.out.println("call interface:"+request.getApiName());  
		MtopResponse response = MsfSdk.instance.build(request, MsfSdk.getTtid()).syncRequest();  
		// Decodes the reply with the platform default charset; any exception from the request or
		// the parse propagates to the caller.
		String rst=new String(response.getBytedata());
		System.out.println("call interface return:"+request.getApiName());  

		return JSON.parseObject(rst);
	}
	
}
