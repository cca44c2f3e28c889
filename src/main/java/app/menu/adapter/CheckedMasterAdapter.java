/*
 * Lists WorkerModel entries from the caller's list. Each row shows the name, the position in
 * brackets, and the phone number.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.WorkerModel;

import java.util.List;

/**
 * 指派确认页里已选中的师傅：姓名（职位）和电话。
 */
public class CheckedMasterAdapter extends BaseAdapter {

    private List<WorkerModel> data;
    private Context context;

    public CheckedMasterAdapter(List<WorkerModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public WorkerModel getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.checked_master_item, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        WorkerModel worker = data.get(position);
        String workerPosition = worker.getPosition();
        // The bracket part is added only when the position is non-empty. Name A with position B
        // shows "A(B)"; a null or empty position shows just "A".
        tv_name.setText(worker.getName() + (workerPosition == null || workerPosition.length() == 0 ? "" : "(" + workerPosition + ")"));
        tv_phone.setText(worker.getPhone());
        return convertView;
    }
}
