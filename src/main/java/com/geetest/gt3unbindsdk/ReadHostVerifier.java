package com.geetest.gt3unbindsdk;

/**
 * api1（captchaURL）的 GET所设的进程默认主机名校验器：按平台默认规则校验。
 */
class ReadHostVerifier extends PlatformHostVerifier {

    /**
     * Adds no behavior of its own: verify comes from PlatformHostVerifier, which also stores the
     * GT3Geetest.
     */
    ReadHostVerifier(GT3Geetest geetest) {
        super(geetest);
    }
}
