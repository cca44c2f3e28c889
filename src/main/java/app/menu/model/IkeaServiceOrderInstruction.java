/*
 * Holds one instruction as four independent Strings with no logic; nothing here checks or links
 * them to each other.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * One install instruction of an IKEA service order.
 */
public class IkeaServiceOrderInstruction implements Serializable {

    private String code;
    private String text;
    private String selector;
    /**
     * Held as text, so sorting by it compares characters and "10" comes before "2"; parse with
     * Integer.parseInt for numeric order.
     */
    private String position; // 序号, set by the client

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
