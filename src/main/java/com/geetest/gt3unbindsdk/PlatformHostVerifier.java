/*
 * Base class for the per-request hostname verifiers. verify always passes to the verifier captured
 * once in PLATFORM and ignores the stored GT3Geetest.
 */
package com.geetest.gt3unbindsdk;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * GT3Geetest 的各个请求把自己的校验器设成进程默认（HttpsURLConnection.setDefaultHostnameVerifier），
 * 这些校验器都按平台原本的默认校验器检查主机名。平台校验器在本类第一次用到时取得一次，
 * 也就是在第一个子类对象被设成默认之前，所以之后替换默认值不会形成一串互相委托的校验器。
 */
class PlatformHostVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * verify does not read this field.
     */
    final GT3Geetest geetest;

    PlatformHostVerifier(GT3Geetest geetest) {
        this.geetest = geetest;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM.verify(hostname, session);
    }
}
