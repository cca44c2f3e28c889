/*
 * Shows the exception types a user can pick when raising an exception, one name per row. The
 * screen can replace the list through refresh.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.LunchExceptionModel;

import java.util.List;

/**
 * 发起异常时可选的异常类型列表，每行显示类型名称。
 */
public class LunchExceptionItemAdapter extends BaseAdapter {

    private Context context;
    private List<LunchExceptionModel> data;

    public LunchExceptionItemAdapter(Context context, List<LunchExceptionModel> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 用新取到的类型替换列表并刷新
     */
    public void refresh(List<LunchExceptionModel> data) {
        // The new list replaces the old reference. A null list gives zero rows through getCount.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public LunchExceptionModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated once and then reused; the name view is looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lunch_exception_item, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(data.get(position).getName());
        return convertView;
    }
}
