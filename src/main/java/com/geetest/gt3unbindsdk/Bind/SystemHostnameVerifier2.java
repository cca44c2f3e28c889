/*
 * Checks HTTPS host names by passing every call to the default HostnameVerifier that
 * HttpsURLConnection held when this object was created. A default set afterwards is not used.
 */
package com.geetest.gt3unbindsdk.Bind;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier2 implements HostnameVerifier {
    final GT3GeetestBind bind;
    // 创建时取得的系统默认校验器
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    SystemHostnameVerifier2(GT3GeetestBind gt3geetestbind) {
        bind = gt3geetestbind;
    }

    @Override
    public boolean verify(String host, SSLSession sslsession) {
        return defaultVerifier.verify(host, sslsession);
    }
}
