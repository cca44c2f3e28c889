/*
 * Holds one order's full record as plain fields with a getter and setter each, plus one nested
 * OrderAppointment. Strings, boxed Integers and BigDecimals stay null when their key is missing,
 * while the one primitive, dispatch, falls back to false. Serializing an OrderData also writes
 * orderAppointment, so that type must be Serializable whenever it is set. With no
 * serialVersionUID, adding or removing a field changes the derived one and breaks reading older
 * copies.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderData implements Serializable {

    /**
     * Every String field here, from id to floor, may be null; nothing in this class fills defaults
     * or validates format.
     */
    private String id;
    private String orderNo;
    private String serviceNo;
    private String serviceMode;
    private String orderState;
    private String orderSource;
    /**
     * A primitive boolean cannot tell a missing key from an explicit false; both read back as
     * false from isDispatch.
     */
    private boolean dispatch;
    private String businessNo;
    private String consigneeName;
    private String consigneePhone;
    /**
     * The address is kept whole here and also split into province, city, district and street
     * below; nothing here keeps the two forms in step, so changing one through its setter leaves
     * the other as it was.
     */
    private String consigneeAddress;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * The delivery fields form a second contact set next to the consignee ones; each is set and
     * read on its own.
     */
    private String deliveryAddress;
    private String deliveryContacts;
    private String deliveryPhone;
    private String deliveryMemo;
    private String trunkOrderNo;
    /**
     * Volume and weight are BigDecimal, so sums stay exact: 0.1 plus 0.2 gives 0.3, where double
     * arithmetic gives 0.30000000000000004.
     */
    private BigDecimal totalVolume;
    private BigDecimal totalWeight;
    /**
     * Same key name as RedeoloyDetailModel.totalBalse; being boxed, int n = getTotalBalse() throws
     * NullPointerException when it was never set.
     */
    private Integer totalBalse;
    private BigDecimal cargoPrice;
    /**
     * Despite its name this is a String, not a boolean, so tests compare text, and a missing key
     * yields null rather than false.
     */
    private String boolCollection;
    /**
     * To show two decimals use setScale(2, RoundingMode.HALF_UP), which turns 12.345 into 12.35;
     * setScale(2) without a rounding mode throws ArithmeticException when digits would be dropped.
     */
    private BigDecimal collectionMoney;
    private String memo;
    private String branchMemo;
    /**
     * Boxed, so null for an absent key is distinct from 0; isElevator == 1 unboxes and throws on
     * null, so check for null first or use Integer.valueOf(1).equals(isElevator).
     */
    private Integer isElevator;
    /**
     * Held as text; Integer.parseInt(floor) throws NumberFormatException on null or any non-digit
     * text, so parse inside a check.
     */
    private String floor;
    /**
     * Null when the response has no appointment object, so check it before reading its fields.
     */
    private OrderAppointment orderAppointment;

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

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryContacts() {
        return deliveryContacts;
    }

    public void setDeliveryContacts(String deliveryContacts) {
        this.deliveryContacts = deliveryContacts;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public String getDeliveryMemo() {
        return deliveryMemo;
    }

    public void setDeliveryMemo(String deliveryMemo) {
        this.deliveryMemo = deliveryMemo;
    }

    public String getTrunkOrderNo() {
        return trunkOrderNo;
    }

    public void setTrunkOrderNo(String trunkOrderNo) {
        this.trunkOrderNo = trunkOrderNo;
    }

    public BigDecimal getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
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

    public String getBoolCollection() {
        return boolCollection;
    }

    public void setBoolCollection(String boolCollection) {
        this.boolCollection = boolCollection;
    }

    public BigDecimal getCollectionMoney() {
        return collectionMoney;
    }

    public void setCollectionMoney(BigDecimal collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getBranchMemo() {
        return branchMemo;
    }

    public void setBranchMemo(String branchMemo) {
        this.branchMemo = branchMemo;
    }

    public Integer getIsElevator() {
        return isElevator;
    }

    public void setIsElevator(Integer isElevator) {
        this.isElevator = isElevator;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public OrderAppointment getOrderAppointment() {
        return orderAppointment;
    }

    public void setOrderAppointment(OrderAppointment orderAppointment) {
        this.orderAppointment = orderAppointment;
    }
}
