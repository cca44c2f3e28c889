/*
 * Three no-argument callbacks, one per grab-order title choice.
 */
package app.menu.face;

/**
 * 订单点击
 */

public interface GrabOrderTitleFace {
    void biddingGrab();
    void collectOrder();
    void pricingGrab();
}
