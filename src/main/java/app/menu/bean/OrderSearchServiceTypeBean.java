/*
 * Dictionary entry for one service type. text is the label, value is the code, and select is the
 * local checked flag; Java-serializable along with its fields.
 */
package app.menu.bean;

import java.io.Serializable;

/**
 * 派工筛选里的服务类型（ORDER_SEARCH_SERVICE_TYPE_LIST 字典 {text, value}）；select 为本地勾选状态。
 */
public class OrderSearchServiceTypeBean implements Serializable {

    private String text;
    private String value;
    /**
     * false unless set, so new entries show as unchecked.
     */
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
