/*
 * Two-string dictionary item with accessors: text is what the user sees and value is the code that
 * is submitted. Both stay null until they are set or parsed, and Java-serializable since both
 * fields are strings.
 */
package app.menu.event;

import java.io.Serializable;

/**
 * 可选银行类型（BANK_TYPE_LIST 返回的字典项）：text 是银行名称，value 是银行类型编码
 * （如 TWOBKTE01），添加银行卡时作为 bankTypeCode 提交。
 * ChooseBankActivity 把选中项放进 Intent 返回，所以必须可序列化。
 */
public class ChooseBankBean implements Serializable {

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
