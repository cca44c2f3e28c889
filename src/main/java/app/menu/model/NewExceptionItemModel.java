/*
 * Holds a named item with a checked flag and a list of NewChildrenBean; checked is a primitive, so
 * it starts false both on construction and when the key is absent, while children stays null.
 */
package app.menu.model;

import app.menu.bean.NewChildrenBean;
import java.io.Serializable;
import java.util.List;

public class NewExceptionItemModel implements Serializable {

    private String name;
    private boolean checked;
    private List<NewChildrenBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<NewChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<NewChildrenBean> children) {
        this.children = children;
    }
}
