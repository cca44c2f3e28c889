/*
 * Title-bar host for the finished-orders list: onCreate sets the title and pushes
 * PendingOrderFragment with the data map {tag: "finish"}, which picks the finished list.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.PendingOrderFragment;

import in.srain.cube.mints.base.TitleBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 已完成订单：以 tag "finish" 显示 PendingOrderFragment（列表走 ORDER_FINISH）
 */
public class OrderFinishActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        setHeaderTitle("已完成订单");
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("tag", "finish");
        pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
