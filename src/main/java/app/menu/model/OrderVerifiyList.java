/*
 * Holds only tradeCode, a String that stays null when the response omits it.
 */
package app.menu.model;

import java.io.Serializable;

public class OrderVerifiyList implements Serializable {

    private String tradeCode;

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }
}
