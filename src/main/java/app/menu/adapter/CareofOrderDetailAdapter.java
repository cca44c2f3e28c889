/*
 * Shows each CareOfOrderModel as a detail card in a ListView. The card is built from the model:
 * the business and service line, the full unloading address, volume, weight, piece count and
 * appointment time. Every row uses this adapter as the click listener of its buttons and as the
 * text watcher of its memo field. Deleting a row removes it from the same list that getData
 * returns. Text typed into a memo field is kept in a single memo string that getMemo returns, and
 * the memo block is visible only on the last row.
 */
package app.menu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.CareOfOrderModel;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import java.util.List;

// 代客下单详情信息
public class CareofOrderDetailAdapter extends BaseAdapter implements View.OnClickListener, TextWatcher {
    private List<CareOfOrderModel> data;
    private Context context;
    /**
     * Index of the row most recently deleted, read from the delete button's tag.
     */
    private int clickPosition = 0;
    /**
     * Null until the first text change in a memo field; after that it holds the full text of
     * whichever field changed last.
     */
    private String memo;

    public CareofOrderDetailAdapter(Context context, List<CareOfOrderModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        // A recycled row reuses the holder stored in the view's tag, so findViewById runs only
        // when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.redeoloy_detail_item, viewGroup, false);
            holder = new MyHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }

        // Only the last row shows the memo block; every other row hides it.
        if (i == data.size() - 1) {
            holder.ll_massege.setVisibility(View.VISIBLE);
        } else {
            holder.ll_massege.setVisibility(View.GONE);
        }

        CareOfOrderModel detailModel = data.get(i);
        // 业务类型
        String businessNo = detailModel.getBusinessNo();
        String business = FormatOrderInfo.getBusiness(businessNo);
        // 服务类型
        String serviceNo = detailModel.getServiceNo();
        String servicMode = detailModel.getServiceMode();
        String service = FormatOrderInfo.getService(serviceNo, servicMode);
        // Each part goes through formatNullString first. A business of A and a service of B give
        // the text A(B).
        holder.tv_businessAndService.setText(format(business) + "(" + service + ")");

        // 卸货地址
        String province = detailModel.getProvince();
        String city = detailModel.getCity();
        String district = detailModel.getDistrict();
        String street = detailModel.getStreet();
        // Province, city, district, street and detail address are joined in that order with no
        // separator.
        holder.tv_consigneeAddress.setText(format(province) + format(city) + format(district)
                + format(street) + format(detailModel.getConsigneeAddress()));

        holder.tv_totalVolume.setText(FormatUtils.fomatBigDecimal(detailModel.getTotalVolume()) + "m³");
        holder.tv_totalWeight.setText(FormatUtils.fomatBigDecimal(detailModel.getTotalWeight()) + "kg");
        // Piece count is printed as-is with the 件 unit; volume and weight first go through
        // fomatBigDecimal.
        holder.tv_totalBalse.setText(detailModel.getTotalBalse() + "件");

        long time = detailModel.getStartTime();
        // The same timestamp supplies both the MM月dd日 date and the part-of-day label from
        // amPmNight in brackets.
        holder.tv_appointmentTime.setText("预约时间："
                + DateUtils.getInstance().format(time, "MM月dd日") + "("
                + FormatUtils.amPmNight(time) + ")");

        // 记录所在行，删除时使用
        holder.tv_delOrder.setTag(i);
        holder.tv_delOrder.setOnClickListener(this);
        holder.tv_seeDetail.setOnClickListener(this);
        holder.et_memo.addTextChangedListener(this);

        // 赋值
        holder.tv_orderNo.setText(detailModel.getOrderNo());
        holder.tv_consigneeInfo.setText(detailModel.getConsigneeName() + "   (" + detailModel.getConsigneePhone() + ")");
        holder.tv_deliveryPhone.setText("(" + detailModel.getDeliveryPhone() + ")");

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delOrder: //删除
                // Deletion is refused while only one row is left, so this button never empties the
                // list. With three rows, tapping the second removes index 1, and the two remaining
                // rows are redrawn with tags 0 and 1.
                if (data.size() > 1) {
                    clickPosition = (Integer) view.getTag();
                    data.remove(clickPosition);
                    // Rebinding all visible rows updates their index tags and moves the memo block
                    // to the new last row.
                    notifyDataSetChanged();
                } else {
                    ToastUtils.toast(context, "再删就没有了哦！");
                }
                break;
            case R.id.tv_seeDetail:
                break;
        }
    }


    class MyHolder {
        LinearLayout ll;
        TextView tv_businessAndService, tv_consigneeAddress, tv_totalVolume, tv_totalWeight, tv_totalBalse, tv_appointmentTime, tv_delOrder, tv_seeDetail;
        private LinearLayout ll_massege;
        EditText et_memo;
        TextView tv_orderNo, tv_consigneeInfo, tv_deliveryPhone; // 单号，收货人信息，发货电话

        public MyHolder(View view) {
            ll = view.findViewById(R.id.ll);
            tv_businessAndService = view.findViewById(R.id.tv_businessAndService);
            tv_consigneeAddress = view.findViewById(R.id.tv_consigneeAddress);
            tv_totalVolume = view.findViewById(R.id.tv_totalVolume);
            tv_totalWeight = view.findViewById(R.id.tv_totalWeight);
            tv_totalBalse = view.findViewById(R.id.tv_totalBalse);
            tv_appointmentTime = view.findViewById(R.id.tv_appointmentTime);
            tv_delOrder = view.findViewById(R.id.tv_delOrder);
            tv_seeDetail = view.findViewById(R.id.tv_seeDetail);
            ll_massege = view.findViewById(R.id.ll_massege);
            et_memo = view.findViewById(R.id.tv_memo);

            tv_orderNo = view.findViewById(R.id.tv_orderNo);
            tv_consigneeInfo = view.findViewById(R.id.tv_consigneeInfo);
            tv_deliveryPhone = view.findViewById(R.id.tv_deliveryPhone);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Stores the whole current text on every change, not just the changed range.
        memo = charSequence.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private String format(String s) {
        return FormatUtils.formatNullString(s);
    }

    /**
     * Returns the live list, so it includes any deletions made through this adapter.
     */
    public List<CareOfOrderModel> getData() {
        return data;
    }

    public String getMemo() {
        return memo;
    }
}
