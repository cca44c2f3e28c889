/*
 * Holds a collection QR result: an HTML fragment for the code image and the amount to collect as
 * an exact BigDecimal.
 */
package app.menu.event;

import java.math.BigDecimal;

/**
 * 代收货款二维码（FIND_PAY_QR_CODE）：img 为二维码图片（HTML 片段），money 为应收金额。
 */
public class ReceivablesBean {

    private String img;
    /**
     * Compare with compareTo; equals would treat 10.0 and 10.00 as unequal.
     */
    private BigDecimal money;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
