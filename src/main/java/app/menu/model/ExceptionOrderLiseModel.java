/*
 * Holds one row of an exception order list: the process, task and serial identifiers of the
 * exception, plus the order's numbers, state, consignee, addresses, region parts, weight, volume,
 * piece count and cargo value. All accessors read or write fields directly with no checks. Every
 * field has an object type, so each one is null until set. It implements Serializable, and all of
 * its field types are String, BigDecimal or Integer, so a whole row can be written with Java
 * serialization.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 异常订单列表的一行（我的异常 / 待办 / 已完成），来自 EXCEPTION_MINE、EXCEPTION_PENDING；
 * 经 Intent 的 "orderModel" 传给异常详情和异常处理页。
 */
public class ExceptionOrderLiseModel implements Serializable {

    /**
     * id, flowId and taskId are distinct identifiers held as strings; none is derived from another
     * here.
     */
    private String id; // 流程实例id
    private String flowId; // 流程id
    private String taskId; // 任务id
    /**
     * A String can be either null or empty, so test for both before treating a row as having a
     * task.
     */
    private String taskKey; // 任务节点key，为空表示没有待办任务
    private String abnormalSerialNo; // 异常流水号
    private String abnormalType; // 异常类型名称
    private String orderNo;
    /**
     * orderState is a String, so compare it with equals rather than ==.
     */
    private String orderState;
    private String orderSource;
    private String businessNo;
    private String serviceNo;
    private String serviceMode;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    /**
     * deliveryAddress and consigneeAddress are independent strings, and nothing here builds either
     * one from the province, city, district and street parts.
     */
    private String deliveryAddress;
    private String deliveryPhone;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * These are null when absent; BigDecimal equality depends on scale, so compare with compareTo:
     * 1.0 and 1.00 are equal that way but not with equals.
     */
    private BigDecimal totalWeight;
    private BigDecimal totalVolume;
    /**
     * Being an Integer, it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer totalBalse; // 总件数
    /**
     * The cargo value is text rather than a number, so it must be parsed before any arithmetic.
     */
    private String cargoPrice; // 货值

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getAbnormalSerialNo() {
        return abnormalSerialNo;
    }

    public void setAbnormalSerialNo(String abnormalSerialNo) {
        this.abnormalSerialNo = abnormalSerialNo;
    }

    public String getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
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

    public String getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(String cargoPrice) {
        this.cargoPrice = cargoPrice;
    }
}
