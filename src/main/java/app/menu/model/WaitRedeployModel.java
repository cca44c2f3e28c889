/*
 * Serializable body of the pending-assignment response that WaitRedeployListData parses through
 * Gson: a distribution count object, date groups of orders, and two integer counts. Gson fills it
 * by field name, so renaming a field changes which JSON key it reads.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class WaitRedeployModel implements Serializable{
    private OrderNumber distributionNum;
    /**
     * Each group holds a date and its orders; WaitRedeployListData flattens the groups into one
     * row list.
     */
    private List<WaitRedeployListModel> appDistributions;
    private int appoint_N;
    private int appoint_Y;

    public OrderNumber getDistributionNum() {
        return distributionNum;
    }

    public void setDistributionNum(OrderNumber distributionNum) {
        this.distributionNum = distributionNum;
    }

    public List<WaitRedeployListModel> getAppDistributions() {
        return appDistributions;
    }

    public void setAppDistributions(List<WaitRedeployListModel> appDistributions) {
        this.appDistributions = appDistributions;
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
