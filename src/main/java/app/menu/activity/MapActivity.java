/*
 * Base for AMap screens that shares three services with subclasses. One is continuous positioning
 * through one reused AMapLocationClient that also recentres a map. Another is
 * address-to-coordinate lookup on a worker thread whose answer is posted back to the UI thread.
 * The third is default AMapNaviListener handlers that log or toast. A single mDestroyed flag, set
 * in onDestroy, makes every late location or geocode callback a no-op, so nothing touches the
 * activity after teardown.
 */
package app.menu.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.menu.face.GetEndPointFace;
import app.menu.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.Locale;

import in.srain.cube.app.XActivity;

/**
 * 高德地图页面的基类：负责定位（startLocation）、把地址解析成终点坐标（getEndPoint），
 * 并作为导航监听（AMapNaviListener）给出各回调的默认处理，子类按需覆盖。
 */
public class MapActivity extends XActivity implements AMapNaviListener {
    private static final String TAG = "MapActivity";
    /** 定位间隔，毫秒 */
    private static final long LOCATION_INTERVAL = 2000L;
    /** 定位成功后地图的缩放级别 */
    private static final float LOCATION_ZOOM = 15f;

    /**
     * The client is created lazily by the first startLocation and reused by later calls. onDestroy
     * stops it, destroys it and sets the field back to null.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Both the location callback and the geocode UI callback check this flag and return early once
     * it is true.
     */
    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is reset here so that it describes the current instance.
        mDestroyed = false;
    }

    /**
     * 开始连续定位。每次定位结果先交给 listener；定位成功时地图镜头移到当前位置。
     *
     * @param aMap     显示位置的地图，可为 null
     * @param listener 接收定位结果
     */
    public void startLocation(final AMap aMap, final AMapLocationListener listener) {
        // A repeated call stops the running session first. The option and listener are then
        // replaced, so only the latest listener receives results.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } else {
            mLocationClient.stopLocation();
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(LOCATION_INTERVAL);
        // Address data is requested so the AMapLocation handed to the listener carries address
        // fields as well as coordinates.
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (mDestroyed) {
                    return;
                }
                // The listener gets every result, including failures and null. The camera moves
                // only when errorCode is 0, so a failed fix leaves the map where it was.
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
                if (aMap != null && location != null && location.getErrorCode() == 0) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Each successful fix, every 2000 ms, snaps the camera to zoom 15. This
                    // overrides any pan or zoom the user made in between.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, LOCATION_ZOOM));
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * 把地址解析为坐标（后台线程查询，主线程回调 face.getEndPoint）。
     * 地址为空或查不到时只提示，不回调。
     */
    public void getEndPoint(final String address, final GetEndPointFace face) {
        if (TextUtils.isEmpty(address)) {
            ToastUtils.toast(this, "终点地址为空");
            return;
        }
        // With no geocoding backend on the device, the lookup would fail, so it is refused up
        // front with a toast.
        if (!Geocoder.isPresent()) {
            ToastUtils.toast(this, "无法解析终点地址");
            return;
        }
        final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.CHINA);
        // getFromLocationName blocks on I/O, so it runs on a separate thread named "geocode"
        // rather than on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = null;
                try {
                    List<Address> list = geocoder.getFromLocationName(address, 1);
                    // Only the first match is requested, and it is accepted only if it has both a
                    // latitude and a longitude. Anything else counts as not found.
                    if (list != null && !list.isEmpty() && list.get(0).hasLatitude() && list.get(0).hasLongitude()) {
                        found = list.get(0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "geocode failed: " + address, e);
                }
                // The result is copied into a final local so the UI-thread Runnable can capture
                // it.
                final Address result = found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer may arrive after the activity is gone. In that case it is
                        // dropped without a toast or a callback.
                        if (mDestroyed) {
                            return;
                        }
                        if (result == null) {
                            ToastUtils.toast(MapActivity.this, "未找到终点位置：" + address);
                        } else if (face != null) {
                            face.getEndPoint(new NaviLatLng(result.getLatitude(), result.getLongitude()));
                        }
                    }
                });
            }
        }, "geocode").start();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the client is released, so any callback already queued returns
        // early.
        mDestroyed = true;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    // ---------------- 导航回调默认处理 ----------------

    @Override
    public void onInitNaviFailure() {
        // Of the default navigation handlers, only an initialisation failure is shown to the user.
        // The others only log.
        ToastUtils.toast(this, "导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(TAG, "onInitNaviSuccess");
    }

    @Override
    public void onStartNavi(int type) {
        Log.d(TAG, "onStartNavi type=" + type);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // A null route-id array is logged as 0 routes.
        Log.d(TAG, "onCalculateRouteSuccess routes=" + (routeIds == null ? 0 : routeIds.length));
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Log.e(TAG, "onCalculateRouteFailure errorCode=" + errorCode);
    }
}
