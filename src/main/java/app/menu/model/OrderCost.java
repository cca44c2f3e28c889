/*
 * Pairs a cost name with a BigDecimal amount; compare amounts with compareTo, since new
 * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false while compareTo returns 0.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderCost implements Serializable {

    private String costName;
    private BigDecimal recountMoney;

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public BigDecimal getRecountMoney() {
        return recountMoney;
    }

    public void setRecountMoney(BigDecimal recountMoney) {
        this.recountMoney = recountMoney;
    }
}
