package app.menu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.menu.utils.ToastUtils;

import in.srain.cube.app.XActivity;

/**
 * 京东核销页面。
 * <p>
 * 入参（Bundle）：docCode、JDOrder、apIn（第三方标识）、appType（App 类型）、noEncode（图片是否 base64）。
 * 核销由京东的服务完成，这里拿不到该服务：收到参数后提示并以 RESULT_CANCELED 返回（不带数据）。
 */
public class JdWangActivity extends XActivity {
    private static final String TAG = "JdWangActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String docCode = bundle == null ? null : bundle.getString("docCode");
        String jdOrder = bundle == null ? null : bundle.getString("JDOrder");
        String apIn = bundle == null ? null : bundle.getString("apIn");
        String appType = bundle == null ? null : bundle.getString("appType");
        String noEncode = bundle == null ? null : bundle.getString("noEncode");
        Log.d(TAG, "docCode=" + docCode + ", JDOrder=" + jdOrder + ", apIn=" + apIn
                + ", appType=" + appType + ", noEncode=" + noEncode);

        if (TextUtils.isEmpty(apIn)) {
            ToastUtils.toast(this, "缺少京东核销信息");
        } else {
            ToastUtils.toast(this, "京东核销服务暂不可用");
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
