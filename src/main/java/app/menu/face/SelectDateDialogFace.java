/*
 * Note the parameter order: end time comes first, then start time, both as Strings.
 */
package app.menu.face;

/**
 * 选择时间的回调
 */

public interface SelectDateDialogFace {
    void selectTime(String endTime, String startTime);
}
