/*
 * Describes why an order check failed: a hint message, the list of exception reasons and the
 * orders involved. It is a plain Serializable bean. The capitalized VeerType field is assigned
 * without this because its setter's parameter name differs in case.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * @类功能说明： 校验订单失败状况
 */
public class CheckFailModel implements Serializable{
    private String hint;//提示信息
    private List<CheckExcptionItem> VeerType;//异常原因
    private List<OrderVerifiyList> orderVerifiyList;//相关订单列表

    public String getHint() {
        return hint;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }
    public List<CheckExcptionItem> getVeerType() {
        return VeerType;
    }
    public void setVeerType(List<CheckExcptionItem> veerType) {
        VeerType = veerType;
    }
    public List<OrderVerifiyList> getOrderVerifiyList() {
        return orderVerifiyList;
    }
    public void setOrderVerifiyList(List<OrderVerifiyList> orderVerifiyList) {
        this.orderVerifiyList = orderVerifiyList;
    }
    
    
}
