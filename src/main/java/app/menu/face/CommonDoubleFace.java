/*
 * Two-button result: one method for confirm, one for cancel.
 */
package app.menu.face;

/**
 * 通用2个結果集
 */

public interface CommonDoubleFace {
    void handCommonDoubleOk();
    void handCommonDoubleCancel();
}
