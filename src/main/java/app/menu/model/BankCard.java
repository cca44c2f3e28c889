/*
 * Holds one bank card as two plain strings with direct getters and setters. Both stay null until
 * set, and nothing here checks or formats them.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 银行卡（旧版钱包原型用）：bank 是银行名称（如"中国银行"），cardNo 是卡号。
 * BankUtils 按银行名称取卡面和图标，MineBankcardFragment 通过 fragment 栈传递它。
 */
public class BankCard implements Serializable {

    private String bank;    //银行名称
    private String cardNo;  //卡号

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
