/*
 * Binds one row of the abnormal-order list from an ExceptionOrderLiseModel. setItemData looks up
 * the row's views into fields and keeps the view's Context. showData then writes the cargo value,
 * order number, consignee, phone, business and service, address, volume, weight, piece count,
 * abnormal type and source icon. Because showData reads only the fields set in setItemData,
 * setItemData must run first on each bind. A null item leaves the row's views unchanged.
 */
package app.menu.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.ExceptionOrderLiseModel;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 异单Listview的 holder
 */

public class ExceptionOrderListHolder extends ViewHolderBase<ExceptionOrderLiseModel> {
    private TextView tv_cargoPrice;        //货值
    private TextView tv_timeoutText; // 是否超时
    private TextView tv_orderNo;    // 订单号
    private TextView tv_consigneeInfo;  // 收件人信息
    private TextView tv_deliveryPhone; // 手机号

    private TextView tv_businessAndService; // 业务 & 服务类型
    private TextView tv_consigneeAddress;   // 收件人地址
    private TextView tv_totalVolume; // 体积
    private TextView tv_totalWeight; // 重量
    private TextView tv_totalBalse; // 件数
    private TextView tv_exceptionType;  // 异常类型
    private ImageView iv_orderSource;   // 数据来源
    private Context context;


    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.order_exception_list_holder, null);
        return view;
    }

    @Override
    public void setItemData(int position, View view) {
        // Repeats every lookup on each bind, so the fields point at the views of the row being
        // bound.
        super.setItemData(position, view);
        context = view.getContext();
        tv_timeoutText = (TextView) view.findViewById(R.id.tv_timeoutText);
        tv_businessAndService = (TextView) view.findViewById(R.id.tv_businessAndService);
        tv_consigneeAddress = (TextView) view.findViewById(R.id.tv_consigneeAddress);
        tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);
        tv_exceptionType = (TextView) view.findViewById(R.id.tv_exceptionType);
        iv_orderSource = (ImageView) view.findViewById(R.id.iv_orderSource);

        tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNo);
        tv_consigneeInfo = (TextView) view.findViewById(R.id.tv_consigneeInfo);
        tv_deliveryPhone = (TextView) view.findViewById(R.id.tv_deliveryPhone);

        tv_cargoPrice = (TextView) view.findViewById(R.id.tv_cargoPrice);
    }

    @Override
    public void showData(int position, ExceptionOrderLiseModel itemData) {
        if (itemData != null) {

            // Sends the cargo value through formatNullZero, then puts 货值: before it and 元 after
            // it.
            tv_cargoPrice.setText("货值:" + FormatUtils.formatNullZero(itemData.getCargoPrice()) + "元");
            String orderNo = itemData.getOrderNo();// 订单号
            tv_orderNo.setText(orderNo);
            // Three spaces separate the name from the bracketed phone.
            tv_consigneeInfo.setText(FormatUtils.formatNullString(itemData.getConsigneeName()) + "   (" + FormatUtils.formatNullString(itemData.getConsigneePhone()) + ")");
            tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(itemData.getDeliveryPhone()) + ")");

            //重新设置 异单的显示
            // 业务类型 + 服务方式
            String service = FormatOrderInfo.getService(itemData.getServiceNo(), itemData.getServiceMode());// 服务方式
            // Shows the business with the service in brackets. Below it, the five address parts
            // are joined with single spaces and passed through formatNullString as one string, so
            // parts A to E give "A B C D E". Volume then gets m³, weight kg and the piece count 件.
            tv_businessAndService.setText(FormatOrderInfo.getBusiness(itemData.getBusinessNo())
                    + "(" + service
                    + ")");

            // 收件人地址
            tv_consigneeAddress.setText(FormatUtils.formatNullString(
                    itemData.getProvince() + " "
                            + itemData.getCity() + " "
                            + itemData.getDistrict() + " "
                            + itemData.getStreet() + " "
                            + itemData.getConsigneeAddress()
            ));

            // 体积
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(itemData.getTotalVolume()) + "m" + "³");

            // 重量
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(itemData.getTotalWeight()) + "kg");

            // 件数
            tv_totalBalse.setText(itemData.getTotalBalse() + "件");

            // Shows the abnormal type exactly as the model returns it, with no null formatting.
            tv_exceptionType.setText(itemData.getAbnormalType());

            // Resets the icon to order_peian before setItemIconImg gets the order source, so each
            // bind starts from the same image.
            iv_orderSource.setImageResource(R.mipmap.order_peian);
            FormatOrderInfo.setItemIconImg(iv_orderSource, itemData.getOrderSource());
        }
    }
}
