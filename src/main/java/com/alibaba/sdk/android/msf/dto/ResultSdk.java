/*
 * Generic envelope returned by every network interface. Callers test isSuccess, then read object
 * on success or errorCode and errorMessage on failure. errorCode is an Integer and stays null if
 * never set. success defaults to false, so a result built without setSuccess reads as a failure,
 * as in MsfVerifyActivity's exception path.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

/**
 * 接口调用结果：success 只在 errorCode 为 0 时为 true（由各 *MTopImp 设置），object 为业务数据。
 */
public class ResultSdk<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private Integer errorCode;
	private String errorMessage;
	private T object;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return "ResultSdk{success=" + success + ", errorCode=" + errorCode
				+ ", errorMessage=" + errorMessage + ", object=" + object + "}";
	}
}
