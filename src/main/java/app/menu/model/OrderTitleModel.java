/*
 * The choosed flag lives only on each object, so keeping a single selected tab is up to the
 * caller, who must call setChoosed(false) on the others; a new or deserialized tab without the key
 * starts false.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 订单列表顶部的业务类型标签（ORDER_TITLE 返回 {content, value}）；choosed 只在本地标记当前选中的标签。
 */
public class OrderTitleModel implements Serializable {

    private String content; // 显示文字，如 "待处理"
    private String value; // 业务类型编码，作为列表请求的查询参数
    private boolean choosed; // 是否选中

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
