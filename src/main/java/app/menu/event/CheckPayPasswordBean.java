/*
 * Holds two int flags, isPassword and isBank, with plain accessors; both start at 0 and any int is
 * accepted.
 */
package app.menu.event;

public class CheckPayPasswordBean {

    private int isPassword;
    private int isBank;

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public int getIsBank() {
        return isBank;
    }

    public void setIsBank(int isBank) {
        this.isBank = isBank;
    }
}
