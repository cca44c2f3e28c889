/*
 * Same form-building callbacks as CommitExceptionFace, but keyed on NewChildrenBean. select pairs
 * a child with its NewExceptionItemModel, and nullPoint passes an error string.
 */
package app.menu.face;

import app.menu.bean.NewChildrenBean;
import app.menu.model.NewExceptionItemModel;

/**
 * 提交异常订单
 */

public interface NewCommitExceptionFace {
    void textInputFace(String groupName, NewChildrenBean childModel);
    void radioGroupFace(NewChildrenBean childModel);
    void textLabel();
    void sectionDate(String groupName, NewChildrenBean childModel);
    void imageGroupFace(String groupName, NewChildrenBean childModel);
    void fixSelector(String groupName, NewChildrenBean childModel);
    void select(NewChildrenBean childModel, NewExceptionItemModel exceptionItemModel);
    void nullPoint(String error);
}
