// Stand-in for the AlibabaSDK (Taobao open platform) core: not served by any registry; the callback of AlibabaSDK.asyncInit.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
