// Stand-in for Alibaba SecurityGuard (com.alibaba.wireless.security.open): not served by any registry; the checked error of its calls.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {

    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
