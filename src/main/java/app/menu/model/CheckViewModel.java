/*
 * Groups a title, a list of order strings and an order number for one view, with plain accessors
 * and no logic.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * Content of one CheckView: a title, the order codes shown under it and the order number.
 */
public class CheckViewModel implements Serializable {

    private String title;
    /**
     * The getter returns the stored list itself, not a copy, so a caller's edits change this
     * model; it is null until set.
     */
    private List<String> orders;
    private String orderNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getOrders() {
        return orders;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
