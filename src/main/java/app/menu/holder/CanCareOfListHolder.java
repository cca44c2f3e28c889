/*
 * Builds one row of the list of orders that can be handed over, showing the order number,
 * consignee, business and service, address, volume, weight and piece count from a
 * CareOfOrderModel. The row also has a tick box that selects the order. setItemData looks up the
 * row's views into fields on every bind and showData then fills them, so the two must run in that
 * order. A tap on the tick box flips the item's checked flag and then calls checkedChange on the
 * face given to the constructor, which lets the owner react to the new selection.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.CanCareOfListFace;
import app.menu.fragment.CanCareOfFragment;
import app.menu.model.CareOfOrderModel;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 可转单列表的 cell
 */

public class CanCareOfListHolder extends ViewHolderBase<CareOfOrderModel> {
    /**
     * Receives a checkedChange call after every tick or untick. When it is null, a click only
     * updates the item and its background.
     */
    private CanCareOfListFace face;
    private TextView tv_orderNo; // 订单号
    private TextView tv_select; // 选中

    private TextView tv_consigneeInfo; // 收件人信息
    private TextView tv_deliveryPhone; // 手机号

    private TextView tv_businessAndService;// 业务和服务方式
    private TextView tv_consigneeAddress; // 收件人地址
    private TextView tv_totalVolume;// 体积
    private TextView tv_totalWeight;// 重量
    private TextView tv_totalBalse;//  件数

    private TextView tv_button; // 按钮
    private ImageView iv_orderSource; // 数据来源


    /**
     * The fragment is kept through its CanCareOfListFace type, so only that interface's methods
     * are called on it.
     */
    public CanCareOfListHolder(CanCareOfFragment face) {
        this.face = face;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.can_careof_list_holder, null);
    }

    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);

        tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNo); // 订单号
        tv_select = (TextView) view.findViewById(R.id.tv_select); // 选中
        tv_businessAndService = (TextView) view.findViewById(R.id.tv_businessAndService);// 业务和服务方式
        tv_consigneeAddress = (TextView) view.findViewById(R.id.tv_consigneeAddress); // 收件人地址
        tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);// 体积
        tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);// 重量
        tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);//  件数
        tv_button = (TextView) view.findViewById(R.id.tv_button); // 按钮
        iv_orderSource = (ImageView) view.findViewById(R.id.iv_orderSource); // 数据来源
        tv_consigneeInfo = (TextView) view.findViewById(R.id.tv_consigneeInfo); // 收件人信息
        tv_deliveryPhone = (TextView) view.findViewById(R.id.tv_deliveryPhone); // 手机号
    }

    @Override
    public void showData(int position, final CareOfOrderModel itemData) {

        tv_orderNo.setText(itemData.getOrderNo());
        tv_consigneeInfo.setText(format(itemData.getConsigneeName()) + "(" + format(itemData.getConsigneePhone()) + ")");
        tv_deliveryPhone.setText("(" + format(itemData.getDeliveryPhone()) + ")");
        String service = FormatOrderInfo.getService(itemData.getServiceNo(), itemData.getServiceMode());
        tv_businessAndService.setText(FormatOrderInfo.getBusiness(itemData.getBusinessNo()) + "("
                + service + ")");
        // The address joins province, city, district and street with no separator, each sent
        // through formatNullString, and then appends the consignee address.
        String s = format(itemData.getProvince())
                + format(itemData.getCity()) + format(itemData.getDistrict()) + format(itemData.getStreet());
        tv_consigneeAddress.setText(s + format(itemData.getConsigneeAddress()));
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(itemData.getTotalVolume()) + "m³");
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(itemData.getTotalWeight()) + "kg");
        tv_totalBalse.setText(itemData.getTotalBalse() + "件");

        // A new listener is made on every bind and captures this bind's itemData, so a tap on a
        // recycled row toggles the item currently shown.
        tv_select.setOnClickListener(getListener(R.id.tv_select, itemData));
        // Sets the background from the item's flag on every bind, so a recycled row shows this
        // item's selection instead of the previous one.
        tv_select.setBackgroundResource(itemData.isChecked() ? R.drawable.transform_gouxuans : R.drawable.transform_gouxuan);

        // Resets the icon to order_peian before setItemIconImg receives the order source, so each
        // bind starts from the same image.
        iv_orderSource.setImageResource(R.mipmap.order_peian);
        FormatOrderInfo.setItemIconImg(iv_orderSource, itemData.getOrderSource());

    }

    /**
     * Builds the click handler for the view with the given id. Only tv_select has a case, so any
     * other id gets a listener that does nothing.
     */
    private View.OnClickListener getListener(final int id, final CareOfOrderModel itemData) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (id) {
                    case R.id.tv_select:
                        // Flips the item's checked flag and the tick background together; showData
                        // also sets the background from the flag on each bind.
                        if (itemData.isChecked()) {
                            itemData.setChecked(false);
                            tv_select.setBackgroundResource(R.drawable.transform_gouxuan);
                        } else {
                            tv_select.setBackgroundResource(R.drawable.transform_gouxuans);
                            itemData.setChecked(true);
                        }
                        if (null != face) {
                            face.checkedChange();
                        }
                        break;
                }
            }
        };
        return listener;
    }


    private String format(String str) {
        return FormatUtils.formatNullString(str);
    }
}
