/*
 * Verification result, read through isResult and getCause.
 */
package app.menu.bean;

/**
 * 签收前校验（ORDER_SIGN_VERIFY）的结果：result 为 false 时 cause 是不能签收的原因。
 */
public class SignVerifyBean {

    private boolean result;
    private String cause;

    /**
     * A boolean defaults to false, so a response that omits result reads as not allowed.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
