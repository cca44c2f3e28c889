/*
 * Uploads an image string by plain HTTP POST to a fixed endpoint and turns the JSON reply into a
 * ResultSdk that carries the object field as a string. uploadPic maps errors, while updateByHttp
 * only performs the request and throws on any failure.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IUploadPicture;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadPicTureMTopImp implements IUploadPicture {
	private String TAG = UploadPicTureMTopImp.class.getSimpleName();

	@SuppressWarnings("unchecked")
	@Override
	public ResultSdk<String> uploadPic(String img) {
		ResultSdk<String> result = new ResultSdk<String>();
		try {
			JSONObject rst = updateByHttp(img);

			Boolean success = rst.getBoolean("success");
			if (success == null)
				success = false;
			Integer errorCode = rst.getInteger("errorCode");
			String msg = rst.getString("errorMessage");
			String object = rst.getString("object");

			result.setSuccess(errorCode == 0 ? true : false);
			result.setErrorCode(errorCode);
			result.setErrorMessage(msg);
			result.setObject(object);

		} catch (Exception e) {
			// Unlike the MTOP calls, this message omits the exception text.
			result.setErrorCode(-1);
			result.setErrorMessage("服务端错误，请稍后重试。");
		}
		return result;
	}

	/**
	 * Writes the string's bytes in the platform default charset as the request body, then parses
	 * the whole reply as one JSON object.
	 */
	public static JSONObject updateByHttp(String img) throws Exception {
		URL url = new URL("https://upload-portal.example/upload");
		HttpURLConnection connection = null;
		InputStreamReader reader = null;
		OutputStream os = null;
		try {
			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("POST");

			// Connecting gets at most one second and each read two seconds; a slower server
			// surfaces as an exception, which uploadPic reports as -1.
			connection.setConnectTimeout(1000);

			connection.setReadTimeout(2000);

			os = connection.getOutputStream();

			os.write(img.getBytes());
			os.flush();
			// 无论是post还是get，都需要通过下面这个方法来实现真正的数据发送
			InputStream inputStream = connection.getInputStream();
			reader = new InputStreamReader(inputStream);
			String text = IO.toString(reader, 500);
			return JSON.parseObject(text);

		} finally {
			// Runs on both success and failure, closing the writer and the reader before dropping
			// the connection.
			IO.close(os);
			IO.close(reader);
			connection.disconnect();
		}
	}

}
