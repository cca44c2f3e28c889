/*
 * Binds one AppointOrderModel to an appointment list row and serves two screens chosen by the
 * fragment tag. "WaitAppointmentFragment" rows can be selected, show a timeout warning and offer
 * 预约派工, while "AppointmentFragment" rows show the service mode name and offer 扫码到件. createView
 * inflates wait_redeoloy_list_holder and keeps its Context, setItemData caches the child views,
 * and showData fills them, so it needs both to have run. Selection changes go to the
 * ChooseChangeFace callback; the right button marks the bean with its position and a
 * screen-specific button type and posts it on the default EventBus.
 */
package app.menu.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.ChooseChangeFace;
import app.menu.fragment.WaitAppointmentFragment;
import app.menu.model.AppointOrderModel;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 介绍：预约单界面，待预约，已预约ListView的item
 */
public class WaitRedeployListHolder extends ViewHolderBase<AppointOrderModel> {

    private Context context;
    private TextView tv_time, tv_businessAndService, tv_consigneeAddress, tv_totalWeight, tv_totalVolume,
            tv_totalBalse, tv_rightButton, tv_orderNo, tv_consigneeInfo, tv_deliveryPhone,
            tv_cargoPrice, tvRescheduled;
    private ImageView iv_orderSource, iv_choose;
    private TextView tv_timeoutText;
    private LinearLayout  ll_waitRedeoloy, ll_time;
    /**
     * Set only by the WaitAppointmentFragment constructor; the String constructor leaves it null,
     * which the row click checks for.
     */
    private ChooseChangeFace face;
    /**
     * Screen tag that showData and the button handler switch on; values other than the two known
     * names match no case.
     */
    private String fragment;
    private TextView tv_checkAll;

