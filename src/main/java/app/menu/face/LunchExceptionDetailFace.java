/*
 * Passes the ExceptionTypeModel the user checked to the implementer.
 */
package app.menu.face;

import app.menu.model.ExceptionTypeModel;

/**
 * 打开异常时间轴详细
 */

public interface LunchExceptionDetailFace {
    void getCheckedType(ExceptionTypeModel exceptionTypeModel);
}
