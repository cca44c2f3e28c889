/*
 * Carries one int message type as an event-bus payload. The constructor sets the type and the
 * setter can change it afterwards.
 */
package app.menu.event;

/**
 * 违规管理的 EventBus 消息：申诉提交成功后发出（msgType 0），
 * ComplaintManageActivity 收到后切到"审核中"页并刷新列表。
 */
public class ComplainMsgBean {

    private int msgType;//消息类型，0：申诉已提交

    public ComplainMsgBean(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
