/*
 * Holds one cause option as text and value strings plus a flag. Accessors are direct, and nothing
 * here limits how many options are marked.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 宜家安装失败/未完成原因（IKEA_INSTALL_FAILL / IKEA_INSTALL_NOTSUCCESE 字典）；choosed 为本地选中状态。
 */
public class IKEACauseModel implements Serializable {

    private String text;
    private String value;
    private boolean choosed;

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

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
