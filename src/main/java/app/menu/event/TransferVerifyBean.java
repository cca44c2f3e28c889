/*
 * Models one row of the transfer review list: order and service ids, consignee and delivery
 * contacts, the region, and cargo totals, plus an int review state. Amounts and totals are
 * nullable boxed or BigDecimal values, so any of them may be absent and needs a null check before
 * maths or unboxing. The state is a primitive that defaults to 0, so a row whose state was never
 * set reads as pending.
 */
package app.menu.event;

import java.math.BigDecimal;

/**
 * 转单审核列表的一行（ORDER_TURN_VERIFY）。state：0 待审核，1 已通过，2 已驳回。
 */
public class TransferVerifyBean {

    private String id; // 订单id，点开详情时使用
    private String orderNo;
    private String orderSource;
    private String businessNo;
    private String serviceNo;
    private String serviceMode;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    private String deliveryPhone;
    private String province;
    private String city;
    private String district;
    /**
     * Null when not set; check it before calling compareTo or formatting it.
     */
    private BigDecimal totalWeight;
    /**
     * Same null rule as totalWeight.
     */
    private BigDecimal totalVolume;
    /**
     * Boxed Integer, so assigning a null value to an int throws NullPointerException during
     * unboxing.
     */
    private Integer totalBalse; // 总件数
    /**
     * Exact BigDecimal: compare with compareTo, because 100.0 and 100.00 are not equal under
     * equals.
     */
    private BigDecimal cargoPrice; // 货值
    /**
     * Primitive with a default of 0, so a row missing its state shows as pending. Test values with
     * ==, for example 2 for rejected.
     */
    private int state; // 审核状态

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
