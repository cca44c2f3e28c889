/*
 * Serializable carrier that pairs a branch user id with a list of DistributionsBean entries,
 * exposed only through plain getters and setters.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class RedeoloyCommitModel implements Serializable {
    private String branchUserId;
    private List<DistributionsBean> distributions;

    public String getBranchUserId() {
        return branchUserId;
    }

    public void setBranchUserId(String branchUserId) {
        this.branchUserId = branchUserId;
    }

    public List<DistributionsBean> getDistributions() {
        return distributions;
    }

    public void setDistributions(List<DistributionsBean> distributions) {
        this.distributions = distributions;
    }


}
