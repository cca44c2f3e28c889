/*
 * Binds one TransferVerifyBean to a transfer-verification list row: createView inflates
 * transfer_verify_list_holder and keeps its Context, setItemData caches the child views, and
 * showData fills them, so it depends on both having run first. The row is display-only: selection
 * and the date row are hidden, and tv_timeoutText is reused as a coloured badge for the review
 * state. No click listener or event is set up here.
 */
package app.menu.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.TransferVerifyBean;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

public class TransferVerifyListHolder extends ViewHolderBase<TransferVerifyBean> {

    /**
     * Captured in createView; showData needs it to load the state badge drawables.
     */
    private Context context;
    private TextView tv_time, tv_businessAndService, tv_consigneeAddress, tv_totalWeight, tv_totalVolume,
            tv_totalBalse, tv_rightButton, tv_orderNo, tv_consigneeInfo, tv_deliveryPhone,
            tv_cargoPrice;
    private ImageView iv_orderSource, iv_choose;
    private TextView tv_timeoutText;
    private LinearLayout ll_waitRedeoloy, ll_time;
    private String fragment;
    private TextView tv_checkAll;

    public TransferVerifyListHolder(String fragment) {
        this.fragment = fragment;
    }
    public TransferVerifyListHolder() {
        this.fragment = "TransferVerifyActivity";
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = inflater.getContext();
        return inflater.inflate(R.layout.transfer_verify_list_holder, null);
    }


    @Override
    public void setItemData(int position, View itemView) {
        super.setItemData(position, itemView);
        // Caches every child view of transfer_verify_list_holder into fields; a missing id would
        // leave the field null for showData.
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
    }

    @Override
    public void showData(final int position, final TransferVerifyBean data) {
        tv_orderNo.setText(format(data.getOrderNo()));//订单卡
        tv_consigneeInfo.setText(FormatUtils.formatNullString(data.getConsigneeName()) + "   (" + FormatUtils.formatNullString(data.getConsigneePhone()) + ")");
        // The date row, check icon and badge start hidden on every bind, so a recycled row shows
        // none of them unless the state switch below turns the badge back on.
        ll_time.setVisibility(View.GONE);
        tv_totalBalse.setText(data.getTotalBalse() + "件");
        String service = FormatOrderInfo.getService(data.getServiceNo(), data.getServiceMode());
        tv_businessAndService.setText(FormatOrderInfo.getBusiness(data.getBusinessNo()) + "(" + service + ")");
        iv_choose.setVisibility(View.GONE);
        tv_timeoutText.setVisibility(View.GONE);
        String strSate = "";
        // State 0 (待审核) shows grey text on white, 1 (已通过) white on the green drawable, 2 (已驳回)
        // white on the red drawable; each case sets its own colour and background because the view
        // may still carry another state's style. Any other value leaves strSate empty and the
        // badge hidden.
        switch (data.getState()) {
            case 0:
                strSate = "待审核";
                tv_timeoutText.setTextColor(Color.GRAY);
                tv_timeoutText.setBackgroundResource(R.color.white);
                tv_timeoutText.setVisibility(View.VISIBLE);
                break;
            case 1:
                strSate = "已通过";
                tv_timeoutText.setTextColor(Color.WHITE);
                tv_timeoutText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_verify_state_green_bg));
                tv_timeoutText.setVisibility(View.VISIBLE);
                break;
            case 2:
                strSate = "已驳回";
                tv_timeoutText.setTextColor(Color.WHITE);
                tv_timeoutText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_verify_state_red_bg));
                tv_timeoutText.setVisibility(View.VISIBLE);
                break;
        }
        tv_timeoutText.setText(strSate);

        // The right button is relabelled and enabled on every bind; this holder attaches no click
        // handler to it.
        tv_rightButton.setText("查看审核");
        tv_rightButton.setEnabled(true);

        // Province, city, district and the detailed address are concatenated with no separators
        // and no street part, unlike the other reservation rows.
        String string = format(data.getProvince())+ format(data.getCity()) + format(data.getDistrict());
        tv_consigneeAddress.setText(string + format(data.getConsigneeAddress()));//送货地址
        tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(data.getDeliveryPhone()) + ")");
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(data.getTotalWeight()) + "kg");
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(data.getTotalVolume()) + "m³");

        // Default source icon first, then setItemIconImg may replace it according to the order
        // source.
        iv_orderSource.setImageResource(R.mipmap.order_peian);
        FormatOrderInfo.setItemIconImg( iv_orderSource, data.getOrderSource());

        tv_cargoPrice.setText("货值:" + FormatUtils.fomatNullBigDecimal(data.getCargoPrice()) + "元");
    }

    /**
     * 有默认值new占位防止空指针
     */
    private String format(String data) {
        String s;
        // Same wrapper as in the other holders: it only delegates to FormatUtils.formatNullString.
        s = FormatUtils.formatNullString(data);
        return s;
    }

}
