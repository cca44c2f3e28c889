/*
 * Holds one assigned order with a getter and setter per field. Its fields largely share names with
 * OrderData, but it is a separate class, so changes to one do not carry over to the other. Strings
 * and boxed numbers stay null when a key is missing. No serialVersionUID is declared, so any field
 * change alters the derived one and breaks reading copies serialized before.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 派工详情（FIND_BY_WARKER）里的一张订单。
 */
public class RedeoloyDetailModel implements Serializable {

    /**
     * id and assignWorkerId are separate Strings; nothing here keeps them in step, and setting one
     * leaves the other unchanged.
     */
    private String id;
    private String orderNo;
    private String assignWorkerId; // 指派工单id
    private String orderSource;
    private String businessNo;
    private String serviceNo;
    private String serviceMode;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    private String deliveryPhone;
    /**
     * The address parts below sit beside consigneeAddress with no code joining or checking them,
     * so each must be set on its own.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Weight and volume are BigDecimal for exact sums: totalWeight.add(other) keeps 1.25 + 2.5 =
     * 3.75 without rounding, and a null on either side throws NullPointerException.
     */
    private BigDecimal totalWeight;
    private BigDecimal totalVolume;
    /**
     * Boxed, so summing rows into an int unboxes and throws NullPointerException on any row whose
     * value was never set; check for null or treat it as 0.
     */
    private Integer totalBalse; // 总件数
    /**
     * Test for a positive value with compareTo(BigDecimal.ZERO) > 0, since equals also weighs
     * scale and 0.00 does not equal 0.
     */
    private BigDecimal cargoPrice; // 货值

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
}
