/*
 * Type parameter of the heartbeat ResultSdk; it declares no fields, so no response data is kept.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

/**
 * 心跳应答（"object" 节点）。No caller reads any field of it.
 */
public class HeartBeatResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

}
