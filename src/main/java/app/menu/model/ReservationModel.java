/*
 * Serializable payload of the reserved-order reply. It holds the date-grouped orders that
 * ReservationListData.formatData flattens, a distributionNum OrderNumber, and the appoint_N and
 * appoint_Y counts. The whole object goes to ReservationFace.refreshNumRe on each successful page.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class ReservationModel implements Serializable {
    private List<ReservationListModel> orders;//订单列表
    private OrderNumber distributionNum;
    private int appoint_N;
    private int appoint_Y;

    public List<ReservationListModel> getOrders() {
        return orders;
    }

    public void setOrders(List<ReservationListModel> orders) {
        this.orders = orders;
    }

    public OrderNumber getDistributionNum() {
        return distributionNum;
    }

    public void setDistributionNum(OrderNumber distributionNum) {
        this.distributionNum = distributionNum;
    }

    public int getAppoint_N() {
        return appoint_N;
    }

    public void setAppoint_N(int appoint_N) {
        this.appoint_N = appoint_N;
    }

    public int getAppoint_Y() {
        return appoint_Y;
    }

    public void setAppoint_Y(int appoint_Y) {
        this.appoint_Y = appoint_Y;
    }


}
