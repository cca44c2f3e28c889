/*
 * Heartbeat contract; the request and response beans are empty, so only the success and error
 * fields carry information.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 心跳。远端失败以 errorCode 非 0 返回，而不是抛出异常。
 */
public interface IHeartBeat {

	ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req);

}
