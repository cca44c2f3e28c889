/*
 * Click callback that passes the CheckExcptionItem tied to the pressed button.
 */
package app.menu.face;

import app.menu.model.CheckExcptionItem;

/**
 * 提交异常是否有剩余按钮的对话框回调
 */

public interface TextButtonFace {
    void textButtonOnclick(CheckExcptionItem exptionItem);
}
