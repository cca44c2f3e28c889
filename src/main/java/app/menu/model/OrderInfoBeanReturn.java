/*
 * Serializable order section of the order detail. It holds a nested OrderData plus the door-visit
 * name, phone, address, time and the account of the staff member who made the visit. Every
 * accessor is a plain pass-through except deliveryTime, which is stored as a nullable Long.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 订单详情的【订单】
 */

public class OrderInfoBeanReturn implements Serializable {
    private OrderData orderData;

    private String doorName;// 上门的姓名
    private String doorPhone;// 上门的电话
    private String doorAddress;//上门的地址
    private Long deliveryTime;//上门的时间
    private String deliveryFounder;//上门的工作人员登录帐号

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorPhone() {
        return doorPhone;
    }

    public void setDoorPhone(String doorPhone) {
        this.doorPhone = doorPhone;
    }

    public String getDoorAddress() {
        return doorAddress;
    }

    public void setDoorAddress(String doorAddress) {
        this.doorAddress = doorAddress;
    }

    /**
     * Returns a primitive long that is 0 when no delivery time was set, so callers never unbox
     * null.
     */
    public long getDeliveryTime() {
        return deliveryTime==null?0:deliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryFounder() {
        return deliveryFounder;
    }

    public void setDeliveryFounder(String deliveryFounder) {
        this.deliveryFounder = deliveryFounder;
    }

    public OrderData getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }

}
