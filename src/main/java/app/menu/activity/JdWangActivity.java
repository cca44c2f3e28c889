// Stand-in for JD's write-off screen (a JD service not to be had here): it shows what it was handed and, on "确认核销", returns the JDResultModel the real screen returns.
package app.menu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.menu.model.JDResultModel;
import app.menu.utils.ToastUtils;

import in.srain.cube.app.XActivity;

/**
 * 京东核销页面（替身）。
 * <p>
 * 入参（Bundle）：docCode、JDOrder、apIn（第三方标识）、appType（App 类型）、noEncode（图片是否 base64）。
 * 缺少 apIn 时提示并以 RESULT_CANCELED 返回；否则“确认核销”后以 RESULT_OK 返回 extra "JDResultModel"。
 */
public class JdWangActivity extends XActivity {
    private static final String TAG = "JdWangActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Each extra is read null-safely. With no extras at all, every value is null and the apIn
        // check below cancels the screen.
        String docCode = bundle == null ? null : bundle.getString("docCode");
        String jdOrder = bundle == null ? null : bundle.getString("JDOrder");
        final String apIn = bundle == null ? null : bundle.getString("apIn");
        final String appType = bundle == null ? null : bundle.getString("appType");
        final String noEncode = bundle == null ? null : bundle.getString("noEncode");
        // All five inputs are logged, but docCode and JDOrder are used nowhere else and never
        // reach the result.
        Log.d(TAG, "docCode=" + docCode + ", JDOrder=" + jdOrder + ", apIn=" + apIn
                + ", appType=" + appType + ", noEncode=" + noEncode);

        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(apIn)) {
            ToastUtils.toast(this, "缺少京东核销信息");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The layout is built in code with no XML resource. Padding values are raw pixels, not dp.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView account = new TextView(this);
        account.setText("京东核销\n账号：" + apIn);
        TextView ok = new TextView(this);
        ok.setText("确认核销");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.parseColor("#ff8a00"));
        ok.setPadding(24, 24, 24, 24);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write-off time is formatted in GMT, not the device zone. For example, a tap
                // at 16:30 on a UTC+8 device records 08:30 of the same day.
                SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                JDResultModel result = new JDResultModel();
                // The result echoes apIn, appType and noEncode exactly as they were received, and
                // sets verStatus to "1" with the current GMT time.
                result.setApIn(apIn);
                result.setAppType(appType);
                result.setNoEncode(noEncode);
                result.setVerStatus("1");
                result.setVerDate(gmt.format(new Date()));
                // The result is only set on this click. Leaving with the back key returns the
                // activity default, RESULT_CANCELED, with no data.
                setResult(RESULT_OK, new Intent().putExtra("JDResultModel", result));
                finish();
            }
        });
        root.addView(account);
        root.addView(ok);
        // The view tree is attached only after both children are added, and only on the path where
        // apIn was present.
        setContentView(root);
    }
}
