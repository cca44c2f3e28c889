/*
 * Describes one handover request still being processed: goods totals for weight, volume and count,
 * applicant and target details, refusal and handover memos, a creation time and a numeric state.
 * It is a serializable bean whose numeric getters turn null into zero, so display code can format
 * sums and states without null checks. Text fields come back raw and can be null.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 受理中
 */
public class OrderTurnInfoIng implements Serializable {
    private String id;
    /**
     * Totals stay nullable in storage; getSumWeight and getSumVolume return a newly built zero for
     * null and never write it back.
     */
    private BigDecimal sumWeight;
    private BigDecimal sumVolume;
    private Integer sumCount;
    private String masterId;
    private String receiveName;             //申请人
    private String receivePhone;            //申请人电话
    private String receiveServiceName;      //申请人网点
    private String serviceName;             //被申请人
    private String auditMemo;               //拒绝时需要填写的备注
    private String assignId;                // 分配表id
    private String turnMemo;
    private Long foundtime;
    /**
     * Stored as Integer, but getState reports null as 0, so an absent state and an explicit 0 look
     * the same to callers.
     */
    private Integer state;
    private String initiateName;
    private String initiatePhone;

    public String getInitiateName() {
        return initiateName;
    }

    public void setInitiateName(String initiateName) {
        this.initiateName = initiateName;
    }

    public String getInitiatePhone() {
        return initiatePhone;
    }

    public void setInitiatePhone(String initiatePhone) {
        this.initiatePhone = initiatePhone;
    }
    /**
     * 物品数量(件套票)
     */
    public Integer getSumCount() {
        // Null becomes 0, e.g. a response without sumCount shows 0 items.
        return sumCount == null ? 0 : sumCount;
    }

    public void setSumCount(Integer sumCount) {
        this.sumCount = sumCount;
    }

    /**
     * 物品体积
     */
    public BigDecimal getSumVolume() {
        // A null field yields a fresh BigDecimal on every call; compare results with compareTo,
        // not by reference.
        return sumVolume == null ? new BigDecimal(0) : sumVolume;
    }

    public void setSumVolume(BigDecimal sumVolume) {
        this.sumVolume = sumVolume;
    }

    /**
     * 物品重量
     */
    public BigDecimal getSumWeight() {
        return sumWeight == null ? new BigDecimal(0) : sumWeight;
    }

    public void setSumWeight(BigDecimal sumWeight) {
        this.sumWeight = sumWeight;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveServiceName() {
        return receiveServiceName;
    }

    public void setReceiveServiceName(String receiveServiceName) {
        this.receiveServiceName = receiveServiceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Long getFoundtime() {
        // Null becomes 0L; the wrapper return type is kept, but the result is never null.
        return foundtime == null ? 0L : foundtime;
    }

    public void setFoundtime(Long foundtime) {
        this.foundtime = foundtime;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getState() {
        return state == null ? 0 : state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * The handover memo and the refusal memo in auditMemo are separate fields; setting one leaves
     * the other unchanged.
     */
    public String getTurnMemo() {
        return turnMemo;
    }

    public void setTurnMemo(String turnMemo) {
        this.turnMemo = turnMemo;
    }

    public String getAuditMemo() {
        return auditMemo;
    }

    public void setAuditMemo(String auditMemo) {
        this.auditMemo = auditMemo;
    }
}
