/*
 * Holds one goods line whose fields come in pairs by order kind, so read the pair that matches the
 * kind, because the other pair is not guaranteed to be set.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 宜家订单的商品行（配送单为 ikeaOrderLineList，安装单为 ikeaServiceOrderLines）。
 */
public class IkeaOrderLineList implements Serializable {

    private String description; // 商品描述
    private Integer quantity; // 数量（安装单）
    private Integer quantityOrdered; // 订购数量（配送单）
    /**
     * A delivery line total is unitPrice.multiply(BigDecimal.valueOf(quantityOrdered)), e.g.
     * 199.90 × 2 = 399.80 exactly; a null on either side throws NullPointerException.
     */
    private BigDecimal unitPrice; // 单价（配送单）
    private BigDecimal price; // 价格（安装单）

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(Integer quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
