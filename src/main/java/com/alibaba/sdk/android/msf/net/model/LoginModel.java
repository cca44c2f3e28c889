/*
 * Lazily created single instance that forwards login and login-code requests to two separate
 * backends. The constructor fills both with MTop implementations, and initTop and initMTop only
 * replace a slot that is null, so each slot keeps whatever it first received. Setters swap one
 * backend at a time. setInstance replaces the shared instance, and setting it to null makes the
 * next getInstance build a fresh one.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;
import com.alibaba.sdk.android.msf.net.top.LoginMTopImp;
import com.alibaba.sdk.android.msf.net.top.LoginTopImp;
import com.alibaba.sdk.android.msf.net.top.SendLonginCodeMTopImp;
import com.alibaba.sdk.android.msf.net.top.SendLonginCodeTopImp;

public class LoginModel implements ILogin, ISendLoginCode {
	
	private static LoginModel instance;
	private ILogin ilogin;
	private ISendLoginCode sendlogincode;

	private LoginModel() {
		initMTop();
	}

	public static LoginModel getInstance() {
		if (instance == null) {
			instance = new LoginModel();
		}
		return instance;
	}
	
	public void initTop(){
		if (null == ilogin) {
			ilogin = new LoginTopImp();
		}
		if (null == sendlogincode) {
			sendlogincode = new SendLonginCodeTopImp();
		}
	}
	public void initMTop(){
		if (null == ilogin) {
			ilogin = new LoginMTopImp();
		}
		if (null == sendlogincode) {
			sendlogincode = new SendLonginCodeMTopImp();
		}
	}
	
	public void setIlogin(ILogin ilogin){
		this.ilogin = ilogin;
	}

	public static void setInstance(LoginModel instance) {
		LoginModel.instance = instance;
	}

	public void setSendlogincode(ISendLoginCode sendlogincode) {
		this.sendlogincode = sendlogincode;
	}

	@Override
	public ResultSdk<?> sendlogincode(String moblie, Integer len) {
		// The mobile number and length go to the backend unchanged; no checks happen here.
		return sendlogincode.sendlogincode(moblie, len);
	}

	@Override
	public ResultSdk<MsfUserDTO> login(MsfUserDTO msfUserDTO) {
		return ilogin.login(msfUserDTO);
	}

}
