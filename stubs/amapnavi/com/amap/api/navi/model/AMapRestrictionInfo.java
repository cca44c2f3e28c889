// Stand-in for AMap navigation's AMapRestrictionInfo: the navi SDK that fits the app is not served by any registry; the stand-in knows no traffic restrictions.
package com.amap.api.navi.model;

/**
 * 路线的限行信息。本地估算的路线不知道任何限行，标题为空串。
 */
public class AMapRestrictionInfo {

    private String restrictionTitle = "";

    public AMapRestrictionInfo() {
    }

    public AMapRestrictionInfo(String restrictionTitle) {
        this.restrictionTitle = restrictionTitle;
    }

    /** 限行提示标题；没有限行时为空串（不会是 null）。 */
    public String getRestrictionTitle() {
        return restrictionTitle;
    }

    public void setRestrictionTitle(String restrictionTitle) {
        this.restrictionTitle = restrictionTitle == null ? "" : restrictionTitle;
    }
}
