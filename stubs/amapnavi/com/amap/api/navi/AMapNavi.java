// Stand-in for AMap navigation's AMapNavi: the navi SDK that fits the app is not served by any registry
// (the served 10.x one differs in signatures and needs native code). Route calculation is done locally:
// a straight line through the given points, length by the haversine formula, time at an assumed speed.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 导航管理（单例）。
 * <p>
 * 注册的监听在 addAMapNaviListener 之后收到 onInitNaviSuccess；calculateDriveRoute 按直线估算一条路线，
 * 结果通过 onCalculateRouteSuccess / onCalculateRouteFailure 在主线程回调。真正的逐向导航是设备上的服务，
 * 这里的 startNavi 只记下状态并回调 onStartNavi。
 */
public class AMapNavi {

    /** 起点列表为空或含 null。 */
    public static final int ERROR_NO_START_POINT = 1001;
    /** 终点列表为空或含 null。 */
    public static final int ERROR_NO_END_POINT = 1002;
    /** 坐标超出范围。 */
    public static final int ERROR_BAD_COORDINATE = 1003;

    /** 估算用的平均驾车速度，米/秒（约 40 公里/小时，城市道路）。 */
    public static final double ASSUMED_DRIVE_SPEED = 40 * 1000 / 3600.0;

    /** 地球平均半径，米。 */
    private static final double EARTH_RADIUS = 6371008.8;

    private static AMapNavi instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final LinkedHashMap<Integer, AMapNaviPath> paths = new LinkedHashMap<Integer, AMapNaviPath>();
    private int nextRouteId = 12;
    private int selectedRouteId = -1;
    private int naviType = -1;
    private boolean destroyed;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 注册监听；同一个监听只登记一次。新登记的监听随后（主线程）收到 onInitNaviSuccess。
     */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // The real SDK can report onInitNaviFailure when its engine fails to start. This stub
        // never calls it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * 驾车算路。起点取 from 的第一个点，终点取 to 的第一个点，途经点按顺序夹在中间；
     * 路线为各点间的直线，长度为各段大圆距离之和，时间按 {@link #ASSUMED_DRIVE_SPEED} 估算。
     * 策略值只记在路线上（直线与策略无关）。
     *
     * @return 参数有效、已开始计算时为 true；结果总是异步回调
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final int error;
        if (from == null || from.isEmpty() || from.get(0) == null) {
            error = ERROR_NO_START_POINT;
        } else if (to == null || to.isEmpty() || to.get(0) == null) {
            error = ERROR_NO_END_POINT;
        } else {
            List<NaviLatLng> points = new ArrayList<NaviLatLng>();
            points.add(from.get(0));
            if (wayPoints != null) {
                for (NaviLatLng p : wayPoints) {
                    if (p != null) {
                        points.add(p);
                    }
                }
            }
            points.add(to.get(0));
            if (!valid(points)) {
                error = ERROR_BAD_COORDINATE;
            } else {
                double metres = 0;
                for (int i = 1; i < points.size(); i++) {
                    metres += distance(points.get(i - 1), points.get(i));
                }
                int length = (int) Math.round(metres);
                int time = (int) Math.round(metres / ASSUMED_DRIVE_SPEED);
                // 只有一条直线路线，它同时是时间最短和距离最短的
                AMapNaviPath path = new AMapNaviPath(points, length, time, "时间最短,距离最短", strategy);
                final int routeId = nextRouteId++;
                paths.clear();
                paths.put(routeId, path);
                selectedRouteId = routeId;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                            l.onCalculateRouteSuccess(new int[]{routeId});
                        }
                    }
                });
                return true;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onCalculateRouteFailure(error);
                }
            }
        });
        return false;
    }

    /** 最近一次算路得到的路线，按路线 id。返回副本。 */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<Integer, AMapNaviPath>(paths);
    }

    /** 当前选中的路线；未算路时为 null。 */
    public AMapNaviPath getNaviPath() {
        return paths.get(selectedRouteId);
    }

    /** 选中一条路线；id 不在最近一次算路结果中时返回 false，选择不变。 */
    public boolean selectRouteId(int routeId) {
        if (!paths.containsKey(routeId)) {
            return false;
        }
        selectedRouteId = routeId;
        return true;
    }

    /**
     * 按选中的路线开始导航（type 为导航类型，原样回传给 onStartNavi）。没有选中的路线时返回 false。
     */
    public boolean startNavi(final int type) {
        if (getNaviPath() == null) {
            return false;
        }
        naviType = type;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onStartNavi(type);
                }
            }
        });
        return true;
    }

    /** 结束导航。 */
    public void stopNavi() {
        naviType = -1;
    }

    /** 是否正在导航（startNavi 之后、stopNavi/destroy 之前）。 */
    public boolean isNavigating() {
        return naviType != -1;
    }

    /** 释放：清空监听和路线，之后 getInstance 会得到新的实例。 */
    public void destroy() {
        destroyed = true;
        listeners.clear();
        paths.clear();
        selectedRouteId = -1;
        naviType = -1;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static boolean valid(List<NaviLatLng> points) {
        for (NaviLatLng p : points) {
            double lat = p.getLatitude();
            double lng = p.getLongitude();
            if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return false;
            }
        }
        return true;
    }

    /** 两点间的大圆距离（haversine），米。 */
    public static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
