/*
 * A text/value pair of Strings; look-ups match value with String.equals, and both fields stay null
 * if their keys are missing.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * Display text for an install instruction code (value).
 */
public class OrderInstallExplainBean implements Serializable {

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
