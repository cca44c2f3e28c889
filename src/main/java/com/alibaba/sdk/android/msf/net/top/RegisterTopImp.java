package com.alibaba.sdk.android.msf.net.top;

/**
 * "Top" variant of RegisterMTopImp, chosen by the model's initTop(). There is no separate TOP
 * channel in this SDK, so it goes through the same MTOP call (MtopU) as RegisterMTopImp.
 */
public class RegisterTopImp extends RegisterMTopImp {

}
