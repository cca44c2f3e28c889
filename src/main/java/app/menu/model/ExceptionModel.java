/*
 * Describes one form field: its ids, label and subject text, type, description, default value, a
 * regex with its message, min and max bounds, selectable options and child fields. The children
 * and items lists can each hold further ExceptionModel lists, so the structure is a tree that
 * callers walk recursively. Nothing here checks input against the regex, min or max; the class
 * only carries them. Both lists are null until set and are returned by reference.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class ExceptionModel implements Serializable {

    private String id;
    private String formId;
    private String name;
    private String subject;
    private String type;
    private String description;
    private String defaultValue;
    /**
     * Stored as text only; no Pattern is compiled here, so a malformed pattern fails only where a
     * caller compiles it, with PatternSyntaxException.
     */
    private String regex;
    private String regexTit;
    /**
     * Both bounds default to 0 when unset, so a 0 bound cannot be told apart from a missing one.
     */
    private int max;
    private int min;
    /**
     * The getter returns this same list, so toggling checked on its entries changes this model's
     * state.
     */
    private List<ExceptionItemModel> items;
    private List<ExceptionModel> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getRegexTit() {
        return regexTit;
    }

    public void setRegexTit(String regexTit) {
        this.regexTit = regexTit;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public List<ExceptionItemModel> getItems() {
        return items;
    }

    public void setItems(List<ExceptionItemModel> items) {
        this.items = items;
    }

    public List<ExceptionModel> getChildren() {
        return children;
    }

    public void setChildren(List<ExceptionModel> children) {
        this.children = children;
    }
}
