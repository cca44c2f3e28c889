/*
 * Java-serializable record of one handling step. Serialization requires every field to be
 * serializable, including the nested NewChildrenBean list, which it is.
 */
package app.menu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One handling step of an exception: who handled it, when, and the answered form items.
 */
public class LunchExceptionDetailBean implements Serializable {

    private String dealUserName;
    private String dealUserDept;
    private String dealTime;
    private String userType;
    /**
     * The answered form items. Each is a NewChildrenBean that may nest further children; stays
     * null until set.
     */
    private List<NewChildrenBean> children;

    public String getDealUserName() {
        return dealUserName;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public String getDealUserDept() {
        return dealUserDept;
    }

    public void setDealUserDept(String dealUserDept) {
        this.dealUserDept = dealUserDept;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<NewChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<NewChildrenBean> children) {
        this.children = children;
    }
}
