/*
 * Holds one evaluation left on an order: its id, the order id, three integer scores, who created
 * it and when, a text comment and a service type code. It is a plain Serializable bean whose
 * accessors only read and write fields.
 */
package app.menu.model;

import java.io.Serializable;

public class Evaluate implements Serializable {
    private String id;
    private String orderId;
    /**
     * The scores and the time are boxed types, so an unset value reads back as null rather than 0,
     * and callers must check it before unboxing.
     */
    private Integer infoAccuracy;
    private Integer quality;	//货物质量
    private Integer packingSolid;	//包装是否牢固
    private String founder;
    private Long foundtime;
    private String comment;
    /**
     * Stored as given; nothing here checks it against a known set of codes.
     */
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

    public Integer getInfoAccuracy() {
        return infoAccuracy;
    }

    public void setInfoAccuracy(Integer infoAccuracy) {
        this.infoAccuracy = infoAccuracy;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Integer getPackingSolid() {
        return packingSolid;
    }

    public void setPackingSolid(Integer packingSolid) {
        this.packingSolid = packingSolid;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public Long getFoundtime() {
        return foundtime;
    }

    public void setFoundtime(Long foundtime) {
        this.foundtime = foundtime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

}
