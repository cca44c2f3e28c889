/*
 * Single no-argument refresh hook for the appointment order list.
 */
package app.menu.face;

/**
 * 重新设置预约订单列表
 */

public interface AppointmentFragmentFace {
    void refresh();
}
