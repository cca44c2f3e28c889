/*
 * Bean sent to login and register. GlobalUserInfo.setUser also stores it as JSON, so any field
 * added here is saved in SharedPreferences too.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

/**
 * 登录/注册时提交的师傅信息；fastjson 按 getter 序列化。
 */
public class MsfUserDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identifyCode; // 短信验证码
	private String picData; // 头像/证件图片数据，注册提交前会被清空

	public String getIdentifyCode() {
		return identifyCode;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public String getPicData() {
		return picData;
	}

	public void setPicData(String picData) {
		this.picData = picData;
	}
}
