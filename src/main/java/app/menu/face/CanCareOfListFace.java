/*
 * Passes a chosen CareOfOrderModel, or signals a checked-state change with no arguments.
 */
package app.menu.face;

import app.menu.model.CareOfOrderModel;

/**
 * 可以处理的列表
 */

public interface CanCareOfListFace {
    void canCareOf(CareOfOrderModel careOfOrderModel);
    void checkedChange();
}
