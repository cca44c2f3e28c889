/*
 * Pairs one display text with its code as two strings; both are null until set and are returned
 * unchanged.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 预约超时原因（CAUSE 字典）的一项。
 */
public class CauseModel implements Serializable {

    private String text; // 原因文字
    private String value; // 原因编码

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
