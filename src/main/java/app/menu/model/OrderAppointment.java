/*
 * Serializable record of one service appointment. It keeps the ids, mode, cause, memo and founder
 * as strings, and the arranged window, remind flag and creation time as boxed numbers. The setters
 * accept null for the boxed fields, but the getters return 0 in place of null, so callers can
 * unbox the result without checking.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 服务立即预约
 */

public class OrderAppointment implements Serializable {
    private String id;//预约单ID
    private String orderId;//订单号
    private String serviceMode;//服务方式（1:电<调预约, 2:上宫预约）
    private String cause;//预约原因
    private String memo;//备忘录
    private String founder;//预约人（系统生成）
    private Long arrangedStartTime;//预约开始时间
    private Long arrangedEndTime;//预约结束时间
    private Integer remind;//是否需要上门前提醒（0：否，1：是）
    private Long foundtime;//预约时间

    /**
     * An unset start time comes back as 0, never null: the int literal is widened to long and
     * boxed.
     */
    public Long getArrangedStartTime() {
        return arrangedStartTime==null?0:arrangedStartTime;
    }

    public void setArrangedStartTime(Long arrangedStartTime) {
        this.arrangedStartTime = arrangedStartTime;
    }

    public Long getArrangedEndTime() {
        return arrangedEndTime==null?0:arrangedEndTime;
    }

    public void setArrangedEndTime(Long arrangedEndTime) {
        this.arrangedEndTime = arrangedEndTime;
    }

    /**
     * Null becomes 0, the value the field note gives for no reminder, so a missing flag reads as
     * no reminder.
     */
    public Integer getRemind() {
        return remind==null?0:remind;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }

    public Long getFoundtime() {
        return foundtime==null?0:foundtime;
    }

    public void setFoundtime(Long foundtime) {
        this.foundtime = foundtime;
    }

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

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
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

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }
}
