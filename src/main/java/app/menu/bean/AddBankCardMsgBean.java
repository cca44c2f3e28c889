/*
 * Carries a single bank card number string, set through the constructor or the setter and stored
 * exactly as given, with no checking or formatting.
 */
package app.menu.bean;

public class AddBankCardMsgBean {
    private String bankCardNumber;

    public AddBankCardMsgBean(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
