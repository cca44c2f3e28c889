/*
 * Delivers one navigation end point as an AMap NaviLatLng.
 */
package app.menu.face;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 回调
 */

public interface GetEndPointFace {
    void getEndPoint(NaviLatLng endPoint);
}
