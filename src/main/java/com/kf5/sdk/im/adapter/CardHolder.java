/*
 * Renders a chat message that carries an order card: it parses the message text as JSON, turns the
 * embedded order object into an IMOrderModel with Gson, and fills the card's text and image views
 * from it. It also sets a click handler that passes the card's link URL to the hosting chat
 * activity, and decides whether a date header is shown above the message. After parsing, the
 * order's freeze memo or remaining aging time sets a timeout notice. The parsed order is kept in a
 * field and also stored in the static Utils.orderModel, so other code reads the most recently
 * bound order.
 */
package com.kf5.sdk.im.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kf5.sdk.R;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.IMOrderModel;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.im.utils.KF5DateUtils;
import com.kf5.sdk.im.utils.KF5FormatOrderInfo;
import com.kf5.sdk.im.utils.KF5FormatUtils;
import com.kf5.sdk.system.utils.Utils;

import org.json.JSONObject;

/**
 * View holder for an order card row; the constructor must run before bindData, since bindData
 * writes into the views it looks up.
 */
class CardHolder extends AbstractHolder {
    private TextView tvDate;
    private ImageView iv_orderSource;
    private TextView tv_timeoutText;
    private TextView tv_orderNo;
    private TextView tv_consigneeInfo;
    private TextView tv_deliveryPhone;
    private TextView tv_businessAndService;
    private TextView tv_consigneeAddress;
    private TextView tv_totalVolume;
    private TextView tv_totalWeight;
    private TextView tv_totalBalse;
    private TextView tv_orderState;
    private TextView tv_button;
    private Context context;
    private String tag;
    /**
     * Starts as an empty model and is replaced only when an order object is parsed, so a failed
     * parse leaves the order from an earlier bind in place.
     */
    IMOrderModel itemData = new IMOrderModel();

