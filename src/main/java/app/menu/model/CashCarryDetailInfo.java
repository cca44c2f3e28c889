/*
 * Holds the detail of one withdrawal as plain fields with direct getters and setters and no logic.
 * Amount and status are kept as text, so no arithmetic or validation happens here. It does not
 * implement Serializable, so Java serialization of it, alone or as a field of a serializable
 * object, throws NotSerializableException.
 */
package app.menu.model;

/**
 * 提现详情（查询提现订单详情的返回数据），字段与收入详情 IncomeDetailInfo 对应，
 * 另有到账银行、卡号和到账时间。
 */
public class CashCarryDetailInfo {

    private String refDocCode;//提现单号
    /**
     * Because the amount is a String, any sum or comparison must parse it first; as text, "10.5"
     * and "10.50" are not equal.
     */
    private String outMoney;//提现金额
    private String bankName;//到账银行
    private String cardNo;//到账卡号
    private String accountObj;//提现人
    private String accountPhoto;//头像地址
    /**
     * Both times default to 0 when never set, so a 0 arriveTime cannot be told apart from an unset
     * one.
     */
    private long foundTime;//申请时间（毫秒）
    private long arriveTime;//到账时间（毫秒）
    private String status;//状态

    public String getRefDocCode() {
        return refDocCode;
    }

    public void setRefDocCode(String refDocCode) {
        this.refDocCode = refDocCode;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAccountObj() {
        return accountObj;
    }

    public void setAccountObj(String accountObj) {
        this.accountObj = accountObj;
    }

    public String getAccountPhoto() {
        return accountPhoto;
    }

    public void setAccountPhoto(String accountPhoto) {
        this.accountPhoto = accountPhoto;
    }

    public long getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(long foundTime) {
        this.foundTime = foundTime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
