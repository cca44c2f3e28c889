/*
 * Holds one message string from a check result; the string stays null until it is set.
 */
package app.menu.event;

/**
 * 订单时效校验（ORDER_LIMIT_TIME）的结果：message 不为空时先弹确认框。
 */
public class LimitTimeBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
