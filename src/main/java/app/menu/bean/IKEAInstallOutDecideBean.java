/*
 * Response holder for the pre-departure check; it carries only the message text, through plain
 * accessors.
 */
package app.menu.bean;

/**
 * 宜家安装出发前的判断（IKEA_INSTALL_OUT_DECIDE）：message 不为空时先弹确认框。
 */
public class IKEAInstallOutDecideBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
