/*
 * Lists PrepaidAmount items, each row showing a cost name and its amount with a yuan sign. Both
 * fields go through FormatUtils helpers before display.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.PrepaidAmount;
import app.menu.utils.FormatUtils;

import java.util.List;

/**
 * 订单详情里的预结算明细（ORDER_CLEARING_DATA_LIST）：每行一个费用名称和金额。
 */
public class OrderInfoBalanceAdapter extends BaseAdapter {

    private Context context;
    private List<PrepaidAmount> data;

    public OrderInfoBalanceAdapter(Context context, List<PrepaidAmount> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public PrepaidAmount getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated once and then reused; its text views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_info_balance_item, parent, false);
        }
        TextView tv_costName = (TextView) convertView.findViewById(R.id.tv_costName);
        TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        PrepaidAmount item = data.get(position);
        // The cost name goes through formatNullString before it is shown.
        tv_costName.setText(FormatUtils.formatNullString(item.getCostName()));
        // The "¥" prefix is put in front of whatever fomatNullBigDecimal returns for the amount.
        tv_money.setText("¥" + FormatUtils.fomatNullBigDecimal(item.getMoney()));
        return convertView;
    }
}
