/*
 * Holds one bidding order as display data. The constructor sets a head image resource id, a tag
 * name and a quote status. Setters then fill in fees, prices, counts, remaining time, the order id
 * and source, three service flags, a list of image addresses, and two five-part addresses for
 * delivery and consignee. Most values are kept as strings, so callers do the formatting and
 * parsing. The class does no checking or computing and simply stores what it receives.
 */
package app.menu.bean;

import java.util.ArrayList;
import java.util.List;

public class Bidding {
    private int photoResId;   //头像id
    private String name;     //标签名称:先审后提、先提后审、30分钟倒计时等
    private String sign;     //报价标签:待报价  待抢单。。。
    /**
     * The price, fee, count and time fields in this group are Strings, so a value such as "12.50"
     * stays text; sorting or summing them needs parsing, which fails on empty or non-numeric text.
     */
    private String averagePrice; //平均报价
    private String biddersSum; //当前报价人数
    private String surplusBiddersTime; //剩余报价时间
    private String proposalOffer; //议标价格
    private String transportFee;  //运费
    private String advanceFee;// 预付款
    private String business; //客户单位
    private String service; //服务方式
    private String orderId;  //订单编码
    private String orderSource; //订单来源
    private String biddingPrice; //投标价回显
    /**
     * Starts as an empty ArrayList, so a freshly built bean never returns null here unless
     * setImgAddress is given null.
     */
    private List<String> imgAddress = new ArrayList<>();  //存放图片地址
    /**
     * These three flags default to false. Their accessors follow the isIsX/setIsX pattern, which
     * JavaBeans introspection maps back to the property names isPaymentLogistics, isReceivables
     * and isVerify, matching the field names.
     */
    private boolean isPaymentLogistics; //是否支持货款垫付
    private boolean isReceivables;   //是否支持签收回单
    private boolean isVerify;   //是否实地核实
    /**
     * Primitive int, so it reads 0 until setOrderSign is called.
     */
    private int orderSign;   //订单状态：代表立即取件等字样
    private String totalPackage; //设备总数
    /**
     * The delivery group and the consignee group after it share one layout of province, city,
     * district, street and detailed address, so both addresses can be assembled the same way.
     */
    private String deliveryProvince;  //省
    private String deliveryCity;    //市
    private String deliveryDistrict; //区/县
    private String deliveryStreet;    //街道
    private String deliveryAddress;  //详细地址
    private String consigneProvince;  //省
    private String consigneCity;    //市
    private String consigneDistrict; //区/县
    private String consigneStreet;    //街道
    private String consigneAddress;  //详细地址


    /**
     * Only the image resource id, tag name and quote status are set here. Every other String stays
     * null, the flags stay false, orderSign stays 0 and imgAddress stays an empty list until the
     * matching setters run.
     */
    public Bidding(int photoResId, String name, String sign) {
        this.photoResId = photoResId;
        this.name = name;
        this.sign = sign;
    }

    public String getTotalPackage() {
        return totalPackage;
    }

    public void setTotalPackage(String totalPackage) {
        this.totalPackage = totalPackage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConsigneStreet() {
        return consigneStreet;
    }

    public void setConsigneStreet(String consigneStreet) {
        this.consigneStreet = consigneStreet;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public boolean isIsPaymentLogistics() {
        return isPaymentLogistics;
    }

    public void setIsPaymentLogistics(boolean isPaymentLogistics) {
        this.isPaymentLogistics = isPaymentLogistics;
    }

    public int getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(int orderSign) {
        this.orderSign = orderSign;
    }

    public String getDeliveryDistrict() {
        return deliveryDistrict;
    }

    public void setDeliveryDistrict(String deliveryDistrict) {
        this.deliveryDistrict = deliveryDistrict;
    }

    public boolean isIsReceivables() {
        return isReceivables;
    }

    public void setIsReceivables(boolean isReceivables) {
        this.isReceivables = isReceivables;
    }

    public String getConsigneDistrict() {
        return consigneDistrict;
    }

    public void setConsigneDistrict(String consigneDistrict) {
        this.consigneDistrict = consigneDistrict;
    }

    public String getDeliveryProvince() {
        return deliveryProvince;
    }

    public void setDeliveryProvince(String deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getProposalOffer() {
        return proposalOffer;
    }

    public void setProposalOffer(String proposalOffer) {
        this.proposalOffer = proposalOffer;
    }

    public String getAdvanceFee() {
        return advanceFee;
    }

    public void setAdvanceFee(String advanceFee) {
        this.advanceFee = advanceFee;
    }

    public String getDeliveryStreet() {
        return deliveryStreet;
    }

    public void setDeliveryStreet(String deliveryStreet) {
        this.deliveryStreet = deliveryStreet;
    }

    public boolean isIsVerify() {
        return isVerify;
    }

    public void setIsVerify(boolean isVerify) {
        this.isVerify = isVerify;
    }

    public String getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(String biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public String getConsigneCity() {
        return consigneCity;
    }

    public void setConsigneCity(String consigneCity) {
        this.consigneCity = consigneCity;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public String getConsigneProvince() {
        return consigneProvince;
    }

    public void setConsigneProvince(String consigneProvince) {
        this.consigneProvince = consigneProvince;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public String getConsigneAddress() {
        return consigneAddress;
    }

    public void setConsigneAddress(String consigneAddress) {
        this.consigneAddress = consigneAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getBiddersSum() {
        return biddersSum;
    }

    public void setBiddersSum(String biddersSum) {
        this.biddersSum = biddersSum;
    }

    public String getSurplusBiddersTime() {
        return surplusBiddersTime;
    }

    public void setSurplusBiddersTime(String surplusBiddersTime) {
        this.surplusBiddersTime = surplusBiddersTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding an address through the returned
     * list changes this bean.
     */
    public List<String> getImgAddress() {
        return imgAddress;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null makes getImgAddress return null.
     */
    public void setImgAddress(List<String> imgAddress) {
        this.imgAddress = imgAddress;
    }

    public int getPhotoResId() {
        return photoResId;
    }

    public void setPhotoResId(int photoResId) {
        this.photoResId = photoResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
