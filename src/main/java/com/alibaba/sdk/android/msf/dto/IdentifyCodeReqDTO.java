/*
 * Bean carrying the order, provider and device identity for a sign request. MsfVerifyActivity sets
 * every field on its back thread before calling VerifyModel.sign. serviceType is a primitive int,
 * so an unset value is sent as 0 rather than left out.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

/**
 * 签收请求：请求为这些订单下发核销码。字段名与 MsfIdentifyDTO 一致，fastjson 按 getter 序列化。
 */
public class IdentifyCodeReqDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outId; // 外部单号
	private String orderIds; // 逗号分隔的订单号
	private String tpId; // 服务商 ID
	private int serviceType; // 服务类型
	/**
	 * ttid comes from MsfSdk.getTtid() and deviceId from GlobalUserInfo; deviceId is null if
	 * GlobalUserInfo.init has not run.
	 */
	private String ttid;
	private String deviceId;

	public String getOutId() {
		return outId;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getTtid() {
		return ttid;
	}

	public void setTtid(String ttid) {
		this.ttid = ttid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
