/*
 * A read-only card showing an order's delivery contacts, phone, trunk order number, memo and
 * address, with a map icon that opens LocationActivity aimed at that address. The order data is
 * read once in initView, and each value passes through FormatUtils.formatNullString before it is
 * shown. A tap on the icon also logs an analytics event.
 */
package app.menu.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.LocationActivity;
import app.menu.model.OrderData;
import app.menu.utils.FormatUtils;

import com.umeng.analytics.MobclickAgent;

public class DeliveryInfoView extends LinearLayout implements View.OnClickListener {

    private TextView tv_deliveryContacts;
    private TextView tv_deliveryPhone;
    private TextView tv_trunkOrderNo;
    private TextView tv_deliveryMemo;
    private TextView tv_deliveryAddress;
    private ImageView iv_goMap;
    private OrderData orderData;
    private Context context;

    public DeliveryInfoView(Context context, OrderData orderData) {
        super(context);
        this.context=context;
        this.orderData=orderData;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.delivery_info_layout, this);
        tv_deliveryContacts = (TextView) findViewById(R.id.tv_deliveryContacts);
        tv_deliveryPhone = (TextView) findViewById(R.id.tv_deliveryPhone);
        tv_trunkOrderNo = (TextView) findViewById(R.id.tv_trunkOrderNo);
        tv_deliveryMemo = (TextView) findViewById(R.id.tv_deliveryMemo);
        tv_deliveryAddress = (TextView) findViewById(R.id.tv_deliveryAddress);
        iv_goMap = (ImageView) findViewById(R.id.iv_goMap);
        // Only the map icon has this listener, so onClick needs no id check.
        iv_goMap.setOnClickListener(this);
        tv_deliveryContacts.setText(FormatUtils.formatNullString(orderData.getDeliveryContacts()));
        tv_deliveryPhone.setText(FormatUtils.formatNullString(orderData.getDeliveryPhone()));
        tv_trunkOrderNo.setText(FormatUtils.formatNullString(orderData.getTrunkOrderNo()));
        tv_deliveryMemo.setText(FormatUtils.formatNullString(orderData.getDeliveryMemo()));
        tv_deliveryAddress.setText(FormatUtils.formatNullString(orderData.getDeliveryAddress()));
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(context, LocationActivity.class);
        // The raw address from the order goes under the "endAddress" extra, not the formatted text
        // shown on screen.
        intent.putExtra("endAddress",orderData.getDeliveryAddress());
        // context should be an Activity context here. Starting an activity from a non-Activity
        // context without FLAG_ACTIVITY_NEW_TASK throws.
        context.startActivity(intent);
        // Logs the OrderDetailsNavigation event through MobclickAgent once per tap, after the
        // launch has been requested.
        MobclickAgent.onEvent(getContext(), "OrderDetailsNavigation");
    }
}
