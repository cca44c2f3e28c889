/*
 * Returns a CalendarDay date plus start and end time strings, in that order.
 */
package app.menu.face;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * 选择时间回调
 */

public interface SelectTimeDialogFace {
    void selectTime(CalendarDay date, String startTime, String endTime);
}
