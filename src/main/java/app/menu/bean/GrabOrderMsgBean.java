package app.menu.bean;

/**
 * EventBus 消息：抢单 / 竞价列表里点了订单，
 * GrabOrderActivity、NewGrabOrderActivity 收到后重新查询师傅审核信息，决定跳转
 */
public class GrabOrderMsgBean {
}
