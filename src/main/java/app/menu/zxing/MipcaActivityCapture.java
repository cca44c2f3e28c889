// Stand-in for the ZXing QR-code scanner screen: the camera scanner is a device feature that is not available here, so this screen only says so and returns RESULT_CANCELED.
package app.menu.zxing;

import android.app.Activity;
import android.os.Bundle;

import app.menu.utils.ToastUtils;

/**
 * 扫一扫（替身）：没有相机扫码，直接以 RESULT_CANCELED 返回。
 * 真正的扫码页成功时返回 RESULT_OK（首页）或 Commons.SCAN_RESULT_CODE（订单详情），extra "result" 为扫描内容。
 */
public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.toast(this, "扫码功能暂不可用");
        setResult(RESULT_CANCELED);
        finish();
    }
}
