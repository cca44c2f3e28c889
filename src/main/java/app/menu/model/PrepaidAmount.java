/*
 * Pairs a fee name with its prepaid amount as a serializable bean.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 预付金额
 */
public class PrepaidAmount implements Serializable {

    private String costName;//费用名称
    private BigDecimal money;                 //金额

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    /**
     * Returned raw, so a missing amount is null, not zero.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
