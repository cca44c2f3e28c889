/*
 * Pairs a display name with a checked flag that starts false and changes only through setChecked.
 */
package app.menu.model;

import java.io.Serializable;

public class ExceptionTypeModel implements Serializable {

    private String name;
    private boolean checked;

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
}
