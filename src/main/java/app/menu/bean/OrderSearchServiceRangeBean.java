/*
 * One selectable area in the filter: areaName is displayed, areaNo identifies the area, and select
 * holds the local checked state.
 */
package app.menu.bean;

import java.io.Serializable;

/**
 * 派工筛选里的服务区域（ORDER_SEARCH_SERVICE_RANGE_LIST）；select 为本地勾选状态。
 */
public class OrderSearchServiceRangeBean implements Serializable {

    private String areaName;
    private String areaNo;
    /**
     * Not part of the server data; it is false unless set, so a freshly parsed list starts with
     * nothing checked.
     */
    private boolean select;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
