/*
 * Serializable aggregate of everything shown for one order's detail: the order section, costs,
 * prepaid amounts, goods, progress nodes, follow-ups, verifications, appointments, product
 * properties, signatures, evaluations, freeze and transfer info, a JD verification code and an
 * order time. Each part is a field whose getter hands back exactly what was stored, so a list that
 * was never set is null rather than empty. getOrderTime is the only getter that substitutes a
 * default.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * app->服务商：
 * 服务商获取订单信息（包含各个阶段的展示，如订单信息、上门反馈、各验证费用、退货信息、详情页头部等）。
 */

public class OrderInfoModel implements Serializable {
    /**
     * 京东验证码
     */
    private String mJdVerificationCode;

    /**
     * This is a wrapper, and the core OrderData sits one level deeper, reached through
     * getOrderData().getOrderData().
     */
    private OrderInfoBeanReturn orderData;// 【订单】
    private List<OrderCost> costList;// 【订单的费用】

    private Long orderTime; //【订单时间】
    private List<PrepaidAmount> prepaidAmount; //【预收金额】
    private List<OrderGoods> goodsList;  //【商品信息】
    private List<OrderNode> nodeList;     //【订单进度】
    private List<OrderFollowUp> followUpList; //【跟进信息】
    private List<OrderVerifiy> verifiyList;// 【订单的验证信息】
    private List<OrderAppointment> appointmentList; //【预约信息】
    private List<Property> propertyList;//【产品特性】
    /**
     * Signatures are kept as a list, even though the field name is singular.
     */
    private List<OrderSign> sign;// 【订单的签名】
    private List<Evaluate> evaluates;// 【评价】
    //冻结
    private OrderFreezes orderFreezes;
    //转派
    private OrderTurnInfoIng orderTurnInfoIng;

    private String assignWorkerId;//打印服务单版本区分字段


    /**
     * The accessor names follow the m-prefixed field, which gives getmJdVerificationCode; any
     * mapping by field name expects the key mJdVerificationCode.
     */
    public String getmJdVerificationCode() {
        return mJdVerificationCode;
    }

    public void setmJdVerificationCode(String mJdVerificationCode) {
        this.mJdVerificationCode = mJdVerificationCode;
    }

    /**
     * Returns 0 rather than null when no order time was set: the int 0 is widened to long and
     * boxed.
     */
    public Long getOrderTime() {
        return orderTime==null?0:orderTime;
    }

    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    public OrderFreezes getOrderFreezes() {
        return orderFreezes;
    }

    public void setOrderFreezes(OrderFreezes orderFreezes) {
        this.orderFreezes = orderFreezes;
    }

    public OrderTurnInfoIng getOrderTurnInfoIng() {
        return orderTurnInfoIng;
    }

    public void setOrderTurnInfoIng(OrderTurnInfoIng orderTurnInfoIng) {
        this.orderTurnInfoIng = orderTurnInfoIng;
    }

    public String getAssignWorkerId() {
        return assignWorkerId;
    }

    public void setAssignWorkerId(String assignWorkerId) {
        this.assignWorkerId = assignWorkerId;
    }

    public OrderInfoBeanReturn getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderInfoBeanReturn orderData) {
        this.orderData = orderData;
    }


    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model.
     */
    public List<OrderCost> getCostList() {
        return costList;
    }

    public void setCostList(List<OrderCost> costList) {
        this.costList = costList;
    }

    public List<PrepaidAmount> getPrepaidAmount() {
        return prepaidAmount;
    }

    public void setPrepaidAmount(List<PrepaidAmount> prepaidAmount) {
        this.prepaidAmount = prepaidAmount;
    }

    public List<OrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<OrderNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<OrderNode> nodeList) {
        this.nodeList = nodeList;
    }

    public List<OrderFollowUp> getFollowUpList() {
        return followUpList;
    }

    public void setFollowUpList(List<OrderFollowUp> followUpList) {
        this.followUpList = followUpList;
    }

    public List<OrderVerifiy> getVerifiyList() {
        return verifiyList;
    }

    public void setVerifiyList(List<OrderVerifiy> verifiyList) {
        this.verifiyList = verifiyList;
    }

    public List<OrderAppointment> getAppointmentList() {
        return appointmentList;
    }

    public void setAppointmentList(List<OrderAppointment> appointmentList) {
        this.appointmentList = appointmentList;
    }

    public List<Property> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<Property> propertyList) {
        this.propertyList = propertyList;
    }

    public List<OrderSign> getSign() {
        return sign;
    }

    public void setSign(List<OrderSign> sign) {
        this.sign = sign;
    }

    public List<Evaluate> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<Evaluate> evaluates) {
        this.evaluates = evaluates;
    }

}
