/*
 * Returns a service-type dialog's outcome: either the saved selection with a list size, or a
 * cancel with the list size.
 */
package app.menu.face;

import app.menu.model.ServiceType;

import java.util.List;

/**
 * 服务类型选择对话框返回值
 */

public interface ServiceTypeDialogFace {
    void saveChoose(List<ServiceType> choosedList, int listSize);
    void cancelChoose(int listSize);
}
