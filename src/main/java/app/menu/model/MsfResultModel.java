/*
 * Serializable holder for a verification result: outer id, order ids as one string, image path,
 * verify and sign success flags, tpId and a service type, each behind a plain getter and setter.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 接收验证结果的模型
 */

public class MsfResultModel implements Serializable {

    private String outerId;
    private String orderIds;
    private String imgpath;
    /**
     * Both flags are primitive booleans, so a result that never sets them reads as false.
     */
    private boolean verifysuccess;
    private boolean siginsuccess;
    private String tpId;
    /**
     * Primitive int that reads 0 when not set, so 0 cannot be told apart from a missing value.
     */
    private int serviceType;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isSiginsuccess() {
        return siginsuccess;
    }

    public void setSiginsuccess(boolean siginsuccess) {
        this.siginsuccess = siginsuccess;
    }

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public boolean isVerifysuccess() {
        return verifysuccess;
    }

    public void setVerifysuccess(boolean verifysuccess) {
        this.verifysuccess = verifysuccess;
    }
}
