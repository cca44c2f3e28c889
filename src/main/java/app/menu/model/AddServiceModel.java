/*
 * Bean for one fee option: costCode and costName identify it, and choosed is a selection flag. The
 * flag stays false until setChoosed(true) is called.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 加派费可选的费用项（ORDER_COST_SERVICE）。
 */
public class AddServiceModel implements Serializable {

    private String costCode; // 费用编码
    private String costName; // 费用名称
    private boolean choosed; // 是否选中

    public String getCostCode() {
        return costCode;
    }

    public void setCostCode(String costCode) {
        this.costCode = costCode;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
