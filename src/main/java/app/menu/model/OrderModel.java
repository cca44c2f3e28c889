/*
 * Holds one order as a serializable bean: addresses, consignee and delivery contacts, weight and
 * volume totals, state, collection money, timing fields and three nested order models. The
 * pending-order list loader fills it with Gson by field name. From the first row it reads opTime,
 * arrangedStartTime, aging or workerFoundtime to build its paging anchor. The getters for aging,
 * totalBalse, opTime, totalWeight and totalVolume turn null into zero, so their callers never see
 * null. Every other getter hands back the raw field.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单实体类
 */
public class OrderModel implements Serializable {
    /**
     * Field names are the JSON keys a default Gson instance reads, so renaming a field stops it
     * from being filled from the server response.
     */
    private String id;                      //主键
    private String orderNo;                 //订单号
    private String consigneeAddress;        //收货人地址
    private String business;                //业务
    private String service;                 //服务
    private String businessNo;               //业务编号
    private String serviceNo;               //服务变更记录表id
    private String deliveryAddress;         //送货地址
    /**
     * The totals are stored possibly null; their getters return a freshly built zero BigDecimal
     * instead, which is never written back to the field.
     */
    private BigDecimal totalWeight;
    private BigDecimal totalVolume;
    private String orderState;
    private String orderSource;
    private String outOrderNo;              // 外部订单号
    /**
     * The list loader uses this as the paging anchor for the delivery and allOrder lists, e.g.
     * 1500 becomes the header value "1500|date".
     */
    private Long opTime;                    //创建时间
    private String timeout;
    private String orderTurnInfoId;         //交接单id
    private String boolCollection;         //是否开启代收0代表不开启1代表开启
    /**
     * Unlike the weight and volume totals, no zero default is applied, so getCollectionMoney can
     * return null.
     */
    private BigDecimal collectionMoney;     //代收金额
    private String assignWorkerId;         //分配工单id

    private String serviceTypeCode;       //服务类型码

    private String consigneeName;          //收货人姓名
    private String consigneePhone;          //收货人电话
    private String deliveryPhone;           //送货电话
    private String freezeType;               //该订单是否冻结了
    private String freezeMemo;               //哪种类型冻结
    private String serviceMode;              //服务方式
    /**
     * The address parts are kept apart from the full consignee and delivery address strings;
     * nothing in this class combines them.
     */
    private String province;               //省
    private String city;               //市
    private String district;               //区
    private String street;               //街道
    /**
     * Stored as a wrapper, but getTotalBalse reports a null count as 0.
     */
    private Integer totalBalse;               //总票数
    private Integer aging;                  //物品类型：1网购2非网购
    private String atPresent;                 //是否到场
    private String infoId;
    /**
     * Nested models are stored and returned by reference, so changing one obtained through a
     * getter changes this order too.
     */
    private OrderInfoModel orderInfoModel;
    private CareOfOrderModel careOfOrderModel;
    private AppointOrderModel appointOrderModel;
    private String cargoPrice;    //货物价格
    /**
     * Starts false, and because the class has a no-argument constructor the initializer still
     * holds when the parsed JSON lacks the key.
     */
    private boolean dispatch = false;

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    private String isCancel; //订单是否被取消了

    /**
     * There is no null default here: the loader builds the exception-list anchor as this value
     * plus "|date", e.g. 1500 gives "1500|date", and a null is concatenated as the text "null".
     */
    public Long getWorkerFoundtime() {
        return workerFoundtime;
    }

    public void setWorkerFoundtime(Long workerFoundtime) {
        this.workerFoundtime = workerFoundtime;
    }

    /**
     * Returned raw; the loader's dropIn anchor is this value plus "|date", built the same way as
     * for workerFoundtime.
     */
    public Long getArrangedStartTime() {
        return arrangedStartTime;
    }

    public void setArrangedStartTime(Long arrangedStartTime) {
        this.arrangedStartTime = arrangedStartTime;
    }

    private Long workerFoundtime; //异常时间
    private Long arrangedStartTime; //预约时间

    //1:短按    2:预约按钮    3:拨打电话 4:导航 5:预约和电话/短信
    private int buttonType = 0;

    /**
     * Primitive with initializer 0, so an unset button type reads 0, which is none of the listed
     * codes.
     */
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
     * 物品类型
     */
    public Integer getAging() {
        // Null becomes 0; the sign list uses this value without a date suffix as its anchor, so an
        // unset aging sends "0".
        return aging == null ? 0 : aging;
    }

    public void setAging(Integer aging) {
        this.aging = aging;
    }

    /**
     * 是否到场
     */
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

    public Integer getTotalBalse() {
        // Null is reported as 0.
        return totalBalse == null ? 0 : totalBalse;
    }

    public void setTotalBalse(Integer totalBalse) {
        this.totalBalse = totalBalse;
    }

    public Long getOpTime() {
        // Null becomes 0L, so an anchor built from an unset opTime is "0|date".
        return opTime == null ? 0L : opTime;
    }

    public void setOpTime(Long opTime) {
        this.opTime = opTime;
    }

    public OrderInfoModel getOrderInfoModel() {
        return orderInfoModel;
    }

    public void setOrderInfoModel(OrderInfoModel orderInfoModel) {
        this.orderInfoModel = orderInfoModel;
    }

    public CareOfOrderModel getCareOfOrderModel() {
        return careOfOrderModel;
    }

    public void setCareOfOrderModel(CareOfOrderModel careOfOrderModel) {
        this.careOfOrderModel = careOfOrderModel;
    }

    public AppointOrderModel getAppointOrderModel() {
        return appointOrderModel;
    }

    public void setAppointOrderModel(AppointOrderModel appointOrderModel) {
        this.appointOrderModel = appointOrderModel;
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

    public BigDecimal getTotalWeight() {
        // Each call on a null field allocates a new zero, so two results can differ by reference;
        // compare them by value.
        return totalWeight == null ? new BigDecimal(0) : totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public BigDecimal getTotalVolume() {
        // Same null-to-zero rule as the weight total.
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

    /**
     * Returned as the raw string; the flag is not converted to a boolean here.
     */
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
}
