/*
 * Holds one selectable reason: a code, a display name and a choosed flag that starts false.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * One exception reason of a failed check (CheckFailModel.VeerType).
 */
public class CheckExcptionItem implements Serializable {

    private String code;
    private String name;
    /**
     * Only setChoosed changes it, and nothing here syncs it across items, so single or multiple
     * choice is up to the caller.
     */
    private boolean choosed; // 是否选中

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
