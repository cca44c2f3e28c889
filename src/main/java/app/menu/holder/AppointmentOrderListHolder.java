/*
 * Builds and fills one row of the appointment order list from an AppointOrderModel. createView
 * inflates the row and looks up its views once through initView; showData then writes the date,
 * time range, business and service, address and order-count line into those cached views. Because
 * showData uses fields that initView assigns, createView must have run for the same holder first.
 * The alarm toggle only swaps its own icon, and nothing here writes its state to the item.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.menu.R;
import app.menu.model.AppointOrderModel;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

public class AppointmentOrderListHolder extends ViewHolderBase<AppointOrderModel> implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton tb_offOnAlarmClock; // 闹钟开关
    private ImageView   iv_alarmClock;   //  闹钟图标
    private TextView    tv_appointmentTime; // 预约时间
    private TextView tv_serviceType;     // 服务类型
    private TextView tv_timeQuantum;    // 时间段
    private TextView tv_address;    // 收件人地址
    private TextView tv_time;


    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view  = layoutInflater.inflate(R.layout.appointment_order_holder, null);
        initView(view);
        return view;
    }

    /**
     * Caches each child view in a field and registers this holder as the toggle's listener, so
     * later binds reuse these lookups instead of searching the view tree again.
     */
    private void initView(View view){
        tb_offOnAlarmClock = (ToggleButton) view.findViewById(R.id.tb_offOnAlarmClock);
        iv_alarmClock = (ImageView) view.findViewById(R.id.iv_alarmClock);
        tv_appointmentTime  = (TextView) view.findViewById(R.id.tv_appointmentTime); // 预约时间
        tv_serviceType = (TextView) view.findViewById(R.id.tv_serviceType);
        tv_timeQuantum = (TextView) view.findViewById(R.id.tv_timeQuantum);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_time = (TextView) view.findViewById(R.id.tv_time);

        tb_offOnAlarmClock.setOnCheckedChangeListener(this);
    }






    /**
     * Adds nothing to the base binding; every view update happens in showData through the fields
     * set in initView.
     */
    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);
    }

    @Override
    public void showData(int position, AppointOrderModel itemData) {
        // 预约时间
        long operationTime = itemData.getArrangedStartTime();
        // The date comes from the arranged start time. For example, a start on 7 March gives
        // "03/07", followed by two spaces and the amPmNight text for the same instant.
        String time = DateUtils.getInstance().format(operationTime,"MM/dd");
        tv_appointmentTime.setText(time+"  "+ FormatUtils.amPmNight(operationTime));


        // 时间段
        String startTime = DateUtils.getInstance().format(itemData.getArrangedStartTime(), "HH:mm");
        String endTime = DateUtils.getInstance().format(itemData.getArrangedEndTime(), "HH:mm");
        // Both ends use the 24-hour clock, so a 09:30 start and an 11:00 end show as
        // "09:30-11:00".
        tv_timeQuantum.setText(startTime + "-" + endTime);

        // 服务类型
        String service = FormatOrderInfo.getService(itemData.getServiceNo(), itemData.getServiceMode());// 服务方式
        String business = FormatOrderInfo.getBusiness(itemData.getBusinessNo());// 业务类型
        tv_serviceType.setText(business + "(" + service + ")");

        // 收件人地址
        tv_address.setText(format(itemData.getProvince()) + format(itemData.getCity())
                + format(itemData.getDistrict()) + format(itemData.getConsigneeAddress()));

        // 修改内容Textview
        int month = itemData.getMonth();
        // The line is hidden only when month and day are both zero. Month 3, day 7 with 2 orders
        // shows "3/7(共2单)", while month 0 with day 5 still shows "0/5(...)".
        int day = itemData.getDay();
        //此code判断 月 和日 如果是0 则不显示修改内容那一栏
        if (month == 0 && day==0) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setText(month + "/" + day+"(共"+itemData.getOrderNum()+"单)");
            tv_time.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The icon follows only the toggle: order_nanzhongs when it is checked and order_nanzhong
        // when it is not.
        if (isChecked) {
            iv_alarmClock.setImageResource(R.mipmap.order_nanzhongs);
        } else {
            iv_alarmClock.setImageResource(R.mipmap.order_nanzhong);
        }
    }



    /**
     * Sends each address part through formatNullString before showData joins the four parts with
     * no separator.
     */
    private String   format(String str){
        return FormatUtils.formatNullString(str);
    }
}
