/*
 * Lazily created single instance that forwards three verification steps to three separate
 * backends: signing a code request, uploading a picture, and submitting the verification record.
 * The constructor fills all three with MTop implementations. initTop and initMTop each fill only
 * null slots, so calling initTop later leaves every slot unchanged. There are no setters, so the
 * backends chosen at construction stay for the life of the instance.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;
import com.alibaba.sdk.android.msf.net.ISign;
import com.alibaba.sdk.android.msf.net.IUploadPicture;
import com.alibaba.sdk.android.msf.net.top.IdentifyMTopImp;
import com.alibaba.sdk.android.msf.net.top.IdentifyTopImp;
import com.alibaba.sdk.android.msf.net.top.SignMTopImp;
import com.alibaba.sdk.android.msf.net.top.SignTopImp;
import com.alibaba.sdk.android.msf.net.top.UploadPicTureMTopImp;
import com.alibaba.sdk.android.msf.net.top.UploadPicTureTopImp;

public class VerifyModel implements ISign, IUploadPicture, IIdentify{

	private static VerifyModel instance;
	private ISign isign;
	private IUploadPicture iuploadpic;
	private IIdentify iidentify;
	
	private VerifyModel() {
		initMTop();
	}

	public static VerifyModel getInstance() {
		if (instance == null) {
			instance = new VerifyModel();
		}
		return instance;
	}
	
	
	public void initTop(){
		if (null == isign) {
			isign = new SignTopImp();
		}
		if (null == iuploadpic) {
	        iuploadpic = new UploadPicTureTopImp();
	    }
		if (null == iidentify) {
			iidentify = new IdentifyTopImp();
		}
	}
	
	public void initMTop(){
		if (null == isign) {
			isign = new SignMTopImp();
		}
		if (null == iuploadpic) {
	        iuploadpic = new UploadPicTureMTopImp();
	    }
		if (null == iidentify) {
			iidentify = new IdentifyMTopImp();
		}
	}

	@Override
	public ResultSdk<String> sign(IdentifyCodeReqDTO codeReq) {
		return isign.sign(codeReq);
	}

	@Override
	public ResultSdk<String> uploadPic(String img) {
		// The image travels as a String; any encoding it needs is left to the caller and the
		// backend.
		return iuploadpic.uploadPic(img);
	}

	@Override
	public ResultSdk<String> identify(MsfIdentifyDTO midto) {
		return iidentify.identify(midto);
	}
	
}
