/*
 * Holds the logged-in user; only token and money have setters, so after deserialization those are
 * the only fields code here can change, such as replacing the token or updating the balance.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 登录（注册）返回的用户，Gson 序列化后保存在 Config 的 commonUserClient 中
 */
public class LoginUserModel implements Serializable {

    /**
     * Java serialization checks this fixed value on read, so compatible changes such as adding a
     * field keep older copies readable as long as it stays 1L.
     */
    private static final long serialVersionUID = 1L;

    private String token;//请求头 token
    private UserInfo user;//用户信息
    private WorkerInfo workerInfo;//自注册师傅的审核信息
    private String isEquipmentId;//"1":开启推送
    private double money;//钱包余额

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    public WorkerInfo getWorkerInfo() {
        return workerInfo;
    }

    public String getIsEquipmentId() {
        return isEquipmentId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * 师傅审核信息
     */
    public static class WorkerInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private int auditState;//审核状态 1:审核通过

        public int getAuditState() {
            return auditState;
        }
    }
}
