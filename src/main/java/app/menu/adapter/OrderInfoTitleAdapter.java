/*
 * Lists entries in a ListView-style widget: each string in data is paired with the icon at the
 * same index in iconIds. The count comes from data alone, so iconIds needs at least as many
 * entries as data.
 */
package app.menu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

public class OrderInfoTitleAdapter extends BaseAdapter {

    private Context context;

    private String[] data;

    private int[] iconIds;

    public OrderInfoTitleAdapter(Context context, String[] data, int[] iconIds) {
        this.context = context;
        this.data = data;
        this.iconIds = iconIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_info_title_item, parent, false);
        }
        TextView tv_contentText = (TextView) convertView.findViewById(R.id.tv_contentText);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // A null or empty label is shown as an empty string.
        tv_contentText.setText(TextUtils.isEmpty(data[position]) ? "" : data[position]);
        iv_icon.setImageResource(iconIds[position]);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public String getItem(int position) {
        return data[position];
    }

    @Override
    public int getCount() {
        return data.length;
    }
}
