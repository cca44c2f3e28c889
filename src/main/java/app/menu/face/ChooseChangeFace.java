/*
 * Reports a checked change at a list position, or a select-all action with an int flag.
 */
package app.menu.face;

/**
 * 選擇塗鴉白修改
 */

public interface ChooseChangeFace {
    void checkedChange(int position);
    void checkedAll(int flag);
}
