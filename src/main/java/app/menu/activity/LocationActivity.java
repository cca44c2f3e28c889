/*
 * Shows a driving-route chooser: it gets the current location as the start and looks up a point
 * for the "endAddress" intent extra as the end, and whichever result arrives second creates the
 * AMapNavi instance. Once navigation has initialised, one driving route calculation runs. Each
 * returned path is drawn as a RouteOverLay, and its time and length fill one of three panels
 * chosen by the path's label. Tapping a panel highlights it and selects that route id on the map
 * and in AMapNavi, while the button opens NaviActivity and starts navigation.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.GetEndPointFace;
import app.menu.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationActivity extends MapActivity implements AMapLocationListener, GetEndPointFace, View.OnClickListener {
    private MapView mRouteMapView = null;
    private AMap mAmap;
    private AMapNavi mAMapNavi;
    private String endAddress;
    private CustomProgressDialog progressDialog;
    private TextView tv_startAddress;
    private TextView tv_timeLabel;
    private TextView tv_timeTime;
    private TextView tv_timeDistance;
    private ImageView iv_time;
    private LinearLayout ll_time;
    private LinearLayout ll_distance;
    private TextView tv_distanceLabel;
    private TextView tv_distanceTime;
    private TextView tv_distanceDistance;
    private ImageView iv_distance;
    private LinearLayout ll_threeProgram;
    private TextView tv_button;
    /**
     * Set by onLocationChanged and getEndPoint respectively; navigation is only initialised once
     * both are non-null.
     */
    NaviLatLng startLatLng;
    NaviLatLng endLatLng;
    private TextView tv_threeProgramLabel;
    private TextView tv_threeProgramTime;
    private TextView tv_threeProgramDis;
    private ImageView iv_threeProgram;
    private TextView tv_endAddress;

    /**
     * Single-element waypoint lists built in onInitNaviSuccess, since calculateDriveRoute takes
     * lists of start and end points.
     */
    private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    /**
     * Drawn overlays keyed by the route id AMapNavi returned, so a panel's tag can find its
     * overlay again in changeRoute.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    /**
     * Grows by one on each multi-route selection, so the most recently chosen overlay is always
     * drawn above earlier ones, e.g. the first pick gets z-index 1 and the next gets 2.
     */
    private int zindex = 1;

    /**
     * True once at least one path has been drawn and false after a calculation failure;
     * changeRoute refuses to select anything while it is false.
     */
    private boolean calculateSuccess = false;

    private int routeIndex;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_location);

        mRouteMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used, which is
        // why this precedes getMap.
        mRouteMapView.onCreate(state);
        mAmap = mRouteMapView.getMap();
        endAddress = getIntent().getStringExtra("endAddress");
        initView();
    }
    private void initNavi(){
        //初始化AmapNavi
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Registers this activity for navigation callbacks, so onInitNaviSuccess and the route
        // calculation results arrive here.
        mAMapNavi.addAMapNaviListener(this);
    }

    private void initView() {
        //显示进度条
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        // Stays visible until a route is drawn or the calculation fails; both paths dismiss it.
        progressDialog.show();

        //获取起始地控件
        tv_startAddress = (TextView) findView(R.id.tv_startAddress);
        //时间最短
        ll_time = (LinearLayout) findView(R.id.ll_time);
        tv_timeLabel = (TextView) findView(R.id.tv_timeLabel);
        tv_timeTime = (TextView) findView(R.id.tv_timeTime);
        tv_timeDistance = (TextView) findView(R.id.tv_timeDistance);
        iv_time = (ImageView) findView(R.id.iv_time);
        //距离最短
        ll_distance = (LinearLayout) findView(R.id.ll_distance);
        tv_distanceLabel = (TextView) findView(R.id.tv_distanceLabel);
        tv_distanceTime = (TextView) findView(R.id.tv_distanceTime);
        tv_distanceDistance = (TextView) findView(R.id.tv_distanceDistance);
        iv_distance = (ImageView) findView(R.id.iv_distance);
        //第三方案
        ll_threeProgram = (LinearLayout) findView(R.id.ll_threeProgram);
        tv_threeProgramLabel = (TextView) findView(R.id.tv_threeProgramLabel);
        tv_threeProgramTime = (TextView) findView(R.id.tv_threeProgramTime);
        tv_threeProgramDis = (TextView) findView(R.id.tv_threeProgramDis);
        iv_threeProgram = (ImageView) findView(R.id.iv_threeProgram);

        //开始导航按钮
        tv_button = (TextView) findView(R.id.tv_button);

        //终点地址
        tv_endAddress = (TextView) findView(R.id.tv_endAddress);


        //获取当前位置
        startLocation(mRouteMapView.getMap(), this);

        //获取终点坐标
        getEndPoint(endAddress, this);

        //终点地址显示
        tv_endAddress.setText(endAddress);

        //设置监听
        ll_time.setOnClickListener(this);
        ll_distance.setOnClickListener(this);
        ll_threeProgram.setOnClickListener(this);
        tv_button.setOnClickListener(this);
    }

    //路线选择样式改变
    private void changeColor(int n) {
        int black = getResources().getColor(R.color.black_color);
        int orange = getResources().getColor(R.color.orange_bg);
        //恢复初始颜色效果
        tv_timeLabel.setTextColor(black);
        tv_timeTime.setTextColor(black);
        tv_timeDistance.setTextColor(black);
        iv_time.setVisibility(View.GONE);

        tv_distanceLabel.setTextColor(black);
        tv_distanceTime.setTextColor(black);
        tv_distanceDistance.setTextColor(black);
        iv_distance.setVisibility(View.GONE);

        tv_threeProgramLabel.setTextColor(black);
        tv_threeProgramTime.setTextColor(black);
        tv_threeProgramDis.setTextColor(black);
        iv_threeProgram.setVisibility(View.GONE);

        //选中的改变颜色
        switch (n) {
            // The switch uses the panel's view id, so onClick passes the id of the tapped layout
            // rather than an index.
            case R.id.ll_time:
                tv_timeLabel.setTextColor(orange);
                tv_timeTime.setTextColor(orange);
                tv_timeDistance.setTextColor(orange);
                iv_time.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_distance:
                tv_distanceLabel.setTextColor(orange);
                tv_distanceTime.setTextColor(orange);
                tv_distanceDistance.setTextColor(orange);
                iv_distance.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_threeProgram:
                tv_threeProgramLabel.setTextColor(orange);
                tv_threeProgramTime.setTextColor(orange);
                tv_threeProgramDis.setTextColor(orange);
                iv_threeProgram.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map, the route lists and overlays, and the navigation instance if both
        // points were ever found so that it was created.
        mRouteMapView.onDestroy();
        startList.clear();
        endList.clear();
        routeOverlays.clear();
        if (mAMapNavi != null) {
            mAMapNavi.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView does not follow the activity lifecycle by itself, so resume, pause and state
        // saving are forwarded to it here.
        mRouteMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        mRouteMapView.onSaveInstanceState(state);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 is treated as a usable fix; any other code is logged with its
            // message instead of setting the start point.
            if (aMapLocation.getErrorCode() == 0) {
                //获得位置信息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                String province = aMapLocation.getProvince();//省
                String city = aMapLocation.getCity();//市
                String district = aMapLocation.getDistrict();//区
                //设置起始地址信息
                tv_startAddress.setText(province + city + district);

                //获得起始地经纬度信息
                startLatLng = new NaviLatLng(latitude, longitude);
                // If the end point is already known, this fix is the second result, so navigation
                // can start; otherwise getEndPoint will do it later.
                if (endLatLng != null) {
                    initNavi();
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

                // Error code 12 is the only failure that is shown to the user, as a toast asking
                // them to enable location permission.
                if (12 == aMapLocation.getErrorCode()) {
                    ToastUtils.toast(this, "请先到设置中打开定位权限！");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void getEndPoint(NaviLatLng naviLatLng) {
        // Counterpart of onLocationChanged: whichever of the two callbacks runs last finds the
        // other point set and calls initNavi.
        endLatLng = naviLatLng;
        if (startLatLng != null) {
            initNavi();
        }
    }

    @Override
    public void onInitNaviSuccess() {
        //添加起始点
        startList.add(startLatLng);
        //添加终点
        endList.add(endLatLng);
        //驾车路线规划，策略 11
        mAMapNavi.calculateDriveRoute(startList, endList, new ArrayList<NaviLatLng>(), 11);
    }

    /**
     * Draws every returned path that AMapNavi still holds, then selects the first returned id so
     * one route is highlighted straight away.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        super.onCalculateRouteSuccess(ints);
        //清空上次的路线
        routeOverlays.clear();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        //根据返回的路线，绘制多条路线
        for (int i = 0; i < ints.length; i++) {
            AMapNaviPath path = paths.get(ints[i]);
            if (path != null) {
                drawRoutes(ints[i], path);
            }
        }
        // If no path could be drawn, calculateSuccess is still false and changeRoute only shows a
        // retry toast.
        changeRoute(ints[0]);
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Resetting the flag makes later panel taps show the retry message instead of selecting a
        // route.
        calculateSuccess = false;
        progressDialog.dismiss();
        //路线计算失败，
        ToastUtils.toast(this, "计算路线失败，errorcode＝" + i);
    }

    /**
     * 绘制路线，并设置路线详情
     */
    private void drawRoutes(int routeId, AMapNaviPath path) {
        progressDialog.dismiss();

        calculateSuccess = true;
        // Resets the camera tilt to zero, so the routes are seen from directly above.
        mAmap.moveCamera(CameraUpdateFactory.changeTilt(0));

        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, this);
        routeOverLay.setTrafficLine(false);//不显示路况
        //绘制路线
        routeOverLay.addToMap();
        routeOverlays.put(routeId, routeOverLay);

        String label = path.getLabels();
        // A label containing "shortest time" fills the time panel and one containing "shortest
        // distance" fills the distance panel; any other label goes to the third panel, and if
        // several paths land there the last one drawn wins its tag.
        if (label.indexOf("时间最短") != -1) {
            ll_time.setTag(routeId);
            //设置路线详情
            tv_timeTime.setText(path.getAllTime() / 60 + "分钟");
            tv_timeDistance.setText(formatNum(path.getAllLength() / 1000.0) + "公里");
        } else if (label.indexOf("距离最短") != -1) {
            ll_distance.setTag(routeId);
            //设置路线详情
            tv_distanceTime.setText(path.getAllTime() / 60 + "分钟");
            tv_distanceDistance.setText(formatNum(path.getAllLength() / 1000.0) + "公里");
        } else {
            ll_threeProgram.setTag(routeId);
            //设置路线详情
            tv_threeProgramTime.setText(path.getAllTime() / 60 + "分钟");
            tv_threeProgramDis.setText(formatNum(path.getAllLength() / 1000.0) + "公里");
        }
    }


    /**
     * tran double to num.
     *
     * @param dou
     * @return the value rounded half up to two decimals, as text
     */
    private String formatNum(double dou) {
        // Rounds to two decimal places with half-up rounding and keeps trailing zeros, so 3.0
        // becomes "3.00".
        String num = new BigDecimal(dou).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        return num;
    }

    /**
     * 切换路线
     */
    public void changeRoute(int routeID) {
        if (!calculateSuccess) {
            ToastUtils.toast(this, "线路计算失败，请重试");
            return;
        }
        // With a single route there is nothing to highlight, so the only stored key is selected
        // whatever routeID was passed, and its length in metres and time in seconds are toasted.
        if (routeOverlays.size() == 1) {
            mAMapNavi.selectRouteId(routeOverlays.keyAt(0));
            Toast.makeText(this, "导航距离:" + mAMapNavi.getNaviPath().getAllLength() + "m" + "\n" + "导航时间:" + mAMapNavi.getNaviPath().getAllTime() + "s", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dims every overlay first so that only the chosen one ends up fully opaque.
        for (int i = 0; i < routeOverlays.size(); i++) {
            int id = routeOverlays.keyAt(i);
            routeOverlays.get(id).setTransparency(0.4f);
        }
        routeOverlays.get(routeID).setTransparency(1);
        routeOverlays.get(routeID).setZindex(zindex++);

        // Selecting the id in AMapNavi makes getNaviPath return that route, so the label and
        // restriction info below describe the chosen path.
        mAMapNavi.selectRouteId(routeID);//选中路线
        Toast.makeText(this, "路线标签:" + mAMapNavi.getNaviPath().getLabels(), Toast.LENGTH_SHORT).show();
        routeIndex++;
        AMapRestrictionInfo info = mAMapNavi.getNaviPath().getRestrictionInfo();
        // A restriction notice is only toasted when the path has a non-empty restriction title.
        if (!TextUtils.isEmpty(info.getRestrictionTitle())) {
            Toast.makeText(this, info.getRestrictionTitle(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_time:
                    changeColor(R.id.ll_time);
                    // The tag holds the route id set in drawRoutes; if that panel never got a path
                    // the tag is null, and unboxing it throws, which the catch below prints.
                    changeRoute((int) ll_time.getTag());
                    break;
                case R.id.ll_distance:
                    changeColor(R.id.ll_distance);
                    changeRoute((int) ll_distance.getTag());
                    break;
                case R.id.ll_threeProgram:
                    changeColor(R.id.ll_threeProgram);
                    changeRoute((int) ll_threeProgram.getTag());
                    break;
                case R.id.tv_button:
                    // NaviActivity is opened first, and navigation starts only if the AMapNavi
                    // instance was ever created.
                    Intent intent = new Intent(this, NaviActivity.class);
                    startActivity(intent);
                    if (mAMapNavi != null) {
                        mAMapNavi.startNavi(1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
