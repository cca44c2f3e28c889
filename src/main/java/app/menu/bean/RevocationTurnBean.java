/*
 * Single-field request body holding the id of the handover record to revoke.
 */
package app.menu.bean;

/**
 * 撤销转交（ORDER_REVOCATION_TURN）的请求体。
 */
public class RevocationTurnBean {

    private String infoId; // 交接单id

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