    public WaitRedeployListHolder(String fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses the fragment as the selection callback and fixes the tag to "WaitAppointmentFragment".
     */
    public WaitRedeployListHolder(WaitAppointmentFragment face) {
        this.face = face;
        this.fragment = "WaitAppointmentFragment";
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = inflater.getContext();
        return inflater.inflate(R.layout.wait_redeoloy_list_holder, null);
    }


    @Override
    public void setItemData(int position, View itemView) {
        // Caches the row's child views into fields; each id must exist in
        // wait_redeoloy_list_holder, the same layout ReservationListHolder uses.
        super.setItemData(position, itemView);
        tv_timeoutText = (TextView) itemView.findViewById(R.id.tv_timeoutText);
        ll_waitRedeoloy = (LinearLayout) itemView.findViewById(R.id.ll_waitRedeoloy);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_businessAndService = (TextView) itemView.findViewById(R.id.tv_businessAndService);
        tv_consigneeAddress = (TextView) itemView.findViewById(R.id.tv_consigneeAddress);
        tv_totalWeight = (TextView) itemView.findViewById(R.id.tv_totalWeight);
        tv_totalVolume = (TextView) itemView.findViewById(R.id.tv_totalVolume);
        tv_totalBalse = (TextView) itemView.findViewById(R.id.tv_totalBalse);
        tv_rightButton = (TextView) itemView.findViewById(R.id.tv_rightButton);
        iv_orderSource = (ImageView) itemView.findViewById(R.id.iv_orderSource);
        tv_orderNo = (TextView) itemView.findViewById(R.id.tv_orderNo);
        tv_consigneeInfo = (TextView) itemView.findViewById(R.id.tv_consigneeInfo);
        tv_deliveryPhone = (TextView) itemView.findViewById(R.id.tv_deliveryPhone);
        iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
        tv_checkAll = (TextView) itemView.findViewById(R.id.tv_checkAll);
        ll_time = (LinearLayout) itemView.findViewById(R.id.ll_time);
        tv_cargoPrice = (TextView) itemView.findViewById(R.id.tv_cargoPrice);
        tvRescheduled = (TextView) itemView.findViewById(R.id.tv_rescheduled);

    }

    @Override
    public void showData(final int position, final AppointOrderModel data) {
        tv_orderNo.setText(format(data.getOrderNo()));//订单卡
        tv_consigneeInfo.setText(FormatUtils.formatNullString(data.getConsigneeName()) + "   (" + FormatUtils.formatNullString(data.getConsigneePhone()) + ")");
        tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(data.getDeliveryPhone()) + ")");
        String service = FormatOrderInfo.getService(data.getServiceNo(), data.getServiceMode());
        tv_businessAndService.setText(FormatOrderInfo.getBusiness(data.getBusinessNo()) + "(" + service + ")");
        // Every address part, province through detailed address, is separated by a single space.
        String string = format(data.getProvince()) + " " + format(data.getCity()) + " " + format(data.getDistrict()) + " " + format(data.getStreet()) + " " + format(data.getConsigneeAddress());
        tv_consigneeAddress.setText(string);//送货地址

        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(data.getTotalWeight()) + "kg");
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(data.getTotalVolume()) + "m³");
        tv_totalBalse.setText(data.getTotalBalse() + "件");

        // Icon follows the bean's choose flag, so a recycled row shows the selection of the order
        // it now displays.
        if (data.isChoose()) {
            iv_choose.setImageResource(R.mipmap.transform_gouxuans);
        } else {
            iv_choose.setImageResource(R.mipmap.transform_gouxuan);
        }

        // Rebuilt on every bind with the final position and data captured; the flag and icon flip
        // immediately, and the callback is told only when a face was supplied.
        ll_waitRedeoloy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isChoose()) {
                    data.setChoose(false);
                    iv_choose.setImageResource(R.mipmap.transform_gouxuan);
                } else {
                    data.setChoose(true);
                    iv_choose.setImageResource(R.mipmap.transform_gouxuans);
                }
                if (face != null) {
                    face.checkedChange(position);
                }
            }
        });

        // Toggles its label between "全选" and "取消" and asks the fragment to apply select-all via
        // checkedAll; rebinding resets the label from checkText below, so the toggled text
        // survives only if the bean's checkText is updated.
        tv_checkAll.setOnClickListener(new View.OnClickListener() {//全选按钮
            @Override
            public void onClick(View view) {
                final String check = tv_checkAll.getText().toString();
                if ("全选".equals(check)) {
                    tv_checkAll.setText("取消");
                } else {
                    tv_checkAll.setText("全选");
                }
                face.checkedAll(position);
            }
        });

        String checkText = data.getCheckText();
        if (TextUtils.isEmpty(checkText)) {
            tv_checkAll.setText("全选");
        } else {
            tv_checkAll.setText(checkText);
        }
        // Hidden by default so that only the WaitAppointmentFragment branch shows the check icon.
        iv_choose.setVisibility(View.GONE);
        switch (fragment) {
            case "WaitAppointmentFragment":
                iv_choose.setVisibility(View.VISIBLE);
                tv_rightButton.setText("预约派工");
                // orderTime is read as seconds left: below zero shows the red overdue label; 1 to
                // 28799 seconds (0 to 7 whole hours after integer division, e.g. 3600 gives 1)
                // shows the warning; 0, or 28800 and more, hides it.
                long orderTime = data.getOrderTime();
                long toSeconds = orderTime / 3600;//将秒转成小时
                if (orderTime < 0) {
                    tv_timeoutText.setText("预约超时");
                    tv_timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red_text));
                    tv_timeoutText.setVisibility(View.VISIBLE);
                } else if (orderTime > 0 && toSeconds < 8) {
                    tv_timeoutText.setText("即将超时");
                    tv_timeoutText.setTextColor(ContextCompat.getColor(context, R.color.notice_bg));
                    tv_timeoutText.setVisibility(View.VISIBLE);
                } else {
                    tv_timeoutText.setVisibility(View.GONE);
                }
                break;
            // Reuses the timeout label for the service mode name in grey; its visibility is not
            // changed in this branch.
            case "AppointmentFragment":
                tv_timeoutText.setText(format(data.getServiceModeName()));
                tv_timeoutText.setTextColor(context.getResources().getColor(R.color.text_999));
                tv_rightButton.setText("扫码到件");
                break;
        }

        // Month and day both zero hides the date row regardless of year and leaves tv_checkAll's
        // visibility as it was; otherwise the parts are joined by slashes without padding.
        int years = data.getYears();//预约年
        int month = data.getMonth();//预约月
        int day = data.getDay();//预约日
        if (month == 0 && day == 0) {
            ll_time.setVisibility(View.GONE);
        } else {
            // Only the WaitAppointmentFragment variant prefixes "到件日期：" and shows the select-all
            // button.
            if ("WaitAppointmentFragment".equals(fragment)) {
                tv_time.setText("到件日期：" + years + "/" + month + "/" + day);
                tv_checkAll.setVisibility(View.VISIBLE);
            } else {
                tv_time.setText(years + "/" + month + "/" + day);
                tv_checkAll.setVisibility(View.GONE);
            }
            ll_time.setVisibility(View.VISIBLE);
        }

        // Default source icon set before setItemIconImg, so a recycled row does not keep the
        // previous order's icon when that call leaves it unchanged.
        iv_orderSource.setImageResource(R.mipmap.order_peian);

        FormatOrderInfo.setItemIconImg( iv_orderSource, data.getOrderSource());
        tv_cargoPrice.setText("货值:" + FormatUtils.fomatNullBigDecimal(data.getCargoPrice()) + "元");

        tv_rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button type tells subscribers which action was asked: 3 for
                // AppointmentFragment, 2 for WaitAppointmentFragment; for any other tag the bean
                // is still posted with its position and type untouched.
                switch (fragment) {
                    case "AppointmentFragment":
                        data.setPosition(position);
                        data.setButtonType(3);
                        break;
                    case "WaitAppointmentFragment":
                        data.setPosition(position);
                        data.setButtonType(2);
                        break;
                    default:
                        break;
                }
                EventBus.getDefault().post(data);
            }
        });
    }

    /**
     * 有默认值new占位防止空指针
     */
    private String format(String data) {
        String s;
        s = FormatUtils.formatNullString(data);
        return s;
    }
}
