/*
 * Single no-argument refresh hook, with the same shape as AppointmentFragmentFace.
 */
package app.menu.face;

/**
 * 刷新异常订单
 */

public interface ExceptionOrderFragmentFace {
    void refresh();
}
