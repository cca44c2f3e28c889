/*
 * Adds nothing to SystemHostnameVerifier2: the constructor passes the bind object through, and
 * every check is the superclass's.
 */
package com.geetest.gt3unbindsdk.Bind;

/**
 * get.php 请求的主机名校验器，用于 GT3GeetestBind.readContentFromGet_set。名字沿用原样，并不放行所有主机：
 * 与 SystemHostnameVerifier2 相同，按平台默认规则校验（调用处还会再叠加一次平台校验）。
 */
class TrustAllHostnameVerifierGetPhp extends SystemHostnameVerifier2 {

    TrustAllHostnameVerifierGetPhp(GT3GeetestBind bind) {
        super(bind);
    }
}
