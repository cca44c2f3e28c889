/*
 * Carries the order counts for the awaiting-delivery view: totals by day, appointment and outbound
 * counts, and today's app tallies, as plain serializable accessors.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 订单-待配送
 */
public class OrderNumber implements Serializable {
    /**
     * All counters are primitive ints, so an omitted count reads as 0 rather than null, and no
     * getter needs a null check.
     */
    private int all;
    private int today;
    private int tomorrow;
    private int afterTomorrow;
    private int appointAccount;
    private int outboundAccout;
    private int sumAppAppoint;//今日预约
    private int sumAppDistr;//今日分配

    /**
     * all is stored independently; nothing here derives it from today, tomorrow and afterTomorrow
     * or keeps the four consistent.
     */
    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(int tomorrow) {
        this.tomorrow = tomorrow;
    }

    public int getAfterTomorrow() {
        return afterTomorrow;
    }

    public void setAfterTomorrow(int afterTomorrow) {
        this.afterTomorrow = afterTomorrow;
    }

    public int getAppointAccount() {

        return appointAccount;
    }

    public void setAppointAccount(int appointAccount) {
        this.appointAccount = appointAccount;
    }

    public int getSumAppAppoint() {
        return sumAppAppoint;
    }

    public void setSumAppAppoint(int sumAppAppoint) {
        this.sumAppAppoint = sumAppAppoint;
    }

    public int getOutboundAccout() {
        return outboundAccout;
    }

    public void setOutboundAccout(int outboundAccout) {
        this.outboundAccout = outboundAccout;
    }

    public int getSumAppDistr() {
        return sumAppDistr;
    }

    public void setSumAppDistr(int sumAppDistr) {
        this.sumAppDistr = sumAppDistr;
    }
}
