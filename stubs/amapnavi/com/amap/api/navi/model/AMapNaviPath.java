// Stand-in for AMap navigation's AMapNaviPath: the navi SDK that fits the app is not served by any registry; one calculated route (points, length, time, label).
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一条算好的路线：途经点、总长度（米）、总时间（秒）、标签和限行信息。
 */
public class AMapNaviPath {

    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;
    private final String labels;
    private final int strategy;
    /**
     * This is always an empty instance here, whereas the real SDK fills restriction data from its
     * route service.
     */
    private final AMapRestrictionInfo restrictionInfo = new AMapRestrictionInfo();

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime, String labels, int strategy) {
        this.coordList = Collections.unmodifiableList(new ArrayList<NaviLatLng>(coordList));
        this.allLength = allLength;
        this.allTime = allTime;
        this.labels = labels;
        this.strategy = strategy;
    }

    /** 路线标签，如 "时间最短,距离最短"。 */
    public String getLabels() {
        return labels;
    }

    /** 总时间，单位秒。 */
    public int getAllTime() {
        return allTime;
    }

    /** 总长度，单位米。 */
    public int getAllLength() {
        return allLength;
    }

    /** 限行信息，不为 null。 */
    public AMapRestrictionInfo getRestrictionInfo() {
        return restrictionInfo;
    }

    /** 路线上的点，从起点到终点。 */
    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getStartPoint() {
        return coordList.isEmpty() ? null : coordList.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coordList.isEmpty() ? null : coordList.get(coordList.size() - 1);
    }

    /** 计算时所用的策略值。 */
    public int getStrategy() {
        return strategy;
    }
}
