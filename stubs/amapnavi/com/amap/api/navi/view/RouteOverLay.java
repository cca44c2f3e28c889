// Stand-in for AMap navigation's RouteOverLay: the navi SDK that fits the app is not served by any registry;
// draws a calculated route on the 3D map as one polyline.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一条路线画成地图上的折线。路况（分段着色）没有数据，setTrafficLine 只记下开关。
 */
public class RouteOverLay {

    private static final int ROUTE_COLOR = Color.parseColor("#3385FF");
    private static final float ROUTE_WIDTH = 18f;

    private final AMap aMap;
    private final AMapNaviPath path;
    private final Context context;
    private Polyline polyline;
    private boolean trafficLine = true;
    private float transparency = 1f;
    private float zIndex = 0f;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
        this.context = context;
    }

    /** 是否按路况着色；没有路况数据，总是单色。 */
    public void setTrafficLine(boolean enabled) {
        this.trafficLine = enabled;
    }

    public boolean isTrafficLine() {
        return trafficLine;
    }

    /** 把路线画到地图上；再次调用时先移除旧的折线。 */
    public void addToMap() {
        removeFromMap();
        if (aMap == null || path == null) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (NaviLatLng p : path.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        // Only the polyline is added. The real overlay also places start, end and waypoint
        // markers, which this stub never draws.
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(ROUTE_WIDTH)
                .color(ROUTE_COLOR)
                .transparency(transparency)
                .zIndex(zIndex));
    }

    /** 透明度，0 全透明 ~ 1 不透明。 */
    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (polyline != null) {
            polyline.setTransparency(transparency);
        }
    }

    /** 叠放次序，大的画在上面。 */
    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        if (polyline != null) {
            polyline.setZIndex(zIndex);
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void destroy() {
        removeFromMap();
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }
}
