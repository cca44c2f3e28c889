/*
 * Renders one order row of a list in a style chosen by a tag that is fixed when the holder is
 * built. createView inflates the layout once and keeps the context and the button's layout text.
 * setItemData looks up each child view of the row being bound and stores it in fields, and
 * showData fills those fields from the order model. showData first writes the fields every tag
 * shares, then a switch on the tag relabels the address label, status and button. Install tags
 * also hide the totals block, and return-goods tags prefix the order number.
 */
package app.menu.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class IKEAOrderListHolder extends ViewHolderBase<IKEAOrderModel> {
    /**
     * Picks the branch of the switch in showData for every row this holder binds. It must not be
     * null, because a switch on a null string throws NullPointerException, and a value that
     * matches no case leaves only the common fields set.
     */
    private String tag;

    //控件
    private TextView tv_orderNo,tv_orderState,tv_addressLabel,tv_persionInfo,
            tv_addressInfo,tv_timeLabel,tv_time,tv_totalVolume,tv_totalWeight,tv_totalBalse,
            tv_button,tv_cargoPrice;
    private LinearLayout ll_total;
    /**
     * Taken from the inflater in createView and used by showData to resolve button colours, so
     * createView must run before any row is shown.
     */
    private Context context;
    /**
     * The button text as written in the layout, captured right after inflation before any row can
     * overwrite it, so that the _truk branch can put it back on a reused view.
     */
    private CharSequence buttonLayoutText;

    public IKEAOrderListHolder(String tag) {
        this.tag = tag;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        context = layoutInflater.getContext();
        View view = layoutInflater.inflate(R.layout.ikea_order_list_holder, null);
        buttonLayoutText = ((TextView) view.findViewById(R.id.tv_button)).getText();
        return view;
    }


    @Override
    public void setItemData(int position, View convertView) {
        // The view fields are looked up again on every bind rather than kept from createView, so
        // they point at this convertView. showData writes to whatever views the last call here
        // found, so both must run for the same row and in this order.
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
        // A null model leaves the row showing whatever the reused view held before. Name and phone
        // are joined as name, three spaces and the phone in brackets; a null part shows as the
        // text null through string concatenation. Each address part goes through format, so city
        // "A", district null and address "B" give "AB".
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
            // The two patterns are joined into one line, so a start hour of 9 and an end hour of
            // 12 read as the date followed by "（09-12点)"; only the hour of the end time is shown.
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

            // Each branch sets only the views it changes. Because the tag is fixed per holder,
            // every row bound by this holder takes the same branch.
            switch (tag){
                case "IKEA_sign":
                    //送至
                    tv_addressLabel.setText("送至");
                    //状态
                    tv_orderState.setText("配送");
                    //按钮
                    tv_button.setText("签收");
                    // getTimeContrast must be non-null here, since equals is called on it. "2"
                    // shows cancelled and "3" shows rescheduled, both in the grey outline style,
                    // and any other value keeps the sign-for-receipt text in the orange style.
                    if(data.getTimeContrast().equals("2")){
                        tv_button.setText("已取消");
                        tv_button.setBackgroundResource(R.drawable.stroke_orange_butten_2);
                        tv_button.setTextColor(ContextCompat.getColor(context,R.color.button_gray));
                    }else {
                        if(data.getTimeContrast().equals("3")){
                            tv_button.setText("已改期");
                            tv_button.setBackgroundResource(R.drawable.stroke_orange_butten_2);
                            tv_button.setTextColor(ContextCompat.getColor(context,R.color.button_gray));
                        }else{
                            // The orange background and colour are set again here because a reused
                            // view may still carry the grey style from a cancelled or rescheduled
                            // row.
                            tv_button.setBackgroundResource(R.drawable.stroke_orange_butten_1);
                            tv_button.setTextColor(ContextCompat.getColor(context,R.color.orange_bg));
                        }
                    }
                    break;
                // Unlike the sign tab, the default branch here restores the layout's button text
                // rather than setting its own.
                case "IKEA_truk":
                    //送至
                    tv_addressLabel.setText("送至");
                    //状态
                    tv_orderState.setText("配送");
                    //按钮
                    if(data.getTimeContrast().equals("2")){
                        tv_button.setText("已取消");
                        tv_button.setBackgroundResource(R.drawable.stroke_orange_butten_2);
                        tv_button.setTextColor(ContextCompat.getColor(context,R.color.button_gray));
                    }else if(data.getTimeContrast().equals("3")) {
                        tv_button.setText("已改期");
                        tv_button.setBackgroundResource(R.drawable.stroke_orange_butten_2);
                        tv_button.setTextColor(ContextCompat.getColor(context,R.color.button_gray));
                    }else {
                        // Puts back the captured layout text because the grey branches above
                        // replace the button label on views that may be reused for a later row.
                        tv_button.setText(buttonLayoutText);
                        tv_button.setBackgroundResource(R.drawable.stroke_orange_butten_1);
                        tv_button.setTextColor(ContextCompat.getColor(context,R.color.orange_bg));
                    }
                    break;
                // Only hides the status view, so the address label and button keep the layout text
                // or whatever a reused view held.
                case "IKEA_truk_finish":
                    tv_orderState.setVisibility(View.GONE);
                    break;
                // The install branches share installDefault, which hides the totals container and
                // sets the installation status and the service label. Each then sets its own
                // button text and rebuilds the address from getAddress1 in place of the address
                // list used above.
                case "IKEA_giveOut":
                    //内容页
                    installDefault();
                    //按钮
                    tv_button.setText("点击出发");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                case "IKEA_dropIn":
                    //内容页
                    installDefault();
                    //按钮
                    tv_button.setText("开始服务");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                case "IKEA_install_sign":
                    //内容页
                    installDefault();
                    //按钮
                    tv_button.setText("签收");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                // Restates the installation status that installDefault has just written and leaves
                // the button text unchanged.
                case "IKEA_install_exception":
                    //内容页
                    installDefault();
                    //状态
                    tv_orderState.setText("安装");
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                case "IKEA_install_finish":
                    //内容页
                    installDefault();
                    // Runs after installDefault has set the status text, so finished installs show
                    // neither the totals nor the status.
                    tv_orderState.setVisibility(View.GONE);
                    //地址
                    tv_addressInfo.setText(format(data.getCity())+format(data.getDistrict())+format(data.getAddress1()));
                    break;
                // The return-goods branches share the helper below, which sets the return status
                // and the service label and prefixes the order number. Each branch then sets its
                // own button text; the _arrive and _exception branches set none.
                case "IKEA_SAMS_giveOut":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //按钮
                    tv_button.setText("出发");
                    break;
                case "IKEA_SAMS_start":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //按钮
                    tv_button.setText("开始服务");
                    break;
                case "IKEA_SAMS_delivery":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    //按钮
                    tv_button.setText("提货装车");
                    break;
                case "IKEA_SAMS_arrive":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    break;
                case "IKEA_SAMS_exception":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    break;
                case "IKEA_SAMS_finsh":
                    //内容页
                    samsDefault(data.getOrderNumber());
                    // Hides the status view after the helper has written its text.
                    tv_orderState.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**
     * Overwrites the order number set at the top of showData with a fixed prefix, a space and the
     * number, so it must run after that line.
     */
    private void samsDefault(String no){
        //状态
        tv_orderState.setText("返货");
        //地址标签
        tv_addressLabel.setText("服务");
        tv_orderNo.setText("SAMS "+no);

    }

    /**
     * Hides the totals container and writes the installation status and the service address label.
     * Callers set the button and the address afterwards.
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
     * Maps null or empty to an empty string so address parts can be concatenated without producing
     * the word null.
     */
    private String format(String str){
        return TextUtils.isEmpty(str)?"":str;
    }
}
