/*
 * Carries one int error type, fixed by the constructor and never changed, because the class has no
 * setter.
 */
package app.menu.event;

/**
 * 服务器状态消息（如 503 维修），由 PlatFormRequestProxy 通过 EventBus 发出
 */
public class ServerMsgBean {

    private int errorType;//错误类型（HTTP 状态码）

    public ServerMsgBean(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
