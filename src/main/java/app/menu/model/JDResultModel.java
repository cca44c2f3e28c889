/*
 * Serializable holder for a JD verification result: order id, status, image text, contact name and
 * phone, time, app type, encoding flag, third-party mark and user id, plus an array of bitmaps.
 * The date, the flag and the image are all kept as plain strings, and nothing here parses, decodes
 * or converts them.
 */
package app.menu.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/***
 * 京东的验证返回码
 */
public class JDResultModel implements Serializable{

	private String orderId;// 订单ID
	private String verStatus;// 验码状态
	private String img;// 验码的二进制图片
	private String wangUser;// 联系人
	private String wangUserPhone;// 联系人电话
	private String verDate;// 验码发生的时间(GMT时间),格式为yyyy-MM-dd HH:mm:ss
	private String appType;// App类型
	private String noEncode;// 是否base64
	private String apIn;// 第三方标识
	private String userId;
	private Bitmap[] bitmaps;//第一种京东安维的进度二维码

	/**
	 * Returns the stored array itself, so changes to its elements show up in this model.
	 */
	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getVerStatus() {
		return verStatus;
	}

	public void setVerStatus(String verStatus) {
		this.verStatus = verStatus;
	}

	/**
	 * The image text is returned exactly as stored, whatever noEncode says.
	 */
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getWangUser() {
		return wangUser;
	}

	public void setWangUser(String wangUser) {
		this.wangUser = wangUser;
	}

	public String getWangUserPhone() {
		return wangUserPhone;
	}

	public void setWangUserPhone(String wangUserPhone) {
		this.wangUserPhone = wangUserPhone;
	}

	public String getVerDate() {
		return verDate;
	}

	public void setVerDate(String verDate) {
		this.verDate = verDate;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getNoEncode() {
		return noEncode;
	}

	public void setNoEncode(String noEncode) {
		this.noEncode = noEncode;
	}

	public String getApIn() {
		return apIn;
	}

	public void setApIn(String apIn) {
		this.apIn = apIn;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


}
