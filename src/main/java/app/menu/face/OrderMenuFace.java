/*
 * Five no-argument callbacks, one per order menu entry, including allOrder.
 */
package app.menu.face;

/**
 * 订单点击
 */

public interface OrderMenuFace {
    void sign();
    void dropIn();
    void delivery();
    void exception();
    void allOrder();
}
