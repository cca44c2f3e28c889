/*
 * Upload contract; one call per image, with the image passed as the String img.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 上传图片，object 为图片地址。远端失败以 errorCode 非 0 返回，而不是抛出异常。
 */
public interface IUploadPicture {

	ResultSdk<String> uploadPic(String img);

}
