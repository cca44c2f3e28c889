/*
 * Wraps one list of ExceptionModel; children is null when absent, and serializing this needs
 * ExceptionModel to be Serializable.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class LunchExceptionDetailModel implements Serializable {

    private List<ExceptionModel> children;

    public List<ExceptionModel> getChildren() {
        return children;
    }

    public void setChildren(List<ExceptionModel> children) {
        this.children = children;
    }
}
