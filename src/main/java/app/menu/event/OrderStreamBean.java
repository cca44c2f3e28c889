/*
 * Models one settlement ledger row: ids and names of the cost, an exact BigDecimal amount, a
 * direction flag, the order type, a time and the consignee. Only the direction flag decides how
 * the amount is signed or labelled.
 */
package app.menu.event;

import java.math.BigDecimal;

/**
 * 订单结算流水（ACCOUNT_FLOW）的一行。inOut：1 收入，其他为支出。
 */
public class OrderStreamBean {

    private String code; // 流水号
    private String costNo; // 费用编码
    private String costName; // 费用名称
    /**
     * BigDecimal keeps amounts exact. Compare amounts with compareTo, because equals treats 1.0
     * and 1.00 as different values.
     */
    private BigDecimal money;
    /**
     * Test inOut == 1 for income rather than != 0, since 0, 2 or any other value counts as an
     * outgoing entry.
     */
    private int inOut;
    private String orderType;
    /**
     * A string of milliseconds; parse it with Long.parseLong before building a date.
     */
    private String foundTime; // 时间（毫秒）
    private String consigneeName;
    private String consigneePhone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCostNo() {
        return costNo;
    }

    public void setCostNo(String costNo) {
        this.costNo = costNo;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public int getInOut() {
        return inOut;
    }

    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }
}
