/*
 * Feeds a ListView from the caller's list of AbnormalGoodsBean, one row per item showing its name
 * and count. A header row, if wanted, is just the first bean in that list and is drawn like any
 * other row.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.AbnormalGoodsBean;

import java.util.List;

/**
 * 维修物品表：两列，物品名称和数量（第一行是调用方放进来的表头）。
 */
public class AbnormalGoodAdapter extends BaseAdapter {

    private Context context;
    private List<AbnormalGoodsBean> data;

    public AbnormalGoodAdapter(Context context, List<AbnormalGoodsBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before data exists. getItem and
        // getView read the list directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public AbnormalGoodsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated once and then reused, but both text views are looked up again on
        // every bind because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.abnormal_good_item, parent, false);
        }
        TextView tv_goodName = (TextView) convertView.findViewById(R.id.tv_goodName);
        TextView tv_goodNum = (TextView) convertView.findViewById(R.id.tv_goodNum);
        AbnormalGoodsBean bean = data.get(position);
        tv_goodName.setText(bean.getGoodName());
        tv_goodNum.setText(bean.getGoodNum());
        return convertView;
    }
}
