/*
 * Carries the full detail of one order as a Serializable bean: title and number, state, customer
 * name and three phones, address parts, an appointment window, service names, package count,
 * volume, weight, amounts, flag strings, signature fields, order lines, instructions, a sign
 * record and abnormal records. Accessors read and write fields directly, with no derived values
 * and no checks. A nested static class holds the abnormal record, and two fields of that type sit
 * on the order. Java serialization of an instance needs every non-null field to be serializable,
 * including the nested line, instruction and sign objects.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Detail of an IKEA distribution, install or SAMS order.
 */
public class IKEAOrderInfoModel implements Serializable {

    private String title;
    private String orderNumber;
    private String orderState;
    private String name;
    /**
     * The three phone strings are kept side by side; nothing here picks one or falls back between
     * them, so display code must choose.
     */
    private String primaryPhone;
    private String secondaryPhone;
    private String mobilePhone;
    private String city;
    private String district;
    /**
     * address1 and addresses are separate strings, and no relation between them is enforced here;
     * city, district and zone are stored apart as well.
     */
    private String address1;
    private String addresses;
    private String zone;
    /**
     * The window bounds are raw longs that default to 0 when unset. Nothing here checks that the
     * start is not after the end, or converts the pair to a date or zone.
     */
    private long appointmentStartTime;
    private long appointmentEndTime;
    /**
     * Kept as text; nothing here compares it with the appointment times.
     */
    private String timeContrast;
    private String serviceNames;
    /**
     * Being an Integer, it is null when absent, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer totalPackages;
    /**
     * Volume, weight and both amounts are BigDecimal and null when absent; compare them with
     * compareTo, since equals also checks scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal totalVolume;
    private BigDecimal totalWeight;
    /**
     * Kept apart from amount; nothing here adds or subtracts the two.
     */
    private BigDecimal vatAmount; // 增值税金额
    private BigDecimal amount;
    /**
     * A String flag, so test it as "1".equals(cashOnDelivery) to avoid a NullPointerException when
     * it is unset.
     */
    private String cashOnDelivery; // 1 到付
    private String messageToSp;
    private String sacIf; // 1 自提单
    /**
     * Another String flag, and this class defines none of its values.
     */
    private String abnormalIf;
    /**
     * The sing fields are all plain strings, including the time, so no parsing or formatting
     * happens here.
     */
    private String singName;
    private String singPicture;
    private String singTime;
    /**
     * Both line lists share the IkeaOrderLineList element type. The getters return the stored
     * lists themselves, so a caller's edits change this order.
     */
    private List<IkeaOrderLineList> ikeaOrderLineList;
    private List<IkeaOrderLineList> ikeaServiceOrderLines;
    /**
     * The instruction list and the sign object are references kept exactly as set, and they are
     * null until assigned.
     */
    private List<IkeaServiceOrderInstruction> ikeaServiceOrderInstructions;
    private IkeaServiceOrderSign ikeaServiceOrderSign;
    private IkeaAbnormalShipmentService ikeaAbnormalShipmentService;
    /**
     * Despite its name, this field holds a single IkeaAbnormalShipmentService, not a collection,
     * and it is independent of the field above.
     */
    private IkeaAbnormalShipmentService ikeaAbnormalShipmentServiceList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPrimaryPhone() {
        return primaryPhone;
    }

    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }

    public void setSecondaryPhone(String secondaryPhone) {
        this.secondaryPhone = secondaryPhone;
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

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public long getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(long appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public long getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public void setAppointmentEndTime(long appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public String getTimeContrast() {
        return timeContrast;
    }

    public void setTimeContrast(String timeContrast) {
        this.timeContrast = timeContrast;
    }

    public String getServiceNames() {
        return serviceNames;
    }

    public void setServiceNames(String serviceNames) {
        this.serviceNames = serviceNames;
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

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCashOnDelivery() {
        return cashOnDelivery;
    }

    public void setCashOnDelivery(String cashOnDelivery) {
        this.cashOnDelivery = cashOnDelivery;
    }

    public String getMessageToSp() {
        return messageToSp;
    }

    public void setMessageToSp(String messageToSp) {
        this.messageToSp = messageToSp;
    }

    public String getSacIf() {
        return sacIf;
    }

    public void setSacIf(String sacIf) {
        this.sacIf = sacIf;
    }

    public String getAbnormalIf() {
        return abnormalIf;
    }

    public void setAbnormalIf(String abnormalIf) {
        this.abnormalIf = abnormalIf;
    }

    public String getSingName() {
        return singName;
    }

    public void setSingName(String singName) {
        this.singName = singName;
    }

    public String getSingPicture() {
        return singPicture;
    }

    public void setSingPicture(String singPicture) {
        this.singPicture = singPicture;
    }

    public String getSingTime() {
        return singTime;
    }

    public void setSingTime(String singTime) {
        this.singTime = singTime;
    }

    public List<IkeaOrderLineList> getIkeaOrderLineList() {
        return ikeaOrderLineList;
    }

    public void setIkeaOrderLineList(List<IkeaOrderLineList> ikeaOrderLineList) {
        this.ikeaOrderLineList = ikeaOrderLineList;
    }

    public List<IkeaOrderLineList> getIkeaServiceOrderLines() {
        return ikeaServiceOrderLines;
    }

    public void setIkeaServiceOrderLines(List<IkeaOrderLineList> ikeaServiceOrderLines) {
        this.ikeaServiceOrderLines = ikeaServiceOrderLines;
    }

    public List<IkeaServiceOrderInstruction> getIkeaServiceOrderInstructions() {
        return ikeaServiceOrderInstructions;
    }

    public void setIkeaServiceOrderInstructions(List<IkeaServiceOrderInstruction> ikeaServiceOrderInstructions) {
        this.ikeaServiceOrderInstructions = ikeaServiceOrderInstructions;
    }

    public IkeaServiceOrderSign getIkeaServiceOrderSign() {
        return ikeaServiceOrderSign;
    }

    public void setIkeaServiceOrderSign(IkeaServiceOrderSign ikeaServiceOrderSign) {
        this.ikeaServiceOrderSign = ikeaServiceOrderSign;
    }

    public IkeaAbnormalShipmentService getIkeaAbnormalShipmentService() {
        return ikeaAbnormalShipmentService;
    }

    public void setIkeaAbnormalShipmentService(IkeaAbnormalShipmentService ikeaAbnormalShipmentService) {
        this.ikeaAbnormalShipmentService = ikeaAbnormalShipmentService;
    }

    public IkeaAbnormalShipmentService getIkeaAbnormalShipmentServiceList() {
        return ikeaAbnormalShipmentServiceList;
    }

    /**
     * Takes one record, which may be the same instance as ikeaAbnormalShipmentService or a
     * different one, since nothing links the two.
     */
    public void setIkeaAbnormalShipmentServiceList(IkeaAbnormalShipmentService ikeaAbnormalShipmentServiceList) {
        this.ikeaAbnormalShipmentServiceList = ikeaAbnormalShipmentServiceList;
    }

    /**
     * Abnormal record of an IKEA order.
     */
    public static class IkeaAbnormalShipmentService implements Serializable {

        /**
         * As a static nested class, an instance needs no enclosing order and serializes without
         * one. Its four fields are strings and null until set.
         */
        private String abnormalName;
        private String abnormalCause;
        private String abnormalDescribe;
        /**
         * Stored unsplit; any splitting into ids is left to the caller.
         */
        private String doorplatePicture; // 门牌照片, comma-separated file ids

        public String getAbnormalName() {
            return abnormalName;
        }

        public void setAbnormalName(String abnormalName) {
            this.abnormalName = abnormalName;
        }

        public String getAbnormalCause() {
            return abnormalCause;
        }

        public void setAbnormalCause(String abnormalCause) {
            this.abnormalCause = abnormalCause;
        }

        public String getAbnormalDescribe() {
            return abnormalDescribe;
        }

        public void setAbnormalDescribe(String abnormalDescribe) {
            this.abnormalDescribe = abnormalDescribe;
        }

        public String getDoorplatePicture() {
            return doorplatePicture;
        }

        /**
         * Stores the string as given, without trimming it or checking its separators.
         */
        public void setDoorplatePicture(String doorplatePicture) {
            this.doorplatePicture = doorplatePicture;
        }
    }
}
