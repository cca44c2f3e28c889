// Stand-in for AMap navigation's AMapNaviListener: the navi SDK that fits the app is not served by any registry; only the callbacks the app and the stand-in use.
package com.amap.api.navi;

/**
 * 导航事件回调，均在主线程调用。
 */
public interface AMapNaviListener {

    /** 导航初始化失败。 */
    void onInitNaviFailure();

    /** 导航初始化成功，此后可以算路。 */
    void onInitNaviSuccess();

    /** 开始导航，type 为 startNavi 传入的导航类型。 */
    void onStartNavi(int type);

    /** 算路成功，routeIds 为算出的各条路线 id（至少一个）。 */
    void onCalculateRouteSuccess(int[] routeIds);

    /** 算路失败，errorCode 见 AMapNavi.ERROR_*。 */
    void onCalculateRouteFailure(int errorCode);
}
