/*
 * Carries one order record as a mutable bean: identifiers, receiver and consignee text, region
 * parts, weights, volumes, counts, a nested OrderData and a local selection flag. Every accessor
 * reads or writes its field directly with no checks, so values stay exactly as set. The int, long
 * and boolean fields default to 0 or false when never set, while the String, BigDecimal and
 * OrderData fields default to null. It implements Serializable, so Java serialization of the whole
 * object succeeds only if a non-null OrderData it holds is serializable too.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One order of the care-of (transfer) lists.
 */
public class CareOfOrderModel implements Serializable {

    /**
     * These six id strings sit side by side; none is derived from another here, so each must be
     * set on its own.
     */
    private String id;
    private String orderId;
    private String orderNo;
    private String infoId;
    private String assignId;
    private String sourceId;
    /**
     * Being an int, state reads 0 when never set, which cannot be told apart from an explicitly
     * set 0.
     */
    private int state; // 0 正在转单 1 转单成功 2 审核失败
    /**
     * Stored as a raw long with no unit or time zone applied here; it is 0 when unset.
     */
    private long startTime;
    /**
     * receiveName and receivePhone are kept apart from the consignee fields, and nothing here
     * copies one set into the other.
     */
    private String receiveName;
    private String receivePhone;
    private String orderSource;
    private String businessNo;
    private String serviceNo;
    private String serviceMode;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    private String deliveryPhone;
    /**
     * Province, city, district and street are separate strings; nothing here joins them or checks
     * them against consigneeAddress.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * BigDecimal keeps scale, so compare weights and volumes with compareTo: new
     * BigDecimal("2.5").equals(new BigDecimal("2.50")) is false, while compareTo returns 0. These
     * fields stay null when absent.
     */
    private BigDecimal totalWeight;
    private BigDecimal totalVolume;
    /**
     * Kept as an int, so a missing count reads as 0 rather than null.
     */
    private int totalBalse;
    /**
     * The sum fields are independent of the total fields; nothing here adds them up or checks one
     * against the other.
     */
    private int sumCount;
    private BigDecimal sumWeight;
    private BigDecimal sumVolume;
    /**
     * The getter hands back this same instance, so changes made through it affect this order.
     */
    private OrderData orderData;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked; // 是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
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

    public int getTotalBalse() {
        return totalBalse;
    }

    public void setTotalBalse(int totalBalse) {
        this.totalBalse = totalBalse;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public BigDecimal getSumWeight() {
        return sumWeight;
    }

    public void setSumWeight(BigDecimal sumWeight) {
        this.sumWeight = sumWeight;
    }

    public BigDecimal getSumVolume() {
        return sumVolume;
    }

    public void setSumVolume(BigDecimal sumVolume) {
        this.sumVolume = sumVolume;
    }

    public OrderData getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Mutates this object in place, so every holder of the same instance sees the new flag.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
