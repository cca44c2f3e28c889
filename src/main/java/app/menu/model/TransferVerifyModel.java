/*
 * Serializable holder for a transfer-review response: a distribution count object, a list of
 * review entries, and two integer counts named appoint_N and appoint_Y. It matches
 * WaitRedeployModel field for field, except that its list holds TransferVerifyListModel items.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class TransferVerifyModel implements Serializable {
    private OrderNumber distributionNum;
    private List<TransferVerifyListModel> appDistributions;
    private int appoint_N;
    private int appoint_Y;

    public OrderNumber getDistributionNum() {
        return distributionNum;
    }

    public void setDistributionNum(OrderNumber distributionNum) {
        this.distributionNum = distributionNum;
    }

    public List<TransferVerifyListModel> getAppDistributions() {
        return appDistributions;
    }

    public void setAppDistributions(List<TransferVerifyListModel> appDistributions) {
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
