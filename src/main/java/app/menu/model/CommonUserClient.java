/*
 * Holds a user's account profile: contact and identity fields, passwords, a session id, balance,
 * success count, user type, review status and whether the profile is complete. It extends
 * BaseModel and is Serializable. Apart from getTypeName, every method just reads or writes one
 * field.
 */
package app.menu.model;

import java.io.Serializable;

public class CommonUserClient extends BaseModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances serialized before a compatible field change
     * readable after it.
     */
    private static final long serialVersionUID = 64610889834882408L;
    private String tel;//用户电话
    private String userCode;//用户编号
    private String userName;//用户名
    private String firstCharacter;   //手机号-A、或首字母
    private String headPhoto;//用户头像
    private String pocketPw;//密码
    private String loginPw;//登陆密码
    private int successsum;//成功数
    private double money;//账户金额
    private String sessionId;
    private int userType;
    private String checkStatus;//审核状态

    private boolean isPerfectInfo; //是否信息完善:true:完善了   false:未完善

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String username) {
        this.userName = username;
    }

    public int getSuccesssum() {
        return successsum;
    }

    public void setSuccesssum(int successsum) {
        this.successsum = successsum;
    }

    public String getLoginPw() {
        return loginPw;
    }

    public void setLoginPw(String loginPw) {
        this.loginPw = loginPw;
    }


    public String getPocketPw() {
        return pocketPw;
    }

    public void setPocketPw(String Pwd) {
        this.pocketPw = Pwd;
    }

    /**
     * The accessor pair is spelled getHeadphoto/setHeadphoto, while the field is headPhoto.
     */
    public String getHeadphoto() {
        return headPhoto;
    }

    public void setHeadphoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns "个人" only when userType is exactly 1 and "商家" for any other value, so an unset type
     * (default 0) reads as "商家".
     */
    public String getTypeName() {
        return this.userType == 1 ? "个人" : "商家";
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * The flag defaults to false, so a user counts as incomplete until setPerfectInfo(true) is
     * called.
     */
    public boolean isPerfectInfo() {
        return isPerfectInfo;
    }

    public void setPerfectInfo(boolean perfectInfo) {
        isPerfectInfo = perfectInfo;
    }
}
