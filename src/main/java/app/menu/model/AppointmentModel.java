/*
 * Serializable holder for confirming an appointment. It holds the record id and order number, the
 * service mode and appointment time, a confirmation code and memo, code and time pairs with the
 * YT, AZ and PS suffixes, and a problem description. Every accessor reads or writes its field
 * directly without checks, so unset fields stay null. Its id, memo, cause and YT, PS and AZ fields
 * share names with AppointRedeoloyCommitModel.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 确认预约
 */

public class AppointmentModel implements Serializable {
    private String id; //id
    private String orderNo; // 订单号
    private String serviceMode; //服务方式
    private String time; //预约时间
    private String code; //确认单号
    private String memo; //备注
    private String codeYT;// 单号
    private String timeYT;//接单时间
    private String codeAZ; //安装单号
    private String timeAZ; //约装时间
    private String codePS; //配送单号
    private String timePS; //配送预约时间
    private String cause; //问题描述

    /**
     * The accessors are grouped by field name rather than in declaration order, and each get/set
     * pair touches only its own field.
     */
    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * code is kept apart from codeYT, codeAZ and codePS; no accessor links them.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeAZ() {
        return codeAZ;
    }

    public void setCodeAZ(String codeAZ) {
        this.codeAZ = codeAZ;
    }

    public String getCodePS() {
        return codePS;
    }

    public void setCodePS(String codePS) {
        this.codePS = codePS;
    }

    public String getCodeYT() {
        return codeYT;
    }

    public void setCodeYT(String codeYT) {
        this.codeYT = codeYT;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeAZ() {
        return timeAZ;
    }

    public void setTimeAZ(String timeAZ) {
        this.timeAZ = timeAZ;
    }

    public String getTimePS() {
        return timePS;
    }

    public void setTimePS(String timePS) {
        this.timePS = timePS;
    }

    public String getTimeYT() {
        return timeYT;
    }

    public void setTimeYT(String timeYT) {
        this.timeYT = timeYT;
    }
}
