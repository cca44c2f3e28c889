/*
 * Plain mutable data holder for one fixed-price order offer. It carries the order identity and
 * source, bidding figures, fees, several yes/no flags, the sender and receiver addresses split
 * into province, city, district, street and detail, and a list of image addresses. Nothing here
 * parses or checks values: prices, fees, counts and the remaining time are all Strings, so callers
 * must convert them and handle null, which every String field holds until its setter runs. Each
 * field has one getter and one setter that read or write it directly.
 */
package app.menu.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 新一口价实体类
 */

public class NewPricingGrabBean {
    private String orderId;
    private String orderSource;
    /**
     * Defaults to 0 until set; this class places no limit on which int values are stored.
     */
    private int orderSign;   //是否点击加入订单
    /**
     * Remaining bidding time exactly as given to the setter; its unit and format are not
     * interpreted here.
     */
    private String surplusBiddersTime;
    private String biddersSum;
    private String averagePrice;
    private String totalPackage;
    /**
     * The boolean getters here are named isIsX, so JavaBeans introspection sees properties called
     * isVerify, isPaymentLogistics and isReceivables, matching the field names. Renaming a getter
     * or setter changes that property name.
     */
    private boolean isVerify;
    private String biddingPrice;  //合并订单的投标价
    private String proposalOffer; //出价
    private String transportFee;
    private String advanceFee; //前期垫付款
    private boolean isPaymentLogistics;  //是否物流公司付款
    private boolean isReceivables;  //是否到付
    private String service; //服务类型

    private String deliveryProvince; //发货省
    private String deliveryCity; //发货市
    private String deliveryDistrict; //发货区县
    private String deliveryStreet; //街道
    /**
     * Free-text address kept apart from the province, city, district and street parts; nothing in
     * this class joins them into one string.
     */
    private String deliveryAddress;

    private String consigneProvince; //收货省
    private String consigneCity; //收货市
    private String consigneDistrict; //收货区县
    private String consigneStreet; //街道
    private String consigneAddress;
    private String business; //所属商版

    /**
     * Starts as an empty ArrayList, so getImgAddress returns a non-null list unless setImgAddress
     * was given null.
     */
    private List<String> imgAddress = new ArrayList<>();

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

    public void setIsPaymentLogistics(boolean paymentLogistics) {
        isPaymentLogistics = paymentLogistics;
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

    public void setIsReceivables(boolean receivables) {
        isReceivables = receivables;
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

    public void setIsVerify(boolean verify) {
        isVerify = verify;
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
     * Returns the stored list itself, so adding to or clearing it changes this bean's images
     * directly.
     */
    public List<String> getImgAddress() {
        return imgAddress;
    }

    /**
     * Stores the caller's list reference as is, so later changes made through that list show up
     * here; passing null replaces the empty default.
     */
    public void setImgAddress(List<String> imgAddress) {
        this.imgAddress = imgAddress;
    }
}
