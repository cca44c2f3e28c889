/*
 * Contract for sending a login code to the number in moblie.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 发送登录验证码（len 为验证码位数）。远端失败以 errorCode 非 0 返回，而不是抛出异常。
 */
public interface ISendLoginCode {

	ResultSdk<?> sendlogincode(String moblie, Integer len);

}
