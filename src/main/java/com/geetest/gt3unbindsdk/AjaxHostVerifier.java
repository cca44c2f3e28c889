/*
 * Adds nothing to PlatformHostVerifier. The constructor only forwards the GT3Geetest.
 */
package com.geetest.gt3unbindsdk;

/**
 * ajax.php 的 POST所设的进程默认主机名校验器：按平台默认规则校验。
 */
class AjaxHostVerifier extends PlatformHostVerifier {

    AjaxHostVerifier(GT3Geetest geetest) {
        super(geetest);
    }
}
