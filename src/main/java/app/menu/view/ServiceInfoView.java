/*
 * Shows the consignee details of one order, filled once from OrderData when the view is built.
 * Every text field goes through format, which delegates to FormatUtils.formatNullString. The map
 * icon opens LocationActivity with the full address as its destination and then logs an analytics
 * event. The displayed values do not change after construction, because nothing here updates them.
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

public class ServiceInfoView extends LinearLayout implements View.OnClickListener {


    private Context context;
    private OrderData orderData;
    private TextView tv_consigneeName, tv_consigneePhone, tv_consigneeAddress, tv_memo, tv_floor;
    private ImageView iv_goMap;

    /**
     * orderData must be non-null, because initView reads it at once.
     */
    public ServiceInfoView(Context context, OrderData orderData) {
        super(context);
        this.context = context;
        this.orderData = orderData;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.service_info_layout, this);
        tv_consigneeName = (TextView) view.findViewById(R.id.tv_consigneeName);
        tv_consigneePhone = (TextView) view.findViewById(R.id.tv_consigneePhone);
        tv_consigneeAddress = (TextView) view.findViewById(R.id.tv_consigneeAddress);
        tv_floor = (TextView) view.findViewById(R.id.tv_floor);
        tv_memo = (TextView) view.findViewById(R.id.tv_memo);
        iv_goMap = (ImageView) view.findViewById(R.id.iv_goMap);

        tv_consigneeName.setText(format(orderData.getConsigneeName()));
        tv_consigneePhone.setText(format(orderData.getConsigneePhone()));
        // The full address is built by joining province, city, district, street and the consignee
        // address with no separators. onClick rebuilds the same string for the map.
        tv_consigneeAddress.setText(format(orderData.getProvince())+format(orderData.getCity())+format(orderData.getDistrict())+format(orderData.getStreet())+format(orderData.getConsigneeAddress()));
        tv_floor.setText(formatFloor());
        tv_memo.setText(format(orderData.getBranchMemo()));
        iv_goMap.setOnClickListener(this);
    }

    /**
     * An isElevator value of exactly 1 picks the elevator label, and any other value picks the
     * no-elevator label. The floor number and the floor suffix follow. For example, a value of 1
     * with floor 5 gives the elevator label followed by "5" and the suffix.
     */
    private String formatFloor(){
        String isElevatorText ;
        if(orderData.getIsElevator().intValue()==1){
            isElevatorText = "有电梯 ";
        }else{
            isElevatorText = "无电梯 ";
        }
        return isElevatorText+orderData.getFloor()+"楼";
    }

    private String format(String value) {
        return FormatUtils.formatNullString(value);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, LocationActivity.class);
        // LocationActivity reads the destination under the "endAddress" key.
        intent.putExtra("endAddress", format(orderData.getProvince())+format(orderData.getCity())+format(orderData.getDistrict())+format(orderData.getStreet())+format(orderData.getConsigneeAddress()));
        context.startActivity(intent);
		// The event is logged after the activity start is requested, under the key
		// "OrderDetailsNavigation".
		MobclickAgent.onEvent(getContext(), "OrderDetailsNavigation");
    }
}
