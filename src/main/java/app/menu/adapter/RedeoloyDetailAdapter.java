/*
 * ListView adapter for the sub-orders in a reassignment, reusing rows through a MyHolder kept as
 * each convertView's tag. getView fills each row with the business and service names, the full
 * delivery address, the formatted volume, weight and piece count, the order number, the consignee
 * and the delivery phone, and picks a source icon. A row's delete button removes that entry from
 * the shared list, unless it is the only one left. The "see details" link appears only when the
 * fragment string is one of three values, and it opens OrderInfoActivity with a small OrderModel
 * built from that row. getData returns the same list object, so callers see any rows deleted here.
 */
package app.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.OrderInfoActivity;
import app.menu.model.OrderModel;
import app.menu.model.RedeoloyDetailModel;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import java.util.List;

/**
 * 订单改派详情适配器
 */

public class RedeoloyDetailAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<RedeoloyDetailModel> data;
    /**
     * Context name passed on to OrderInfoActivity; the two-argument constructor leaves it null, so
     * the details link then stays hidden.
     */
    private String fragment;

    public RedeoloyDetailAdapter(Context context, List<RedeoloyDetailModel> data) {
        this.context = context;
        this.data = data;
    }

    public RedeoloyDetailAdapter(Context context, List<RedeoloyDetailModel> data, String fragment) {
        this.context = context;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RedeoloyDetailModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.redeoloy_detail_item, parent, false);
            myHolder = new MyHolder(convertView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }

        // Only the final row gets the bottom-edge background image.
        if (position == data.size() - 1) {
            myHolder.ll.setBackgroundResource(R.mipmap.redeoloy_item_bottom);
        }
        //一个单下有多个子订单的信息
        final RedeoloyDetailModel redeoloyDetailModel = data.get(position);

        //业务类型，服务类型
        String business = FormatOrderInfo.getBusiness(redeoloyDetailModel.getBusinessNo());
        // The service name depends on both the service number and the service mode.
        String service = FormatOrderInfo.getService(redeoloyDetailModel.getServiceNo(), data.get(position).getServiceMode());

        //业务类型和服务类型显示
        myHolder.tv_businessAndService.setText(format(business) + "(" + service + ")");

        String toAddress = format(redeoloyDetailModel.getProvince()) + format(redeoloyDetailModel.getCity())
                + format(redeoloyDetailModel.getDistrict()) + format(redeoloyDetailModel.getStreet());

        //收货地址
        myHolder.tv_consigneeAddress.setText(toAddress + format(redeoloyDetailModel.getConsigneeAddress()));
        //总体积
        myHolder.tv_totalVolume.setText(FormatUtils.fomatBigDecimal(redeoloyDetailModel.getTotalVolume()) + "m³");
        //总重量
        myHolder.tv_totalWeight.setText(FormatUtils.fomatBigDecimal(redeoloyDetailModel.getTotalWeight()) + "kg");
        //总件数
        myHolder.tv_totalBalse.setText(redeoloyDetailModel.getTotalBalse() + "件");
        //服务商订单号
        myHolder.tv_orderNo.setText(format(redeoloyDetailModel.getOrderNo()));
        //收货人信息
        myHolder.tv_consigneeInfo.setText(FormatUtils.formatNullString(redeoloyDetailModel.getConsigneeName()) + "(" + FormatUtils.formatNullString(redeoloyDetailModel.getConsigneePhone()) + ")");
        //配送电话
        myHolder.tv_deliveryPhone.setText("(" + FormatUtils.formatNullString(redeoloyDetailModel.getDeliveryPhone()) + ")");

        //控制 “查看订单详情”文本显示
        if ("wiatStartOff".equals(fragment) || "enRoute".equals(fragment) || "signIn".equals(fragment)) {
            // The literals are compared against fragment, so a null fragment is simply false here.
            myHolder.tv_seeDetail.setVisibility(View.VISIBLE);
        }

        //删除订单
        myHolder.tv_delOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one entry always remains. For example, with 3 rows, deleting row 0
                // leaves 2, and the refresh rebinds them so their click handlers hold positions 0
                // and 1.
                if (data.size() > 1) {
                    data.remove(position);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.toast(context, "再删就没有了哦！");
                }
            }
        });

        //查看订单详情
        myHolder.tv_seeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入订单详情界面
                Intent intent = new Intent(context, OrderInfoActivity.class);
                // The item is read again at click time from the current list, using the position
                // captured when the row was bound.
                RedeoloyDetailModel item = data.get(position);

                intent.putExtra("fragment", fragment);

                // Only the order number, id, service mode and assigned worker id are carried to
                // the detail screen.
                OrderModel orderModel = new OrderModel();
                orderModel.setOrderNo(item.getOrderNo());
                orderModel.setId(item.getId());
                orderModel.setServiceMode(item.getServiceMode());
                orderModel.setAssignWorkerId(item.getAssignWorkerId());
                intent.putExtra("OrderModel", orderModel);
                // Tells the detail screen not to show its commit view.
                intent.putExtra("isShowCommitView", false);

                context.startActivity(intent);
            }
        });

        // The default icon is set first, so a null, empty or unmatched source keeps it. This also
        // stops a recycled row from keeping the previous source icon.
        myHolder.iv_orderSource.setImageResource(R.mipmap.order_peian);

        String orderSource = redeoloyDetailModel.getOrderSource();
        // The emptiness check comes first because a switch on a null String would throw
        // NullPointerException.
        if (!TextUtils.isEmpty(orderSource)) {
            switch (orderSource) {
                case "ORSE01"://天猫订单
                    myHolder.iv_orderSource.setImageResource(R.mipmap.order_tianmao);
                    break;
                case "ORSE02"://京东订单
                    myHolder.iv_orderSource.setImageResource(R.mipmap.jingdong);
                    break;
                case "ORSE03"://淘宝订单
                    myHolder.iv_orderSource.setImageResource(R.mipmap.taobao);
                    break;
                case "ORSE04"://唯品汇订单
                    myHolder.iv_orderSource.setImageResource(R.mipmap.weipinghui);
                    break;
                default://配安订单
                    break;
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    //避免出现服务器返回的数据为空
    private String format(String str) {
        return FormatUtils.formatNullString(str);
    }

    /**
     * Holds a row's views, found once when the row is inflated.
     */
    class MyHolder {

        public MyHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.ll);
            tv_businessAndService = (TextView) view.findViewById(R.id.tv_businessAndService);
            tv_consigneeAddress = (TextView) view.findViewById(R.id.tv_consigneeAddress);
            tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);
            tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);
            tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);
            tv_appointmentTime = (TextView) view.findViewById(R.id.tv_appointmentTime);
            tv_delOrder = (TextView) view.findViewById(R.id.tv_delOrder);
            tv_seeDetail = (TextView) view.findViewById(R.id.tv_seeDetail);
            tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNo);
            tv_consigneeInfo = (TextView) view.findViewById(R.id.tv_consigneeInfo);
            tv_deliveryPhone = (TextView) view.findViewById(R.id.tv_deliveryPhone);
            iv_orderSource = (ImageView) view.findViewById(R.id.iv_orderSource);
        }

        LinearLayout ll;
        TextView tv_businessAndService;//业务类型和服务类型
        TextView tv_consigneeAddress;//收货地址（详细地址）
        TextView tv_totalVolume;//总体积
        TextView tv_totalWeight;//总重量
        TextView tv_totalBalse;//总件数
        TextView tv_appointmentTime;//预约时间
        TextView tv_delOrder;//删除订单
        TextView tv_seeDetail;//查看订单详情
        TextView tv_orderNo;//服务商订单号
        TextView tv_consigneeInfo;//收货人
        TextView tv_deliveryPhone;//配送电话
        ImageView iv_orderSource;//来源图标
    }

    /**
     * This is the live list this adapter shows and edits, not a copy.
     */
    public List<RedeoloyDetailModel> getData() {
        return data;
    }
}
