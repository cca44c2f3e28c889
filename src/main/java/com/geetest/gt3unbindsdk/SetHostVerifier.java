package com.geetest.gt3unbindsdk;

/**
 * get.php 的 GET所设的进程默认主机名校验器：按平台默认规则校验。
 */
class SetHostVerifier extends PlatformHostVerifier {

    /**
     * Adds no behavior of its own: verify comes from PlatformHostVerifier, which also stores the
     * GT3Geetest.
     */
    SetHostVerifier(GT3Geetest geetest) {
        super(geetest);
    }
}
