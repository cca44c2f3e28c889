/*
 * Binds one order row in a list: createView inflates the row layout, setItemData looks up its
 * child views and stores them in fields along with the row's Context, and showData fills them from
 * an OrderModel. setItemData must run before showData, because showData reads those fields and
 * that Context. The tag passed at construction decides which labels change and whether click
 * listeners are attached at all. Clicks set a button type on the model and post the model itself
 * on EventBus's default bus, so subscribers handle the action rather than this holder.
 */
package app.menu.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.OrderModel;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.LogUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.list.ViewHolderBase;

public class OrderListHolder extends ViewHolderBase<OrderModel> {

    private TextView tv_timeoutText;
    private TextView tv_businessAndService;
    private TextView tv_consigneeAddress;
    private TextView tv_totalVolume;
    private TextView tv_totalWeight;
    private TextView tv_totalBalse;
    private TextView tv_orderState;
    private TextView tv_button;
    private ImageView iv_orderSource;
    private Context context;
    private TextView tv_orderNo;
    private TextView tv_consigneeInfo;
    private TextView tv_deliveryPhone;
    private TextView tv_cargoPrice;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null,
     * and showData then takes the branch that attaches no click listeners.
     */
    private String tag;
    private TextView tvRescheduled;


    public OrderListHolder() {

    }


