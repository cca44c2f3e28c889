/*
 * One node of an exception form tree. It holds a subject with a type, a default value, the
 * selectable NewExceptionItemModel options and child nodes of the same class, so a whole form can
 * be walked recursively. NewSelectDialog shows subject as its title and items as its rows.
 */
package app.menu.bean;

import app.menu.model.NewExceptionItemModel;
import java.io.Serializable;
import java.util.List;

public class NewChildrenBean implements Serializable {

    private String subject;
    private String type;
    private String defaultValue;
    /**
     * Options offered for this node; NewSelectDialog substitutes an empty list when this is null.
     */
    private List<NewExceptionItemModel> items;
    /**
     * Nested nodes have this same shape, so a walk must stop at a null or empty list.
     */
    private List<NewChildrenBean> children;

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

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<NewExceptionItemModel> getItems() {
        return items;
    }

    public void setItems(List<NewExceptionItemModel> items) {
        this.items = items;
    }

    public List<NewChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<NewChildrenBean> children) {
        this.children = children;
    }
}
