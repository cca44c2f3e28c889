/*
 * Four no-argument click callbacks, one per order title tab.
 */
package app.menu.face;

/**
 * 订单点击
 */

public interface IKEAOrderTitleFace {
    void signIKEA();
    void dropInIKEA();
    void goOutIKEA();
    void exceptionIKEA();
}
