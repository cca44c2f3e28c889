/*
 * Binds a transfer-record row whose order details mostly come from the OrderData nested in a
 * CareOfOrderModel. The order number, consignee name and phone, service mode, transfer state and
 * order source come from the model itself. setItemData looks up the views into fields and showData
 * fills them, so setItemData must run first on each bind. The transfer state chooses both the
 * status label and its coloured background.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.CareOfOrderModel;
import app.menu.model.OrderData;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 转单记录listView 的 cell
 */

public class CareofRecordHolder extends ViewHolderBase<CareOfOrderModel> {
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
            // Nearly every value below is read from this OrderData, so getOrderData must return a
            // non-null object for any item passed in.
            OrderData orderData = itemData.getOrderData();
            tv_orderNo.setText(itemData.getOrderNo());
            tv_consigneeInfo.setText(FormatUtils.formatNullString(itemData.getConsigneeName()) + "(" + FormatUtils.formatNullString(itemData.getConsigneePhone()) + ")");
            tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(orderData.getDeliveryPhone()) + ")");
            // The service text draws on two sources: the service number comes from OrderData, but
            // the service mode comes from the outer model.
            tv_businessAndService.setText(FormatOrderInfo.getBusiness(orderData.getBusinessNo()) + "("
                    + FormatOrderInfo.getService(orderData.getServiceNo(),itemData.getServiceMode()) + ")");
            // Joins the region parts with no separator, then appends the consignee address after
            // sending it through formatNullString.
            String s = orderData.getProvince()+orderData.getCity()+orderData.getDistrict()+orderData.getStreet();
            tv_consigneeAddress.setText(s+ FormatUtils.formatNullString(orderData.getConsigneeAddress()));
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(orderData.getTotalVolume()) + "m³");
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(orderData.getTotalWeight()) + "kg");
            tv_totalBalse.setText(orderData.getTotalBalse() + "件");

            // 0 : 正在转单 1 : 转单成功 2 : 审核失败
            int state = itemData.getState();
            // Each known state sets the text and the drawable together. A value other than 0, 1 or
            // 2 matches no branch, so the label keeps whatever the layout or the previous bind
            // set.
            if (state == 0){
                tv_stateText.setText("正在转单");
                tv_stateText.setBackgroundResource(R.drawable.solid_blue_butten);
            }else if (1==state){
                tv_stateText.setText("转单成功");
                tv_stateText.setBackgroundResource(R.drawable.solid_green_butten);
            }else if(2 == state){
                tv_stateText.setText("审核失败");
                tv_stateText.setBackgroundResource(R.drawable.solid_read_butten);
            }
            // Starts the icon from order_peian on every bind, before setItemIconImg is given the
            // order source.
            iv_orderSource.setImageResource(R.mipmap.order_peian);
            FormatOrderInfo.setItemIconImg(iv_orderSource, itemData.getOrderSource());

        }
    }
}
