/*
 * Adds no behavior of its own: verify comes from PlatformHostVerifier, which also stores the
 * GT3Geetest.
 */
package com.geetest.gt3unbindsdk;

/**
 * gettype.php 的 GET所设的进程默认主机名校验器：按平台默认规则校验。
 */
class GetHostVerifier extends PlatformHostVerifier {

    GetHostVerifier(GT3Geetest geetest) {
        super(geetest);
    }
}
