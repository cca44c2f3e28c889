/*
 * Models one helper message row. Server fields such as title, content, type, read state and
 * creation time sit beside two local booleans that only the list uses to track expansion. Both
 * booleans default to false, so every row starts collapsed.
 */
package app.menu.event;

/**
 * 订单助手消息（ORDER_HELPER_MESSAGE）。state：0 未读，1 已读；open/showOpen 为本地展开状态。
 */
public class OrderHelperBean {

    private String id;
    private String title;
    private String content;
    private String subType; // 消息类型，如 change / turn / 501 / 550 / abnormal / 600
    /**
     * Compare state with 0 or 1 as an int. A state that was never set defaults to 0, which reads
     * as unread.
     */
    private int state;
    /**
     * Kept as a string holding milliseconds, so parse it with Long.parseLong before formatting. A
     * null or non-numeric value throws NumberFormatException.
     */
    private String foundtime; // 创建时间（毫秒）
    private boolean open; // 是否已展开
    private boolean showOpen; // 内容是否长到需要显示"展开"

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFoundtime() {
        return foundtime;
    }

    public void setFoundtime(String foundtime) {
        this.foundtime = foundtime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isShowOpen() {
        return showOpen;
    }

    public void setShowOpen(boolean showOpen) {
        this.showOpen = showOpen;
    }
}
