/*
 * One page of the appointment list reply: order groups in orders and a totals object in orderNum,
 * which AppointmentAllListData flattens and forwards to AppointmentActivity.refreshNumber.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预约列表
 */

public class AppointDataModel implements Serializable {
    private List<AppointListModel> orders;
    private OrderNumber orderNum;

    public List<AppointListModel> getOrders() {
        return orders;
    }

    public void setOrders(List<AppointListModel> orders) {
        this.orders = orders;
    }

    public OrderNumber getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(OrderNumber orderNum) {
        this.orderNum = orderNum;
    }
}
