/*
 * Passes back the single ExceptionItemModel that was picked.
 */
package app.menu.face;

import app.menu.model.ExceptionItemModel;

/**
 * 选择异常
 */

public interface SelectFace {
    void selectContent(ExceptionItemModel exceptionItemModel);
}
