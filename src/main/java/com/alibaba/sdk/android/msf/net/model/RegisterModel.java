/*
 * Lazily created single instance that forwards registration to one IRegister backend, which
 * defaults to the MTop implementation set in the constructor. initTop and initMTop only fill a
 * null backend, so switching after construction needs setIregister.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;
import com.alibaba.sdk.android.msf.net.top.RegisterMTopImp;
import com.alibaba.sdk.android.msf.net.top.RegisterTopImp;

public class RegisterModel implements IRegister{
	
	private static RegisterModel instance;
    private IRegister iregister;

    private RegisterModel() {
    	initMTop();
    }

    public static RegisterModel getInstance() {
        if (instance == null) {
            instance = new RegisterModel();
        }
        return instance;
    }
    public void initTop(){
    	if (null == iregister) {
			iregister = new RegisterTopImp();
		}
    }
    public void initMTop(){
    	if (null == iregister) {
			iregister = new RegisterMTopImp();
		}
    }
    
	public IRegister getIregister() {
		return iregister;
	}

	public void setIregister(IRegister iregister) {
		this.iregister = iregister;
	}
	
	@Override
	public ResultSdk<?> register(MsfUserDTO msfUserDTO){
		// Returns the backend's result untouched; a null backend set through setIregister makes
		// this throw NullPointerException.
		return iregister.register(msfUserDTO);
	}
	
}
