/*
 * Holds the logged-in user's profile as mostly read-only values. Only name and userName have
 * setters, so the other fields can only be filled by means that bypass setters, such as
 * reflection-based JSON mapping or Java deserialization.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 登录用户信息（LoginUserModel.user）
 * userType: "1" 师傅, "2" 宜家配送, "3" 宜家安装, "4" 安装兼配送, "5" 自注册待审核师傅
 */
public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or passed instances readable across builds, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;//姓名
    private String userName;//用户名
    private String phone;//手机号
    private String userType;//用户类型
    /**
     * A plain int that defaults to 0 when absent, which is not the admin value 1.
     */
    private int isAdmin;//1:网点管理员
    private String branchType;//网点类型，如 BHTE04
    private String cityNo;//所在城市编号

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserType() {
        return userType;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public String getBranchType() {
        return branchType;
    }

    public String getCityNo() {
        return cityNo;
    }
}