    public OrderListHolder(String tag) {
        this.tag = tag;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.order_list_holder, null);
        return view;
    }

    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);
        // Kept in a field because showData needs a Context for colours, drawables and screen
        // width, and has no view of its own to get one from.
        context = view.getContext();
        tv_timeoutText = (TextView) view.findViewById(R.id.tv_timeoutText);
        tv_businessAndService = (TextView) view.findViewById(R.id.tv_businessAndService);
        tv_consigneeAddress = (TextView) view.findViewById(R.id.tv_consigneeAddress);
        tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);
        tv_orderState = (TextView) view.findViewById(R.id.tv_orderState);
        tv_button = (TextView) view.findViewById(R.id.tv_button);
        iv_orderSource = (ImageView) view.findViewById(R.id.iv_orderSource);
        tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNo);
        tv_consigneeInfo = (TextView) view.findViewById(R.id.tv_consigneeInfo);
        tv_deliveryPhone = (TextView) view.findViewById(R.id.tv_deliveryPhone);
        tv_cargoPrice = (TextView) view.findViewById(R.id.tv_cargoPrice);
        tvRescheduled = (TextView) view.findViewById(R.id.tv_rescheduled);
    }

    @Override
    public void showData(final int position, final OrderModel itemData) {
        // A non-empty freeze memo takes priority over any timeout text and is always shown in red.
        if (!TextUtils.isEmpty(itemData.getFreezeMemo())){
            tv_timeoutText.setTextColor(ContextCompat.getColor(context,R.color.red_text));
            tv_timeoutText.setVisibility(View.VISIBLE);
            tv_timeoutText.setText(itemData.getFreezeMemo());
        }else {
            // Integer division truncates at each step: aging 30000 gives minute 500 and hour 8,
            // which is not under 8, so no warning is shown.
            int minute = itemData.getAging() /60;
            int hour = minute /60;
            if (itemData.getAging() < 0){
                // 已超时
                tv_timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red_text));
                tv_timeoutText.setVisibility(View.VISIBLE);
                // Only the three listed state codes get an overdue label; the view is made visible
                // before the switch whatever the state.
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
            }else {
                // The warning shows for under 8 whole hours left, so 3599 seconds gives hour 0
                // and still warns.
                if (itemData.getAging() > 0 && hour < 8){
                    tv_timeoutText.setText("即将超时");
                    tv_timeoutText.setTextColor(ContextCompat.getColor(context, R.color.notice_bg));
                    tv_timeoutText.setVisibility(View.VISIBLE);
                }else {
                    tv_timeoutText.setVisibility(View.GONE);
                }
            }
        }


        if (itemData != null) {
            // Read once per bind and used further down to cap the cargo price width.
            int width = FormatUtils.getScreenWidth(context);
            tv_cargoPrice.setText("货值:" + FormatUtils.formatNullZero(itemData.getCargoPrice()) + "元");
            tv_consigneeInfo.setText(FormatUtils.formatNullString(itemData.getConsigneeName()) + "(" + FormatUtils.formatNullString(itemData.getConsigneePhone()) + ")");
            tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(itemData.getDeliveryPhone()) + ")");
            tv_orderNo.setText(FormatUtils.formatNullString(itemData.getOrderNo()));
            String service = FormatOrderInfo.getService(itemData.getServiceNo(), itemData.getServiceMode());
            tv_businessAndService.setText(FormatOrderInfo.getBusiness(itemData.getBusinessNo()) + "(" + service + ")");
            // Null or empty parts become empty strings but the space separators stay, so an order
            // with no district shows two spaces between city and street.
            String finalAddress = format(itemData.getProvince()) + " " + format(itemData.getCity()) + " " + format(itemData.getDistrict()) + " " + format(itemData.getStreet()) + " " + format(itemData.getConsigneeAddress());
            tv_consigneeAddress.setText(finalAddress);
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(itemData.getTotalVolume()) + "m³");
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(itemData.getTotalWeight()) + "kg");
            tv_totalBalse.setText(itemData.getTotalBalse() + "件");
            // An empty mapped name means the state code is not recognised, and both views then
            // show the same fallback label.
            String oderState = FormatOrderInfo.getorderSate(itemData.getOrderState());
            // For the "finish" tag the state view shows the operation date as yyyy-MM-dd, and the
            // button takes the state name.
            if (!TextUtils.isEmpty(tag) && "finish".equals(tag)) {
                tv_orderState.setText(DateUtils.getInstance().format(itemData.getOpTime(), "yyyy-MM-dd"));
                tv_orderState.setVisibility(View.VISIBLE);
                tv_button.setText(TextUtils.isEmpty(oderState) ? "状态异常" : oderState);
            } else {
                tv_orderState.setVisibility(View.GONE);
                tv_orderState.setText(TextUtils.isEmpty(oderState) ? "状态异常" : "待" + oderState);//货物状态
                tv_button.setText(TextUtils.isEmpty(oderState) ? "状态异常" : oderState);
            }
            // The default source icon is set first; setItemIconImg may then replace it based on
            // the order source.
            iv_orderSource.setImageResource(R.mipmap.order_peian);
            FormatOrderInfo.setItemIconImg(iv_orderSource, itemData.getOrderSource());

            // Runs after the state labels above, so it overrides the button text; the tag branch
            // below can still overwrite it again, for example with a sign label in state "700".
            if (itemData.isDispatch() && TextUtils.isEmpty(itemData.getFreezeMemo())) {
                tv_button.setText("派  工");
                tv_timeoutText.setVisibility(View.GONE);
            }

            // State "570" without a freeze memo never shows timeout text, even when aging would
            // have produced a warning.
            if (itemData.getOrderState().equals("570") && TextUtils.isEmpty(itemData.getFreezeMemo())) {
                tv_timeoutText.setVisibility(View.GONE);
            }

            LogUtils.d("TEST", "订单列表 tag = " + tag);


            if (!TextUtils.isEmpty(tag)) {
                // Only these five tags get the rescheduled view and the listeners. Any other
                // non-empty tag, including "finish", touches neither, so both keep whatever state
                // they already had.
                if (tag.equals("delivery") || tag.equals("dropIn") || tag.equals("sign") || tag.equals("exception") || tag.equals("allOrder")) {
                    switch (itemData.getOrderState()) {
                        case "570":
                            tvRescheduled.setVisibility(View.VISIBLE);
                            break;
                        case "600":
                            tvRescheduled.setVisibility(View.VISIBLE);
                            break;
                        case "700":
                            // isCancel equal to "true" selects the write-off sign label; empty or
                            // any other value selects the plain sign label.
                            if (!TextUtils.isEmpty(itemData.getIsCancel())) {
                                if (itemData.getIsCancel().equals("true")) {
                                    tv_button.setText("核销签收");
                                } else {
                                    tv_button.setText("签  收");
                                }
                            } else {
                                tv_button.setText("签  收");
                            }
                            // In state "700" the rescheduled view stays visible only for the
                            // "delivery" and "dropIn" tags.
                            if (tag.equals("sign") || tag.equals("exception") || tag.equals("allOrder")) {
                                tvRescheduled.setVisibility(View.GONE);
                            } else {
                                tvRescheduled.setVisibility(View.VISIBLE);
                            }
                            break;

                        default:
                            tvRescheduled.setVisibility(View.GONE);
                            break;
                    }

                    // Gives the cargo price less room when the rescheduled view shares the row: on
                    // a 1080-pixel-wide screen the cap is 216 when it is visible and 360 when it
                    // is hidden.
                    if (tvRescheduled.getVisibility() == View.VISIBLE) {
                        tv_cargoPrice.setMaxWidth(width / 5);
                    } else {
                        tv_cargoPrice.setMaxWidth(width / 3);
                    }
                    // Both listeners capture the final itemData. Button type 1 marks the
                    // rescheduled view and 2 the main button, and it is stored on the model before
                    // posting so that one event type serves both.
                    tvRescheduled.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemData.setButtonType(1);
                            EventBus.getDefault().post(itemData);
                        }
                    });

                    tv_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemData.setButtonType(2);
                            EventBus.getDefault().post(itemData);
                        }
                    });
                }
            } else {
                // Untagged holders only relabel the button for state "700" and attach no click
                // listeners.
                switch (itemData.getOrderState()) {
                    case "700":
                        if (!TextUtils.isEmpty(itemData.getIsCancel())) {
                            if (itemData.getIsCancel().equals("true")) {
                                tv_button.setText("核销签收");
                            } else {
                                tv_button.setText("签  收");
                            }
                        } else {
                            tv_button.setText("签  收");
                        }
                        break;
                }

            }

            // "1" and "2" each pick an end drawable for the order number; any other value, or an
            // empty one, clears all four compound drawables.
            if (!TextUtils.isEmpty(itemData.getBoolCollection())) {
                if (itemData.getBoolCollection().equals("1")) {
                    tv_orderNo.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_dai), null);
                } else if (itemData.getBoolCollection().equals("2")) {
                    tv_orderNo.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_dai_voer), null);
                }else {
                    tv_orderNo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                tv_orderNo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }


        }
    }

    /**
     * Returns an empty string for null or empty input and otherwise returns the input unchanged.
     */
    private String format(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
