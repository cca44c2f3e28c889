/*
 * Registration contract; the wildcard result type leaves callers only the success and error
 * fields.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 注册。远端失败以 errorCode 非 0 返回，而不是抛出异常。
 */
public interface IRegister {

	ResultSdk<?> register(MsfUserDTO msfUserDTO);

}
