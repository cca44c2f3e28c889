/*
 * Same date-group shape as the reserved list, but its rows are AppointOrderModel: year, month,
 * day, an order count and that day's orders.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * A date group of orders waiting to be redeployed: the date, the number of orders and the rows.
 */
public class WaitRedeployListModel implements Serializable {

    private int years;
    private int month;
    private int day;
    private int orderNum; // 该日期的订单数量
    /**
     * Null until set. orderNum is stored on its own and is not derived from this list's size.
     */
    private List<AppointOrderModel> order; // 该日期的订单

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public List<AppointOrderModel> getOrder() {
        return order;
    }

    public void setOrder(List<AppointOrderModel> order) {
        this.order = order;
    }
}
