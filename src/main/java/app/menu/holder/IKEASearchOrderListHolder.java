/*
 * Renders one order row in a list where each row is styled by its model's order state rather than
 * by a tag fixed per holder. It inflates the same layout as the tag-driven holder, and createView
 * records that layout's status, address label and button text. setItemData looks up the row's
 * views, and showData fills the common fields. showData then resets the reused views to the
 * recorded defaults and switches on the state string to relabel them.
 */
package app.menu.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.IKEAOrderModel;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;

import in.srain.cube.views.list.ViewHolderBase;

public class IKEASearchOrderListHolder extends ViewHolderBase<IKEAOrderModel> {
    /**
     * Stored from the constructor; showData switches on the model's order state, not on this
     * value.
     */
    private String tag;

    //控件
    private TextView tv_orderNo,tv_orderState,tv_addressLabel,tv_persionInfo,
            tv_addressInfo,tv_timeLabel,tv_time,tv_totalVolume,tv_totalWeight,tv_totalBalse,
            tv_button,tv_cargoPrice;
    private LinearLayout ll_total;
    //布局默认文字
    private CharSequence defaultOrderState,defaultAddressLabel,defaultButton;

    public IKEASearchOrderListHolder(String tag) {
        this.tag = tag;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.ikea_order_list_holder, null);
        // Read from the freshly inflated layout before any bind can change these views, so they
        // hold the layout's own text.
        defaultOrderState = ((TextView) view.findViewById(R.id.tv_orderState)).getText();
        defaultAddressLabel = ((TextView) view.findViewById(R.id.tv_addressLabel)).getText();
        defaultButton = ((TextView) view.findViewById(R.id.tv_button)).getText();
        return view;
    }


    @Override
    public void setItemData(int position, View convertView) {
        // Views are looked up on every bind so the fields track the row being bound; showData must
        // follow for the same row.
        super.setItemData(position, convertView);

        tv_orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
        tv_orderState = (TextView) convertView.findViewById(R.id.tv_orderState);
        tv_addressLabel = (TextView) convertView.findViewById(R.id.tv_addressLabel);
        tv_persionInfo = (TextView) convertView.findViewById(R.id.tv_persionInfo);
        tv_addressInfo = (TextView) convertView.findViewById(R.id.tv_addressInfo);
        tv_timeLabel = (TextView) convertView.findViewById(R.id.tv_timeLabel);
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_totalVolume = (TextView) convertView.findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) convertView.findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) convertView.findViewById(R.id.tv_totalBalse);
        tv_button = (TextView) convertView.findViewById(R.id.tv_button);
        ll_total =(LinearLayout) convertView.findViewById(R.id.ll_total);
        tv_cargoPrice =(TextView) convertView.findViewById(R.id.tv_cargoPrice);
    }

    @Override
    public void showData(int position, IKEAOrderModel data) {
        // A null model leaves the reused row untouched. The address line drops null or empty parts
        // through format; the install cases below rebuild it from getAddress1.
        if(data!=null){
            //订单号
            tv_orderNo.setText(data.getOrderNumber());
            //姓名和电话
            tv_persionInfo.setText(data.getName()+"   (" +data.getMobilePhone()+")");
            //地址
            tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddresses()));
            //时间
            String startTime = DateUtils.getInstance().format(data.getAppointmentStartTime(),
                    "yyyy年MM月dd日 （HH-");
            String endTime = DateUtils.getInstance().format(data.getAppointmentEndTime(),
                    "HH点)");
            // A start hour of 9 and an end hour of 12 read as the date followed by "（09-12点)".
            tv_time.setText(
                    startTime
                            +
                            endTime
            );
            //体积重量件数
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(data.getTotalVolume())+"m³");
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(data.getTotalWeight())+"kg");
            tv_totalBalse.setText(data.getTotalPackages()+"件");
            //货值
            tv_cargoPrice.setText("货值："+FormatUtils.fomatBigDecimal(data.getVatAmount()));
            //复用的控件恢复为布局默认
            tv_orderState.setVisibility(View.VISIBLE);
            ll_total.setVisibility(View.VISIBLE);
            tv_orderState.setText(defaultOrderState);
            tv_addressLabel.setText(defaultAddressLabel);
            tv_button.setText(defaultButton);

            // The state is two numbers joined by a bar and compared as whole literals. Every case
            // ending in |2 calls installDefault, every case ending in |3 calls the return-goods
            // helper, and the |1 cases edit the restored defaults directly. A null state throws
            // NullPointerException.
            switch (data.getOrderState()){
                // Keeps the layout's status and address label and only changes the button to sign
                // for receipt.
                case "45|1":
                    //按钮
                    tv_button.setText("签收");
                    break;
                case "40|1":
                    //送至
                    tv_addressLabel.setText("送至");
                    //状态
                    tv_orderState.setText("配送");
                    break;
                // The install cases share installDefault, then set their own button text and
                // rebuild the address from getAddress1 in place of the address list.
                case "40|2":
                    //内容页
                    installDefault();
                    //按钮
                    tv_button.setText("签收");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                case "35|2":
                    //内容页
                    installDefault();
                    //按钮
                    tv_button.setText("开始服务");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                case "25|2":
                    //内容页
                    installDefault();
                    //按钮
                    tv_button.setText("点击出发");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                // Writes the completed status after installDefault, so it replaces the
                // installation text; reversing the two calls would show installation instead.
                case "75|2":
                    //内容页
                    installDefault();
                    //状态
                    tv_orderState.setText("已完成");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                // The helper writes the status text first, and then this case hides the status
                // view altogether.
                case "75|3":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //状态
                    tv_orderState.setVisibility(View.GONE);
                    break;
                case "15|3":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //按钮
                    tv_button.setText("出发");
                    break;
                case "20|3":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //按钮
                    tv_button.setText("开始服务");
                    break;
                case "25|3":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //按钮
                    tv_button.setText("提货装车");
                    break;
                // Calls only the helper, so the button keeps the layout text restored before the
                // switch.
                case "30|3":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    break;
                // Hides the status while keeping the layout's address label and button.
                case "75|1":
                    //状态
                    tv_orderState.setVisibility(View.GONE);
                    break;
                // Any state not listed falls back to the return-goods label, and the other views
                // keep the layout's text.
                default:
                    // Views hidden or relabelled by an earlier row are reset before the switch.
                    tv_orderState.setText("返货");
                    break;
            }
        }
    }
    /**
     * Prefixes the order number written at the top of showData, so it must be called after that
     * line.
     */
    private void samsDefault(String no){
        //状态
        tv_orderState.setText("返货");
        //地址标签
        tv_addressLabel.setText("服务");
        tv_orderNo.setText("SAMS "+no);
    }

    /**
     * Hides the totals container, which the reset in showData makes visible again for the next
     * row.
     */
    private void installDefault(){
        //内容页
        ll_total.setVisibility(View.GONE);
        //状态
        tv_orderState.setText("安装");
        //地址标签
        tv_addressLabel.setText("服务");
    }

    /**
     * Maps null or empty to an empty string so address parts concatenate without the word null.
     */
    private String format(String str){
        return TextUtils.isEmpty(str)?"":str;
    }
}
