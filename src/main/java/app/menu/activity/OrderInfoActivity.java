/*
 * Container for order details. onCreate copies the source screen tag and the order from the intent
 * into the fragment's data map and pushes OrderInfoFragment. onActivityResult watches for the
 * transfer-success flag from screens this activity started, and passes that result code back to
 * its own caller by finishing.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.OrderInfoFragment;
import app.menu.model.OrderModel;

import in.srain.cube.mints.base.MintsBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情的容器：把 intent 里的 "fragment"（从哪个界面来）和 "OrderModel" 原样交给
 * OrderInfoFragment。"myOrderType" 与 "isShowCommitView" 由 fragment 自己从 intent 读取。
 * 详情页会在同一容器里再压入 CareofRecordCommitFragment，所以这里是 MintsBaseActivity。
 */
public class OrderInfoActivity extends MintsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // fragment 里对来源做 switch，没有来源时用空串走默认分支
        String fragment = getIntent().getStringExtra("fragment");
        dataMap.put("fragment", fragment == null ? "" : fragment);
        // If the extra is missing, the cast yields null and the fragment receives a null
        // orderModel.
        dataMap.put("orderModel", (OrderModel) getIntent().getSerializableExtra("OrderModel"));
        pushFragmentToBackStack(OrderInfoFragment.class, dataMap);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    /**
     * 转交好友由 fragment 用本 activity 打开 ChooseWorkerActivity，结果回到这里：
     * 结果码带 0x4000 标记位（转单成功）时带着同一结果码关闭，订单列表据此打开转交/审核列表。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bit test covers any code with 0x4000 set. For example, 0x4001 closes the screen with
        // 0x4001, while 0 (RESULT_CANCELED) leaves it open. RESULT_OK is -1, with every bit set,
        // so it also passes and closes with -1.
        if ((resultCode & 0x4000) == 0x4000) {
            setResult(resultCode);
            finish();
        }
    }
}
