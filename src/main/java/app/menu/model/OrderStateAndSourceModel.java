/*
 * One dictionary entry; to show a code's text, scan the list for the entry whose
 * value.equals(code), and allow for no match, since the list may lack that code.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 订单状态/来源字典的一项 {text, value}。
 */
public class OrderStateAndSourceModel implements Serializable {

    private String text;
    private String value;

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
}
