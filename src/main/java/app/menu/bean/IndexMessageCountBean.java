/*
 * Event carrying one badge update. The constructor sets both fields at once, and count is an
 * Integer, so a missing value can be null instead of zero.
 */
package app.menu.bean;

/**
 * 首页底部菜单角标数量（EventBus 事件）。
 * type 为底部菜单的位置：1 首页，2 订单，3 消息，4 我的；count 为角标上显示的数量，0 或 null 时不显示。
 */
public class IndexMessageCountBean {

    private int type;
    private Integer count;

    public IndexMessageCountBean(int type, Integer count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
