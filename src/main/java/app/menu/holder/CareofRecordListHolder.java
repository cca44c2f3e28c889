/*
 * Binds a summary row for a transfer batch. The fragment tag given to the constructor fixes the
 * status label shown on every row. showData writes the summed volume, weight and piece count, plus
 * the receiving person's name and phone.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.CareOfOrderModel;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 转单记录listView 的 cell
 */

public class CareofRecordListHolder extends ViewHolderBase<CareOfOrderModel> {
    private TextView tv_totalVolume; // 体积
    private TextView tv_totalWeight; // 重量
    private TextView tv_totalBalse; // 件数
    private TextView tv_stateText;  // 请求状态
    private TextView tv_maseter;   // 转单对象
    private TextView tv_phone;    // 转单对象号码
    private TextView tv_time;   // 时间框

    private String tag;

    /**
     * The tag must not be null, because setItemData switches on it and a Java switch on a null
     * String throws NullPointerException.
     */
    public CareofRecordListHolder(String tag) {
        this.tag = tag;

    }


    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.careof_record_list_holder, null);
    }

    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);

        tv_stateText = (TextView) view.findViewById(R.id.tv_stateText);
        tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);

        tv_maseter = (TextView) view.findViewById(R.id.tv_maseter);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_time = (TextView) view.findViewById(R.id.tv_time);


        // Runs on every bind. "CareOfAgreeFragment" shows a blue waiting label,
        // "CareofRecordFragment" shows a green success label, and any other tag leaves the label
        // as the layout or an earlier bind set it.
        switch (tag) {
            case "CareOfAgreeFragment": // 待确定
                tv_stateText.setText("等待确认...");
                tv_stateText.setBackgroundResource(R.drawable.solid_blue_butten);
                break;
            case "CareofRecordFragment": // 转单成功
                tv_stateText.setText("转单成功");
                tv_stateText.setBackgroundResource(R.drawable.solid_green_butten);
                break;

        }

    }

    @Override
    public void showData(int position, CareOfOrderModel itemData) {
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(itemData.getSumVolume()) + "m³");
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(itemData.getSumWeight()) + "kg");
        tv_totalBalse.setText(itemData.getSumCount() + "件");

        tv_maseter.setText("转单对象：" + FormatUtils.formatNullString(itemData.getReceiveName()));
        tv_phone.setText(FormatUtils.formatNullString(itemData.getReceivePhone()));
        // Clears the time box to an empty string on every bind, so a recycled row does not keep
        // earlier text.
        tv_time.setText("");
    }


}
