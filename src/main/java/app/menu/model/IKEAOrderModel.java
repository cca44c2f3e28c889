/*
 * Holds one order row as plain fields, each with a getter and setter. Every field is a reference
 * type, so a key the response leaves out stays null rather than becoming 0 or false. Because the
 * row travels as a Serializable extra, any new field type must itself be Serializable. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and a field change
 * makes copies written under the old shape fail to read.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 宜家订单列表的一行（配送、安装、山姆退货共用）。字段名与 IKEA_DISTRIBUTION / IKEA_INSTALL /
 * IKEA_SAMSDATA / IKEA_ORDER_SEARCH 返回的 JSON 键一致；整个对象经 Intent 的 "model" 传给详情页。
 */
public class IKEAOrderModel implements Serializable {

    /**
     * Both id and orderId may be null on the same row, so code that needs a key should check each
     * rather than assume one is set.
     */
    private String id; // 主键
    private String orderId; // 订单id（部分接口返回此字段代替 id）
    private String orderNumber; // 订单号
    /**
     * The state is a single String; to read its parts, split on an escaped pipe:
     * "40|1".split("\\|") gives "40" and "1", while split("|") is read as a regex and splits every
     * character apart.
     */
    private String orderState; // 订单状态，形如 "40|1"
    private String name; // 收货人
    private String mobilePhone; // 收货人手机
    private String city;
    private String district;
    private String address1; // 山姆订单地址
    private String addresses; // 配送/安装地址
    /**
     * Boxed Long, so assigning a null start or end to a long unboxes and throws
     * NullPointerException; with both present, a two-hour window has end minus start equal to
     * 7200000.
     */
    private Long appointmentStartTime; // 预约开始时间（毫秒）
    private Long appointmentEndTime; // 预约结束时间（毫秒）
    /**
     * A String, so compare with "3".equals(timeContrast); == compares references and can be false
     * for equal text.
     */
    private String timeContrast; // 时效对比：2 即将超时，3 已超时
    private Integer totalPackages; // 总件数
    private BigDecimal totalVolume;
    private BigDecimal totalWeight;
    private BigDecimal vatAmount; // 货值（含税）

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

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
    }

    public Long getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(Long appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public Long getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public void setAppointmentEndTime(Long appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public String getTimeContrast() {
        return timeContrast;
    }

    public void setTimeContrast(String timeContrast) {
        this.timeContrast = timeContrast;
    }

    public Integer getTotalPackages() {
        return totalPackages;
    }

    public void setTotalPackages(Integer totalPackages) {
        this.totalPackages = totalPackages;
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

    public BigDecimal getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(BigDecimal vatAmount) {
        this.vatAmount = vatAmount;
    }
}
