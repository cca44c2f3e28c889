package com.alibaba.sdk.android.msf.net.top;

/**
 * "Top" variant of LoginMTopImp, chosen by the model's initTop(). There is no separate TOP
 * channel in this SDK, so it goes through the same MTOP call (MtopU) as LoginMTopImp.
 */
public class LoginTopImp extends LoginMTopImp {

}
