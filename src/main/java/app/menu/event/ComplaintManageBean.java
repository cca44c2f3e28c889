/*
 * Holds a complaint record as fields with plain, unchecked getters and setters: order and service
 * identifiers, province, city and district codes with names, consignee contact details, complaint
 * type, amount and time, punishment details and several loosely typed Object fields. Because it
 * implements Serializable, it can be passed in an Intent extra or Bundle. Every value put in it
 * must then be serializable too, and renaming or retyping fields changes the default serialized
 * form, so older stored copies may no longer read back.
 */
package app.menu.event;

import java.io.Serializable;

public class ComplaintManageBean implements Serializable{

    private String id;
    private String orderId;
    private String orderNo;
    private String complainCode;
    private String serviceNo;
    private String service;
    private String orderState;
    private String provinceNo;
    private String province;
    private String cityNo;
    private String city;
    private String districtNo;
    private String district;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeAddress;
    private String abnormalType;
    private String objectType;
    private String complainType;
    /**
     * A double, so decimal amounts such as 0.1 are not stored exactly; round or format before
     * display or comparison.
     */
    private double complainMoney;
    private String complainName;
    /**
     * Primitive long, so an absent time reads as 0 rather than null; punishTime and
     * punishDisposeTime behave the same way.
     */
    private long complainTime;
    /**
     * Typed as Object, so it can hold any value; callers must check the runtime type before
     * casting, and serialization fails if the value is not serializable.
     */
    private Object startTime;
    private Object endTime;
    /**
     * Object here while objectType beside it is a String, so the two cannot be handled alike.
     */
    private Object objectId;
    /**
     * Explicitly 0, the same as the int default; the setter accepts any int.
     */
    private int isComplain = 0;
    private String punishName;
    private long punishTime;
    /**
     * Object, unlike the String punishName, so reading it as text needs a type check first.
     */
    private Object punishDisposeName;
    private long punishDisposeTime;
    /**
     * Like the other Object fields, any type may land here, and a null reads back as null.
     */
    private Object result;
    /**
     * type, queryType and codeQueryType are all untyped and independent of the String complainType
     * and objectType fields.
     */
    private Object type;
    private Object queryType;
    private Object codeQueryType;
    private String complainTypeName;
    private String shenSuId;
    /**
     * Returns whatever was set, or null if never set; no lookup from complainType happens here.
     */
    public String getComplainTypeName() {
        return complainTypeName;
    }

    public void setComplainTypeName(String complainTypeName) {
        this.complainTypeName = complainTypeName;
    }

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
    public String getComplainCode() {
        return complainCode;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getProvinceNo() {
        return provinceNo;
    }

    public void setProvinceNo(String provinceNo) {
        this.provinceNo = provinceNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictNo() {
        return districtNo;
    }

    public void setDistrictNo(String districtNo) {
        this.districtNo = districtNo;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    /**
     * Returns the raw double with no rounding, so 0.0 can mean either zero or never set.
     */
    public double getComplainMoney() {
        return complainMoney;
    }

    public void setComplainMoney(double complainMoney) {
        this.complainMoney = complainMoney;
    }

    public String getComplainName() {
        return complainName;
    }

    public void setComplainName(String complainName) {
        this.complainName = complainName;
    }

    /**
     * Returns 0 when no time was set, so callers should treat 0 as missing before formatting it as
     * a time.
     */
    public long getComplainTime() {
        return complainTime;
    }

    public void setComplainTime(long complainTime) {
        this.complainTime = complainTime;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getObjectId() {
        return objectId;
    }

    public void setObjectId(Object objectId) {
        this.objectId = objectId;
    }

    /**
     * Returns the stored int as is; nothing here limits it to particular values.
     */
    public int getIsComplain() {
        return isComplain;
    }

    public void setIsComplain(int isComplain) {
        this.isComplain = isComplain;
    }

    public String getPunishName() {
        return punishName;
    }

    public void setPunishName(String punishName) {
        this.punishName = punishName;
    }

    public long getPunishTime() {
        return punishTime;
    }

    public void setPunishTime(long punishTime) {
        this.punishTime = punishTime;
    }

    /**
     * Returns an Object, so string concatenation turns a null into the text null.
     */
    public Object getPunishDisposeName() {
        return punishDisposeName;
    }

    public void setPunishDisposeName(Object punishDisposeName) {
        this.punishDisposeName = punishDisposeName;
    }

    public long getPunishDisposeTime() {
        return punishDisposeTime;
    }

    public void setPunishDisposeTime(long punishDisposeTime) {
        this.punishDisposeTime = punishDisposeTime;
    }

    /**
     * Returns the stored Object without conversion.
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getQueryType() {
        return queryType;
    }

    public void setQueryType(Object queryType) {
        this.queryType = queryType;
    }

    public Object getCodeQueryType() {
        return codeQueryType;
    }

    public void setCodeQueryType(Object codeQueryType) {
        this.codeQueryType = codeQueryType;
    }

    public String getShenSuId() {
        return shenSuId;
    }

    public void setShenSuId(String shenSuId) {
        this.shenSuId = shenSuId;
    }
}
