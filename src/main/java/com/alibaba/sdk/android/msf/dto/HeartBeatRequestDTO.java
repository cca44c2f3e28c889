/*
 * Marker type for the heartbeat call; the fixed serialVersionUID keeps Java serialization stable.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

/**
 * 心跳请求。No caller sets any field, so it is sent as an empty JSON object.
 */
public class HeartBeatRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

}
