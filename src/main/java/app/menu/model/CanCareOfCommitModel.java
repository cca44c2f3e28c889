/*
 * Holds the data submitted for an order transfer: the orders handed over, the receiving parties,
 * the transferring party, a memo, the source order number and receiver details. It is a plain
 * Serializable bean with no logic, and each getter returns the stored reference as it is, so a
 * list read back is the same list that was set.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * @类功能说明： 转单提交的实体类
 */
public class CanCareOfCommitModel implements Serializable{
    private List<CareOfOrderModel> orders;//转单订单列表
    /**
     * Several receivers can be listed here, while addresseeInfo holds them as a single string.
     */
    private List<String> assignIds;//接单方列表
    private String masterId;//转单方
    private String memo;//备注
    private String sourceId;//源订单编号
    private String addresseeInfo;//接单方信息
    public List<CareOfOrderModel> getOrders() {
        return orders;
    }
    public void setOrders(List<CareOfOrderModel> orders) {
        this.orders = orders;
    }
    public List<String> getAssignIds() {
        return assignIds;
    }
    public void setAssignIds(List<String> assignIds) {
        this.assignIds = assignIds;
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
    public String getSourceId() {
        return sourceId;
    }
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
    public String getAddresseeInfo() {
        return addresseeInfo;
    }
    public void setAddresseeInfo(String addresseeInfo) {
        this.addresseeInfo = addresseeInfo;
    }
}
