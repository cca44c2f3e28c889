/*
 * Models one option with an id, a name, a checked flag and child ExceptionModel nodes, so options
 * and ExceptionModel fields can nest to any depth.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class ExceptionItemModel implements Serializable {

    private String id;
    private String name;
    private boolean checked;
    /**
     * This list stays null unless set, so code walking the tree must check it for null before
     * iterating.
     */
    private List<ExceptionModel> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public List<ExceptionModel> getChildren() {
        return children;
    }

    public void setChildren(List<ExceptionModel> children) {
        this.children = children;
    }
}
