/*
 * Two-level holder: orders is a list of date groups, and each group carries its date as three
 * ints, two counters and its own list of RedeoloyOrderModel. Lists the response leaves out stay
 * null and ints stay 0.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * 已指派订单（ORDER_DISTRIBUTIONY）的返回数据：按日期分组的订单。
 * RedeployListData 把每组展开成一行行的 RedeoloyOrderModel，并把日期等信息放到每组的第一行上。
 */
public class RedeoloyModel implements Serializable {

    private List<Redeoloy> orders; // 按日期分组

    public List<Redeoloy> getOrders() {
        return orders;
    }

    public void setOrders(List<Redeoloy> orders) {
        this.orders = orders;
    }

    /**
     * 一个日期分组：日期、订单数、已完成数和该日期的订单。
     */
    public static class Redeoloy implements Serializable {

        /**
         * The date is kept as separate ints, so a missing key gives 0, and no date check is done
         * here.
         */
        private int years;
        private int month;
        private int day;
        /**
         * Nothing here ties orderNum to order.size() or keeps complete at or below orderNum; both
         * counts are taken as sent.
         */
        private int orderNum; // 该日期的订单数
        private int complete; // 已完成数
        private List<RedeoloyOrderModel> order; // 该日期的订单

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public List<RedeoloyOrderModel> getOrder() {
            return order;
        }

        public void setOrder(List<RedeoloyOrderModel> order) {
            this.order = order;
        }
    }
}
