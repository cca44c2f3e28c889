/*
 * Records one sign-off for an order: the order id, the finished and signature image strings, who
 * signed, when, and the service type code.
 */
package app.menu.model;

import java.io.Serializable;

public class OrderSign implements Serializable {
    private String id;
    /**
     * Links to the order by id only; no order object is held.
     */
    private String orderId;
    private String imgFinished;
    private String imgSign;
    private String founder; //签到人
    private Long foundtime; //签到时间
    private String serviceTypeCode;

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

    public String getImgFinished() {
        return imgFinished;
    }

    public void setImgFinished(String imgFinished) {
        this.imgFinished = imgFinished;
    }

    public String getImgSign() {
        return imgSign;
    }

    public void setImgSign(String imgSign) {
        this.imgSign = imgSign;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    /**
     * Returns a primitive long, so a null foundtime unboxes to 0L here. The setter still accepts
     * null, so callers cannot tell an unset time from a stored 0.
     */
    public long getFoundtime() {
        return foundtime == null ? 0L : foundtime;
    }

    public void setFoundtime(Long foundtime) {
        this.foundtime = foundtime;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }
}
