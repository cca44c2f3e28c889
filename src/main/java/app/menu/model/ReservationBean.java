/*
 * Holds one reserved order row. It carries two kinds of values: server fields for the order, the
 * consignee and address, cargo totals and times, and group and row fields that are filled in
 * locally. Every field is reached only through plain getters and setters, so the object has no
 * logic of its own. Any agreement between fields, such as the group header values, is kept by
 * whoever fills the object. Being Serializable, it can be written with Java serialization as a
 * whole.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 已预约订单列表的一行（ORDER_RESERVATION 的 orders[].order[]）。years/month/day/orderNum
 * 只在每个日期分组的第一行由 ReservationListData 填上；choose、checkText、buttonType、position
 * 是本地状态，行内按钮把整个对象经 EventBus 发给 ReservationFragment。
 */
public class ReservationBean implements Serializable {

    private String id;
    private String orderNo;
    private String assignWorkerId; // 指派工单id
    private String orderSource;
    private String businessNo;
    private String serviceNo;
    private String serviceMode;
    private String serviceModeName;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    private String deliveryPhone;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Weight, volume and cargo value use BigDecimal so decimal amounts keep their exact digits.
     * They stay null when never set, so callers must check them before doing arithmetic or
     * formatting.
     */
    private BigDecimal totalWeight;
    private BigDecimal totalVolume;
    /**
     * Boxed Integer, unlike the int fields below, so it can be null. Auto-unboxing a null value
     * here into an int throws NullPointerException.
     */
    private Integer totalBalse; // 总件数
    private BigDecimal cargoPrice; // 货值
    /**
     * Both window times default to 0 when unset. If passed to DateUtils.format, a 0 gives an empty
     * string rather than a formatted time.
     */
    private long arrangedStartTime; // 预约开始时间
    private long arrangedEndTime; // 预约结束时间
    private long operationTime; // 到货时间（毫秒），派工时以逗号拼接传给预约派工页
    /**
     * The sign carries meaning, so this must not be stored as an absolute value; for example, -30
     * means 30 seconds past the limit.
     */
    private long orderTime; // 距预约超时的剩余秒数，负数为已超时
    /**
     * Group header values. On rows after the first of a date group they keep the int default 0, so
     * reading them from such a row gives 0, not the group's date.
     */
    private int years;
    private int month;
    private int day;
    private int orderNum; // 该日期的订单数
    /**
     * These local fields start as false, null, 0 and 0. They are not part of the server data and
     * must be set before the row is handed on.
     */
    private boolean choose; // 是否勾选
    private String checkText; // 分组的"全选/取消"文字
    /**
     * Any value other than 1 or 2, including the default 0, matches neither action.
     */
    private int buttonType; // 1 改约，2 派工
    /**
     * Stored as a plain int at the time it is set, so it no longer matches the row if rows are
     * later inserted or removed.
     */
    private int position; // 所在行

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAssignWorkerId() {
        return assignWorkerId;
    }

    public void setAssignWorkerId(String assignWorkerId) {
        this.assignWorkerId = assignWorkerId;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public String getServiceModeName() {
        return serviceModeName;
    }

    public void setServiceModeName(String serviceModeName) {
        this.serviceModeName = serviceModeName;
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

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public BigDecimal getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
    }

    public Integer getTotalBalse() {
        return totalBalse;
    }

    public void setTotalBalse(Integer totalBalse) {
        this.totalBalse = totalBalse;
    }

    public BigDecimal getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(BigDecimal cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    public long getArrangedStartTime() {
        return arrangedStartTime;
    }

    public void setArrangedStartTime(long arrangedStartTime) {
        this.arrangedStartTime = arrangedStartTime;
    }

    public long getArrangedEndTime() {
        return arrangedEndTime;
    }

    public void setArrangedEndTime(long arrangedEndTime) {
        this.arrangedEndTime = arrangedEndTime;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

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

    /**
     * The boolean getter uses the is- prefix, so bean-style mappers see the property as choose.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getCheckText() {
        return checkText;
    }

    public void setCheckText(String checkText) {
        this.checkText = checkText;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
