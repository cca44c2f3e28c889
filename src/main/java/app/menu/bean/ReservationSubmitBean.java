/*
 * Pairs one branchUserId with a list of distribution entries, each holding an id and a serviceMode
 * string. The outer and inner classes are both Serializable, and the list starts empty, so it
 * reads as empty rather than null until replaced.
 */
package app.menu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交确认预约客服
 */
public class ReservationSubmitBean implements Serializable{

    private String branchUserId;
    /**
     * setDistributions can replace this list with null, and getDistributions returns the stored
     * reference itself, so edits through it change this bean.
     */
    private List<DistributionsBean> distributions = new ArrayList<>();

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

    public static class DistributionsBean implements Serializable {
        private String id;
        private String serviceMode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getServiceMode() {
            return serviceMode;
        }

        public void setServiceMode(String serviceMode) {
            this.serviceMode = serviceMode;
        }
    }
}
