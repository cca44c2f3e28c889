/*
 * Binds a transfer-record row from a CareOfOrderModel, reusing the careof_record_holder layout.
 * setItemData looks up the views into fields on every bind. showData then writes the order number,
 * consignee, phone, business and service, address, volume, weight, piece count and source icon,
 * reading each value from the model's own getters. A null item leaves every view as the previous
 * bind left it.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.CareOfOrderModel;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 转单记录listView 的 cell
 */

public class CareofIngHolder extends ViewHolderBase<CareOfOrderModel> {
    private TextView tv_orderNo;    // 订单号
    private TextView tv_consigneeInfo;  // 收件人信息
    private TextView tv_deliveryPhone; // 手机号

    private TextView tv_businessAndService; // 业务 & 服务类型
    private TextView tv_consigneeAddress;   // 收件人地址
    private TextView tv_totalVolume; // 体积
    private TextView tv_totalWeight; // 重量
    private TextView tv_totalBalse; // 件数
    private TextView tv_stateText;  // 请求状态
    private ImageView iv_orderSource;   // 数据来源




    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.careof_record_holder, null);
    }

    @Override
    public void setItemData(int position, View view) {
        // showData writes into the fields found here, so this lookup must run before showData for
        // the same view.
        super.setItemData(position, view);

        tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNo);
        tv_businessAndService = (TextView) view.findViewById(R.id.tv_businessAndService);
        tv_consigneeAddress = (TextView) view.findViewById(R.id.tv_consigneeAddress);
        tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);
        tv_stateText = (TextView) view.findViewById(R.id.tv_stateText);
        iv_orderSource = (ImageView) view.findViewById(R.id.iv_orderSource);
        tv_consigneeInfo = (TextView) view.findViewById(R.id.tv_consigneeInfo);
        tv_deliveryPhone = (TextView) view.findViewById(R.id.tv_deliveryPhone);
    }

    @Override
    public void showData(int position, CareOfOrderModel itemData) {
        if (itemData != null) {
            itemData.getOrderData();
            tv_orderNo.setText(itemData.getOrderNo());
            tv_consigneeInfo.setText(FormatUtils.formatNullString(itemData.getConsigneeName()) + "(" + FormatUtils.formatNullString(itemData.getConsigneePhone()) + ")");
            tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(itemData.getDeliveryPhone()) + ")");
            // Shows the business followed by the service in brackets; the service text depends on
            // both the service number and the service mode.
            tv_businessAndService.setText(FormatOrderInfo.getBusiness(itemData.getBusinessNo()) + "("
                    + FormatOrderInfo.getService(itemData.getServiceNo(),itemData.getServiceMode()) + ")");
            // Province, city, district and street are joined as returned, with no separator; only
            // the consignee address goes through formatNullString.
            String s = itemData.getProvince()+itemData.getCity()+itemData.getDistrict()+itemData.getStreet();
            tv_consigneeAddress.setText(s+ FormatUtils.formatNullString(itemData.getConsigneeAddress()));
            // Volume and weight go through fomatBigDecimal and get the units m³ and kg; the piece
            // count gets 件.
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(itemData.getTotalVolume()) + "m³");
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(itemData.getTotalWeight()) + "kg");
            tv_totalBalse.setText(itemData.getTotalBalse() + "件");

            // Resets the icon to order_peian before setItemIconImg is handed the order source, so
            // each bind starts from the same image.
            iv_orderSource.setImageResource(R.mipmap.order_peian);
            FormatOrderInfo.setItemIconImg(iv_orderSource, itemData.getOrderSource());

        }
    }
}
