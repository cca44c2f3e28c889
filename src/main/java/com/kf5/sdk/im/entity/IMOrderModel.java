/*
 * Holds one order record as a plain mutable bean: each field is private and is read or written
 * only through its own getter and setter, with no validation, no cross-field rules and no required
 * call order. Most getters return the stored value as is, so unset String fields come back as
 * null. The getters for aging, totalBalse, opTime, totalWeight and totalVolume instead substitute
 * zero when the field is null, so callers can do arithmetic on them without null checks. The class
 * implements Serializable, and every field is of a serializable type, so a whole instance can go
 * through Java serialization.
 */
package com.kf5.sdk.im.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class IMOrderModel implements Serializable {
    private String id;
    private String orderNo;
    private String service;
    private String serviceNo;
    private String orderSource;
    private String province;
    private String city;
    private String distric;
    private String street;
    /**
     * Boxed rather than primitive, so an absent value stays null in the field; getTotalBalse turns
     * that null into 0 on read.
     */
    private Integer totalBalse;
    private BigDecimal totalWeight;
    private BigDecimal totalVolume;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    private String orderState;
    /**
     * Like totalBalse, null here means unset and getAging reads it as 0; opTime below follows the
     * same rule with a long zero.
     */
    private Integer aging;
    private Long opTime;
    private String freezeType;
    private String freezeMemo;
    private String business;
    private String businessNo;
    private String orderTurnInfoId;
    private String cargoPrice;
    private String infoId;
    private String deliveryAddress;
    private String deliveryPhone;
    private String serviceTypeCode;
    private String outOrderNo;
    private String timeout;
    private String isCancel;

    private String assignWorkerId;

    private String atPresent;

    /**
     * Starts false, so an instance that never calls setDispatch reports not dispatched.
     */
    private boolean dispatch = false;

    private String serviceMode;

    /**
     * Starts at 0 and is a primitive, so unlike the boxed numeric fields it can never be null.
     */
    private int buttonType = 0;

    /**
     * isCancel is a String, not a boolean, and is returned as stored with no default, so null and
     * any text value pass through unchanged.
     */
    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    public String getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(String cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    /**
     * The conditional mixes the int 0 with an Integer, so a set value is unboxed and reboxed; the
     * result is never null, e.g. an unset aging returns 0.
     */
    public Integer getAging() {
        return aging == null ? 0 : aging;
    }

    public void setAging(Integer aging) {
        this.aging = aging;
    }

    public String getAtPresent() {
        return atPresent;
    }

    public void setAtPresent(String atPresent) {
        this.atPresent = atPresent;
    }

    public String getFreezeType() {
        return freezeType;
    }

    public void setFreezeType(String freezeType) {
        this.freezeType = freezeType;
    }

    public String getFreezeMemo() {
        return freezeMemo;
    }

    public void setFreezeMemo(String freezeMemo) {
        this.freezeMemo = freezeMemo;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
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

    public String getDistric() {
        return distric;
    }

    public void setDistric(String distric) {
        this.distric = distric;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    /**
     * Same null-to-zero rule as getAging: after setTotalBalse(null) this returns 0, not null.
     */
    public Integer getTotalBalse() {
        return totalBalse == null ? 0 : totalBalse;
    }

    public void setTotalBalse(Integer totalBalse) {
        this.totalBalse = totalBalse;
    }

    /**
     * The int literal 0 and the Long field are promoted to long, so an unset opTime yields Long 0L
     * rather than null.
     */
    public Long getOpTime() {
        return opTime == null ? 0 : opTime;
    }

    public void setOpTime(Long opTime) {
        this.opTime = opTime;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getAssignWorkerId() {
        return assignWorkerId;
    }

    public void setAssignWorkerId(String assignWorkerId) {
        this.assignWorkerId = assignWorkerId;
    }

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

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }


    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Builds a fresh BigDecimal zero on each call without storing it, so the field stays null;
     * compare results with compareTo, since equals treats 0 and 0.00 as different because of
     * scale.
     */
    public BigDecimal getTotalWeight() {
        return totalWeight == null ? new BigDecimal(0) : totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Same rule as getTotalWeight: null reads as a new zero with scale 0, e.g. an unset volume
     * gives 0 while a stored 0.000 is returned as is.
     */
    public BigDecimal getTotalVolume() {
        return totalVolume == null ? new BigDecimal(0) : totalVolume;
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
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

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    /**
     * timeout is held as a raw String with no parsing or default, so unlike the numeric getters
     * this returns null when never set.
     */
    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getOrderTurnInfoId() {
        return orderTurnInfoId;
    }

    public void setOrderTurnInfoId(String orderTurnInfoId) {
        this.orderTurnInfoId = orderTurnInfoId;
    }
}
