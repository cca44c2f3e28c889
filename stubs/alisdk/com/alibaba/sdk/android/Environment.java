// Stand-in for the AlibabaSDK (Taobao open platform) core: not served by any registry; the environments the app can select.
package com.alibaba.sdk.android;

public enum Environment {
    ONLINE
}
