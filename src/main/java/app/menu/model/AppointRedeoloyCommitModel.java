/*
 * Serializable form for submitting an appointment transfer. It holds a single id plus an ids
 * array, a code and time for each of the YT, PS and AZ suffixes, three branch user ids (one plain,
 * one for PS, one for AZ), a cause and a memo. Every accessor reads or writes its field directly
 * with no checks, so any field may be null.
 */
package app.menu.model;

import java.io.Serializable;

/**
 *
 * 预约转单 提交 Model
 */
public class AppointRedeoloyCommitModel implements Serializable {
    /**
     * Holds one id while ids holds several; nothing in this class keeps the two consistent.
     */
    private String id;
    private String codeYT;//单号
    private String timeYT;//接单时间
    /**
     * Has no suffix, unlike branchUserIdPS and branchUserIdAZ below.
     */
    private String branchUserId;
    private String cause;
    private String memo;
    private String codePS;
    private String timePS;
    private String codeAZ;
    private String timeAZ;
    private String branchUserIdPS;
    private String branchUserIdAZ;
    /**
     * setIds keeps the caller's array and getIds returns that same array, so a change made through
     * either one is seen by both.
     */
    private String [] ids;

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeYT() {
        return codeYT;
    }

    public void setCodeYT(String codeYT) {
        this.codeYT = codeYT;
    }

    public String getTimeYT() {
        return timeYT;
    }

    public void setTimeYT(String timeYT) {
        this.timeYT = timeYT;
    }

    public String getBranchUserId() {
        return branchUserId;
    }

    public void setBranchUserId(String branchUserId) {
        this.branchUserId = branchUserId;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCodePS() {
        return codePS;
    }

    public void setCodePS(String codePS) {
        this.codePS = codePS;
    }

    public String getTimePS() {
        return timePS;
    }

    public void setTimePS(String timePS) {
        this.timePS = timePS;
    }

    public String getCodeAZ() {
        return codeAZ;
    }

    public void setCodeAZ(String codeAZ) {
        this.codeAZ = codeAZ;
    }

    public String getTimeAZ() {
        return timeAZ;
    }

    public void setTimeAZ(String timeAZ) {
        this.timeAZ = timeAZ;
    }

    public String getBranchUserIdPS() {
        return branchUserIdPS;
    }

    public void setBranchUserIdPS(String branchUserIdPS) {
        this.branchUserIdPS = branchUserIdPS;
    }

    public String getBranchUserIdAZ() {
        return branchUserIdAZ;
    }

    public void setBranchUserIdAZ(String branchUserIdAZ) {
        this.branchUserIdAZ = branchUserIdAZ;
    }
}
