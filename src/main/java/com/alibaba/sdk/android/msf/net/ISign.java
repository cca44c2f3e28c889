/*
 * Contract behind the sign button; MsfVerifyActivity uses only isSuccess and the error fields.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 签收（请求下发核销码）。远端失败以 errorCode 非 0 返回，而不是抛出异常。
 */
public interface ISign {

	ResultSdk<String> sign(IdentifyCodeReqDTO codeReq);

}