    /**
     * Finds every child view once and stores this holder as the row's tag, so a recycled row can
     * get its holder back without another lookup.
     */
    CardHolder(View itemView) {
        super(itemView.getContext());
        tvDate = (TextView) itemView.findViewById(R.id.kf5_tvDate);
        context = itemView.getContext();
        tv_timeoutText = (TextView) itemView.findViewById(R.id.tv_timeoutText);
        tv_businessAndService = (TextView) itemView.findViewById(R.id.tv_businessAndService);
        tv_consigneeAddress = (TextView) itemView.findViewById(R.id.tv_consigneeAddress);
        tv_totalVolume = (TextView) itemView.findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) itemView.findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) itemView.findViewById(R.id.tv_totalBalse);
        tv_orderState = (TextView) itemView.findViewById(R.id.tv_orderState);
        tv_button = (TextView) itemView.findViewById(R.id.tv_button);
        iv_orderSource = (ImageView) itemView.findViewById(R.id.iv_orderSource);
        tv_orderNo = (TextView) itemView.findViewById(R.id.tv_orderNo);
        tv_consigneeInfo = (TextView) itemView.findViewById(R.id.tv_consigneeInfo);
        tv_deliveryPhone = (TextView) itemView.findViewById(R.id.tv_deliveryPhone);
        itemView.setTag(this);

    }

    @Override
    public void bindData(final IMMessage data, int position, IMMessage prevData) {
        try {
            String message = data.getMessage();
            JSONObject jsonObject = new JSONObject(message);
            // These keys must be present; a missing one aborts binding
            jsonObject.getString("img_url");
            jsonObject.getString("title");
            jsonObject.getString("price");
            jsonObject.getString("link_title");
            //订单信息
            String messageItems = jsonObject.getString("");
            if (!TextUtils.isEmpty(messageItems)) {
                itemData = new Gson().fromJson(messageItems, IMOrderModel.class);
                // Publishes the parsed order to a static field shared across the app, so the last
                // card bound, not the last one clicked, is what it holds.
                Utils.orderModel = itemData;
            }
            // Declared final because the click listener created below captures it.
            final String url = jsonObject.getString("link_url");


            if (itemData != null) {
                // formatNullString wraps each value so a missing name or phone still gives a
                // printable string inside the parentheses.
                tv_consigneeInfo.setText(KF5FormatUtils.formatNullString(itemData.getConsigneeName()) + "(" + KF5FormatUtils.formatNullString(itemData.getConsigneePhone()) + ")");
                tv_deliveryPhone.setText("(" + KF5FormatUtils.formatNullString(itemData.getDeliveryPhone()) + ")");
                tv_orderNo.setText(KF5FormatUtils.formatNullString(itemData.getOrderNo()));
                String service = KF5FormatOrderInfo.getService(itemData.getServiceNo(), itemData.getServiceMode());
                tv_businessAndService.setText(KF5FormatOrderInfo.getBusiness(itemData.getBusinessNo()) + "(" + service + ")");
                String province = format(itemData.getProvince());
                String city = format(itemData.getCity());
                String district = format(itemData.getDistric());
                String street = format(itemData.getStreet());
                // format maps null or empty parts to "", so missing parts just drop out; for
                // example province "A", null city, district "B" and street "C" give "ABC".
                String address = province + city + district + street;
                String consigneeAddress = format(itemData.getConsigneeAddress());
                tv_consigneeAddress.setText(address + consigneeAddress);
                tv_totalVolume.setText(KF5FormatUtils.fomatBigDecimal(itemData.getTotalVolume()) + "m³");
                tv_totalWeight.setText(KF5FormatUtils.fomatBigDecimal(itemData.getTotalWeight()) + "kg");
                // The count is joined to the text without null formatting, so a null count shows
                // as the word "null".
                tv_totalBalse.setText(itemData.getTotalBalse() + "件");

                String state = KF5FormatOrderInfo.getorderSate(itemData.getOrderState());
                //当该tag为finish的时候表示订单已经完成了
                if (!TextUtils.isEmpty(tag) && "finish".equals(tag)) {
                    tv_orderState.setText(KF5DateUtils.getInstance().format(itemData.getOpTime(),"yyyy-MM-dd"));
                    tv_orderState.setVisibility(View.VISIBLE);
                } else {
                    tv_orderState.setVisibility(View.GONE);
                    tv_orderState.setText(TextUtils.isEmpty(state) ? "状态异常" :"待"+ state);
                }
                // Sets the default icon first, so an empty or null source keeps it even though the
                // switch is skipped.
                iv_orderSource.setImageResource(R.drawable.order_peian);
                String orderSource = itemData.getOrderSource();
                if (!TextUtils.isEmpty(orderSource)) {
                    // Each known source code picks its own icon; two of the codes share the same
                    // drawable, and any other code falls back to the default.
                    switch (orderSource) {
                        case "ORSE01":
                            iv_orderSource.setImageResource(R.drawable.order_tianmao);
                            break;

                        case "ORSE02":
                            iv_orderSource.setImageResource(R.drawable.jingdong);
                            break;

                        case "ORSE03":
                            iv_orderSource.setImageResource(R.drawable.taobao);
                            break;
                        case "ORSE04":
                            iv_orderSource.setImageResource(R.drawable.weipinghui);
                            break;

                        case "ORSE05":
                            iv_orderSource.setImageResource(R.drawable.icon_jujia);
                            break;

                        case "ORSE06":
                            iv_orderSource.setImageResource(R.drawable.jingdong);
                            break;

                        default:
                            iv_orderSource.setImageResource(R.drawable.order_peian);
                            break;
                    }
                }

            }

            // The listener reads the view's context at click time and sends the URL only when that
            // context is a KF5ChatActivity; in any other context the click does nothing.
            tv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("KF5TEST", "发送订单" + url);
                    final Context context = view.getContext();
                    if (context instanceof KF5ChatActivity) {
                        KF5ChatActivity activity = (KF5ChatActivity) context;
                        activity.sendCardMessage(url);
                    }
                }
            });
            // The first row always shows a date; a created value below 1 is treated as unset and
            // the current time is shown.
            if (position == 0) {
                if (data.getCreated() < 1) {
                    tvDate.setText(Utils.getAllTime(System.currentTimeMillis()));
                } else {
                    tvDate.setText(Utils.getAllTime(data.getCreated()));
                }
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setBackgroundResource(R.drawable.kf5_message_item_with_date_bg);
            } else {
                // A later row shows a date only when it is more than 120 units newer than the
                // previous message; for example, created 1121 after 1000 shows it, while 1120
                // hides it.
                if (prevData != null && data.getCreated() - prevData.getCreated() > 2 * 60) {
                    tvDate.setText(Utils.getAllTime(data.getCreated()));
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setBackgroundResource(R.drawable.kf5_message_item_with_date_bg);
                } else {
                    tvDate.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty freeze memo takes priority and is shown as is, in whatever text color the
        // view already has.
        if (!TextUtils.isEmpty(itemData.getFreezeMemo())) {
            tv_timeoutText.setVisibility(View.VISIBLE);
            tv_timeoutText.setText(itemData.getFreezeMemo());
        } else {
            // Whole hours of aging, truncated toward zero. For example, 7200 gives 2 and 3599
            // gives 0, so positive values under one hour still count as impending.
            int i = itemData.getAging().intValue() / 3600;
            // Negative aging means the order is overdue and turns the text red.
            if (itemData.getAging().intValue() < 0) { //已超时
                tv_timeoutText.setTextColor(ContextCompat.getColor(context, R.color.kf5_red_text));
                tv_timeoutText.setVisibility(View.VISIBLE);
                // Only order states 550, 600 and 700 get an overdue text; any other state shows
                // the view with whatever text it held before.
                switch (itemData.getOrderState()) {
                    case "550":
                        tv_timeoutText.setText("预约超时");

                        break;
                    case "600":
                        tv_timeoutText.setText("配送超时");

                        break;
                    case "700":
                        tv_timeoutText.setText("签收超时");

                        break;
                }

            } else if (itemData.getAging().intValue() > 0 && i < 8) {
                tv_timeoutText.setTextColor(ContextCompat.getColor(context, R.color.kf5_notice_bg));
                tv_timeoutText.setVisibility(View.VISIBLE);
                tv_timeoutText.setText("即将超时");

            } else {
                tv_timeoutText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" for both null and empty input, so concatenation never inserts the word "null".
     */
    private String format(String data) {
        return TextUtils.isEmpty(data) ? "" : data;
    }


}
