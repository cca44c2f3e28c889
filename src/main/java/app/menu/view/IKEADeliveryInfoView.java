/*
 * Shows the delivery contact block of an IKEA order (title, name, three phone numbers, zone and
 * address) from an IKEAOrderInfoModel. Tapping the map icon opens LocationActivity with the
 * order's addresses. The fields are filled once, in initView during construction.
 */
package app.menu.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.LocationActivity;
import app.menu.model.IKEAOrderInfoModel;
import app.menu.utils.FormatUtils;

public class IKEADeliveryInfoView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private IKEAOrderInfoModel orderData;

    // 发货信息
    private TextView tv_deliveryContacts; // 发货联系人姓名
    private TextView tv_deliveryPhone; // 联系人电话
    private TextView tv_trunkOrderNo;
    private TextView tv_trunkOrderNos;
    private TextView tv_deliveryAddress; // 发货地址
    private TextView tv_zone;
    private ImageView iv_goMap; // 打开地图
    private TextView tv_title;
    private TextView tv_addressLabel;

    /**
     * With this constructor orderData stays null, so the fields stay as inflated and tapping the
     * map icon does nothing.
     */
    public IKEADeliveryInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The model is stored before initView, which reads it straight away to fill the fields.
     */
    public IKEADeliveryInfoView(Context context, IKEAOrderInfoModel orderData) {
        super(context);
        this.context = context;
        this.orderData = orderData;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ikea_delivery_info_layout, this);
        // 发货信息相关
        tv_deliveryContacts = (TextView) findViewById(R.id.tv_deliveryContacts);
        tv_deliveryPhone = (TextView) findViewById(R.id.tv_deliveryPhone);
        tv_trunkOrderNo = (TextView) findViewById(R.id.tv_trunkOrderNo);
        tv_trunkOrderNos = (TextView) findViewById(R.id.tv_trunkOrderNos);
        tv_deliveryAddress = (TextView) findViewById(R.id.tv_deliveryAddress);
        iv_goMap = (ImageView) findViewById(R.id.iv_goMap);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_addressLabel = (TextView) findViewById(R.id.tv_addressLabel);
        tv_zone = (TextView) findViewById(R.id.tv_zone);

        iv_goMap.setOnClickListener(this);

        if (orderData != null) {
            String sacIf = orderData.getSacIf();  //1 自提单
            // Only sacIf "1" relabels the address row. Other values keep the label from the
            // layout.
            if ("1".equals(sacIf)) {
                tv_addressLabel.setText("提货地址：");
            }
            tv_title.setText(orderData.getTitle());
            // 设置发货信息内容
            tv_deliveryContacts.setText(FormatUtils.formatNullString(orderData.getName()));
            tv_deliveryPhone.setText(FormatUtils.formatNullString(orderData.getPrimaryPhone()));
            // tv_trunkOrderNo and tv_trunkOrderNos show the secondary and mobile phones, each
            // passed through formatNullString.
            tv_trunkOrderNo.setText(FormatUtils.formatNullString(orderData.getSecondaryPhone()));
            tv_trunkOrderNos.setText(FormatUtils.formatNullString(orderData.getMobilePhone()));
            // Joins the parts with no separators, and a missing or empty part becomes "". A null
            // district gives the city followed directly by the address line.
            String address = format(orderData.getCity()) + format(orderData.getDistrict()) + format(orderData.getAddress1());
            tv_zone.setText(FormatUtils.formatNullString(orderData.getZone()));
            tv_deliveryAddress.setText(address);
        }

    }

    @Override
    public void onClick(View v) {
        // Without a model there is no address to pass, so the tap is ignored.
        if (orderData == null) {
            return;
        }
        Intent intent = new Intent(context, LocationActivity.class);
        // The target activity reads the addresses from the "endAddress" extra.
        intent.putExtra("endAddress", orderData.getAddresses());
        context.startActivity(intent);
    }

    /**
     * Maps null or empty to "" so the address parts can be concatenated without printing "null".
     */
    private String format(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
