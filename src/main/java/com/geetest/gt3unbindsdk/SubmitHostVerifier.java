package com.geetest.gt3unbindsdk;

/**
 * 二次验证（validateURL）的 POST所设的进程默认主机名校验器：按平台默认规则校验。
 */
class SubmitHostVerifier extends PlatformHostVerifier {

    /**
     * Adds no behavior of its own: verify comes from PlatformHostVerifier, which also stores the
     * GT3Geetest.
     */
    SubmitHostVerifier(GT3Geetest geetest) {
        super(geetest);
    }
}
