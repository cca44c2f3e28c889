/*
 * Shows a summary of the route that the shared AMapNavi instance currently holds: the end point,
 * the total distance and the estimated time. The finish button stops navigation and closes the
 * screen. Nothing is shown live, because the text is set once in onCreate.
 */
package app.menu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.menu.R;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.math.BigDecimal;

import in.srain.cube.app.XActivity;

/**
 * 导航页面。逐向导航是设备上的服务，这里只显示所选路线的终点、里程和预计时间，
 * 点“结束导航”停止导航并返回。
 */
public class NaviActivity extends XActivity implements View.OnClickListener {

    private AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);

        TextView tvEnd = findView(R.id.tv_naviEnd);
        TextView tvInfo = findView(R.id.tv_naviInfo);
        TextView tvFinish = findView(R.id.tv_naviFinish);
        tvFinish.setOnClickListener(this);

        // AMapNavi is a per-process instance, so this reads the path computed by whichever screen
        // planned the route. With no planned path, the "暂无导航路线" branch is shown.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        AMapNaviPath path = mAMapNavi.getNaviPath();
        NaviLatLng end = path == null ? null : path.getEndPoint();
        if (end == null) {
            tvEnd.setText("暂无导航路线");
            tvInfo.setText("");
        } else {
            //终点坐标
            tvEnd.setText("终点：" + format(end.getLatitude(), 6) + "，" + format(end.getLongitude(), 6));
            //里程和预计时间
            tvInfo.setText("全程" + format(path.getAllLength() / 1000.0, 2) + "公里，约" + path.getAllTime() / 60 + "分钟");
        }
    }

    private String format(double value, int scale) {
        // Rounds half-up to the given number of decimals. For example, 39.9087654 at scale 6 gives
        // "39.908765" and 12.345 at scale 2 gives "12.35", following the exact binary value of the
        // double.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_naviFinish) {
            //结束导航
            mAMapNavi.stopNavi();
            finish();
        }
    }
}
