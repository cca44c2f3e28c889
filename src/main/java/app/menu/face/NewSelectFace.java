/*
 * Passes back the picked NewExceptionItemModel, as SelectFace does for older models.
 */
package app.menu.face;

import app.menu.model.NewExceptionItemModel;

/**
 * 选择异常
 */

public interface NewSelectFace {
    void selectContent(NewExceptionItemModel exceptionItemModel);
}
