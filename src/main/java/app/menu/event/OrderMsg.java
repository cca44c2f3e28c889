/*
 * Carries one int type in a bus message. The no-arg constructor leaves the type at 0, the same
 * value as an explicit 0.
 */
package app.menu.event;

/**
 * 订单列表发出的 EventBus 通知：msgType 为 1 表示开始重新加载（显示加载框），
 * 0（默认）表示一次加载已结束。
 */
public class OrderMsg {

    private int msgType;

    public OrderMsg() {
    }

    public OrderMsg(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
