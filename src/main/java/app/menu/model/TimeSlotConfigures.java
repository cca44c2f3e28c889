/*
 * Describes one reservation time slot by code, display name, and begin and end times, all kept as
 * strings.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 预约时间段配置（ORDER_TIMESLOTCONFIGURES），如 上午(09:00-12:00)。
 */
public class TimeSlotConfigures implements Serializable {

    private String code; // 时间段编码
    private String name; // 时间段名称
    /**
     * Begin and end are plain strings, not parsed times, so comparing slots needs parsing first.
     * String order only matches time order for fixed-width values such as 09:00.
     */
    private String beginTime; // 开始时间
    private String endTime; // 结束时间

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
