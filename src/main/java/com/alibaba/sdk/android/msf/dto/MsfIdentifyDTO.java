/*
 * Mutable, serializable bean holding one verification record: the code and phone, a signature
 * string, device, coordinates, IP and source, a flag, a creation time, image URLs, and order and
 * service identifiers. IdentifyMTopImp turns the whole bean into JSON through its getters and
 * sends it as one request parameter, so every get/set pair here becomes a JSON field. The list of
 * local image files is kept out of that JSON, both by its annotation and by accessor names that
 * lack the get/set prefix.
 */
package com.alibaba.sdk.android.msf.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsfIdentifyDTO  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primitive long, so an unset id is 0 rather than null. The boxed fields below (mobile,
	 * coordinates, user mobile) stay null until set.
	 */
	private long id;
	private String identifyCode; // 核销码
	private Long mobile; // 核销电话
	private String imgStr; //核销签名
	private String deviceId; // 核销设备ID
	private Double identifyLongitude; // 核销经度
	private Double identifyLatitude; // 核销纬度
	private String identifyIp; // 核销IP
	private String identifySource; // 核销来源
	private Long identifyUserMobile; // 核销人电话
	/**
	 * Primitive int, so it is 0 when never set; serviceType behaves the same way.
	 */
	private int flag; // 核销标记
	private String ctime;
	/**
	 * Starts as an empty list, so getImgUrls never returns null unless setImgUrls is given null.
	 */
	private List<String> imgUrls = new ArrayList<String>();
	private String outId;
	private String orderIds;
	private int serviceType;
	private String tpId;
	private String ttid;
	public String getTtid() {
		return ttid;
	}

	public void setTtid(String ttid) {
		this.ttid = ttid;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this bean.
	 */
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public Long getMobile() {
		return mobile;
	}

	public void setMobile(Long mobile) {
		this.mobile = mobile;
	}

	public String getImgStr() {
		return imgStr;
	}

	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Double getIdentifyLongitude() {
		return identifyLongitude;
	}

	public void setIdentifyLongitude(Double identifyLongitude) {
		this.identifyLongitude = identifyLongitude;
	}

	public Double getIdentifyLatitude() {
		return identifyLatitude;
	}

	public void setIdentifyLatitude(Double identifyLatitude) {
		this.identifyLatitude = identifyLatitude;
	}

	public String getIdentifyIp() {
		return identifyIp;
	}

	public void setIdentifyIp(String identifyIp) {
		this.identifyIp = identifyIp;
	}

	public String getIdentifySource() {
		return identifySource;
	}

	public void setIdentifySource(String identifySource) {
		this.identifySource = identifySource;
	}

	public Long getIdentifyUserMobile() {
		return identifyUserMobile;
	}

	public void setIdentifyUserMobile(Long identifyUserMobile) {
		this.identifyUserMobile = identifyUserMobile;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	/**
	 * serialize=false keeps these local files out of the JSON built from this bean.
	 */
	@JSONField(serialize=false)
	private List<File> localimgs;

	/**
	 * Named without a get prefix, so getter-based JSON mapping does not treat it as a property.
	 * Returns null until pullLocalimgs is called.
	 */
	public List<File> noJsonLocalimgs() {
		return localimgs;
	}

	public void pullLocalimgs(List<File> localimgs) {
		this.localimgs = localimgs;
	}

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

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

}
