/*
 * Models one bound bank card as returned by the server, plus a local selection flag used when the
 * user picks a card. The bean is Serializable so it can travel in an Intent extra.
 */
package app.menu.event;

import java.io.Serializable;

/**
 * 用户已绑定的银行卡（WALLET_BANK_LIST 返回的列表项）。
 * 放进 Intent 传给 UserBankDetailsActivity，所以必须可序列化。
 */
public class UserBankBean implements Serializable {

    /**
     * The same id is submitted when setting the default card or deleting this card.
     */
    private String id;           //银行卡记录 id（设为默认、删除时提交）
    private String cardNo;       //卡号
    private String bankTypeCode; //银行类型编码，如 TWOBKTE01
    /**
     * Test with == 1; 0 or any other value means the card is not the default.
     */
    private int isDefault;       //1 为默认卡
    private String founder;      //持卡人/卡类型说明，列表里显示在银行名下面

    /**
     * 只在本地使用：选择银行卡时标记当前选中的那一张，不来自服务器。
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
