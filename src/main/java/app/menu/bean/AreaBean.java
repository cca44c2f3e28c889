/*
 * Describes one area record: its own number and name, its parent area's number and name, an int
 * type, and six loosely typed record fields from status to updatetime. It also keeps a selected
 * flag that is not record data. The whole object is Serializable, so it can be passed around as a
 * single value.
 */
package app.menu.bean;

import java.io.Serializable;

/**
 * Serializable holds only while every field value is serializable; the Object fields accept any
 * value, and one that is not serializable makes serialization fail at runtime.
 */
public class AreaBean implements Serializable{

    private String areaNo;
    private String areaName;
    private String parentareaNo;
    private String parentareaName;
    /**
     * areaType is a primitive int, so it reads 0, not null, when it has never been set.
     */
    private int areaType;
    /**
     * The fields from status through updatetime are typed Object, so callers must cast or check
     * the runtime type before using them as text or numbers.
     */
    private Object status;
    private Object memo;
    private Object founder;
    private Object foundtime;
    private Object updater;
    private Object updatetime;
    /**
     * selected starts false and changes only through setSelected; because it is not transient, it
     * is serialized with the area data.
     */
    private boolean selected=false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getParentareaNo() {
        return parentareaNo;
    }

    public void setParentareaNo(String parentareaNo) {
        this.parentareaNo = parentareaNo;
    }

    public String getParentareaName() {
        return parentareaName;
    }

    public void setParentareaName(String parentareaName) {
        this.parentareaName = parentareaName;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getMemo() {
        return memo;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public Object getFounder() {
        return founder;
    }

    public void setFounder(Object founder) {
        this.founder = founder;
    }

    public Object getFoundtime() {
        return foundtime;
    }

    public void setFoundtime(Object foundtime) {
        this.foundtime = foundtime;
    }

    public Object getUpdater() {
        return updater;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    public Object getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Object updatetime) {
        this.updatetime = updatetime;
    }
}
