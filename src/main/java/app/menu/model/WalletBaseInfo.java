/*
 * Serializable holder for wallet summary values, with no logic of its own.
 */
package app.menu.model;

import java.io.Serializable;

public class WalletBaseInfo implements Serializable {
    /**
     * outMoney and cardSum are whole numbers and inMoney is a double, while balance and shoudMoney
     * are strings, so callers get those two as text exactly as supplied.
     */
    private int outMoney;
    private int cardSum;
    private double inMoney;
    private String  balance;
    private String shoudMoney;

    public int getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(int outMoney) {
        this.outMoney = outMoney;
    }

    public int getCardSum() {
        return cardSum;
    }

    public void setCardSum(int cardSum) {
        this.cardSum = cardSum;
    }

    public double getInMoney() {
        return inMoney;
    }

    public void setInMoney(double inMoney) {
        this.inMoney = inMoney;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getShoudMoney() {
        return shoudMoney;
    }

    public void setShoudMoney(String shoudMoney) {
        this.shoudMoney = shoudMoney;
    }
}
