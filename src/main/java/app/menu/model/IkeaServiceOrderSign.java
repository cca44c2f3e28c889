/*
 * Serializable holder for one signature record on a service order. It keeps the record id, the
 * service id it belongs to, the signature image as a string, who created it and when, a memo, a
 * cancellation order number and the location. Each field has a plain getter and setter with no
 * checks.
 */
package app.menu.model;

import java.io.Serializable;

public class IkeaServiceOrderSign implements Serializable{

	private String id;
	private String ikeaServiceId;
	private String imgSign;
	private String founder;
	/**
	 * Creation time is a primitive long, so it reads as 0 when never set.
	 */
	private long foundtime;
	private String memo;
	private String cancelOrderNo;
	/**
	 * Both coordinates are primitive doubles, so a record without a location reports 0.0 rather
	 * than null.
	 */
	private double longitude;//经度
	private double latitude;//纬度
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIkeaServiceId() {
		return ikeaServiceId;
	}
	public void setIkeaServiceId(String ikeaServiceId) {
		this.ikeaServiceId = ikeaServiceId;
	}
	public String getImgSign() {
		return imgSign;
	}
	public void setImgSign(String imgSign) {
		this.imgSign = imgSign;
	}
	public String getFounder() {
		return founder;
	}
	public void setFounder(String founder) {
		this.founder = founder;
	}
	public long getFoundtime() {
		return foundtime;
	}
	public void setFoundtime(long foundtime) {
		this.foundtime = foundtime;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getCancelOrderNo() {
		return cancelOrderNo;
	}
	public void setCancelOrderNo(String cancelOrderNo) {
		this.cancelOrderNo = cancelOrderNo;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
}
