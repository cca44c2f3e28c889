/*
 * Serializable request body for a revoke, with one identifier field for each kind of record it can
 * target, a memo and plain accessors.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 撤销
 */
public class BackoutRedeoloyModel implements Serializable {
private String sourceId;// 待转单用的orderNo
    private List<String> assignIds; //派工用的id
    private String masterId;//检测用的id
    private String memo;

    public List<String> getAssignIds() {
        return assignIds;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here too.
     */
    public void setAssignIds(List<String> assignIds) {
        this.assignIds = assignIds;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
