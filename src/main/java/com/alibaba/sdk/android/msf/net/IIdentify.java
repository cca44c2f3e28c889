/*
 * Contract for verifying a code; on success MsfVerifyActivity stores object as imgpath.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 核销。远端失败以 errorCode 非 0 返回，而不是抛出异常。
 */
public interface IIdentify {

	ResultSdk<String> identify(MsfIdentifyDTO midto);

}
