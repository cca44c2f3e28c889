/*
 * Callbacks for building an exception-report form, one per field kind. Most of them take the group
 * name and the ExceptionModel. select pairs a model with its chosen ExceptionItemModel, and
 * nullPoint passes an error string.
 */
package app.menu.face;

import app.menu.model.ExceptionItemModel;
import app.menu.model.ExceptionModel;

/**
 * 提交异常订单
 */

public interface CommitExceptionFace {
    void textInputFace(String groupName, ExceptionModel exceptionModel);
    void radioGroupFace(ExceptionModel exceptionModel);
    void textLabel();
    void sectionDate(String groupName, ExceptionModel exceptionModel);
    void imageGroupFace(String groupName, ExceptionModel exceptionModel);
    void fixSelector(String groupName, ExceptionModel exceptionModel);
    void select(ExceptionModel exceptionModel, ExceptionItemModel exceptionItemModel);
    void nullPoint(String error);
}
