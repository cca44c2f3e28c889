/*
 * Lists OrderModel records in a ListView. Each row has an action label that is either a disabled
 * 待出发 label or an active delete button. edit() flips the shared isEdit flag and redraws every row.
 * In edit mode, a tap on a row's label removes that row from the list passed to the constructor.
 * The last row gets the bottom background image and every other row gets the center one.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.OrderModel;

import java.util.List;

// 代客下单记录
public class CareofRecordCommitAdapter extends BaseAdapter implements View.OnClickListener {
    private List<OrderModel> data;
    private Context context;
    private int currPosition;

    public CareofRecordCommitAdapter(List<OrderModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null check here.
        return data.size();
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.careof_record_item, viewGroup, false);
            holder = new MyHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        // After a delete, the redraw gives the new last row the bottom background.
        if (i == data.size() - 1) {
            holder.ll_content.setBackgroundResource(R.mipmap.pagorder_detail_bottom);
        } else {
            holder.ll_content.setBackgroundResource(R.mipmap.pagorder_detail_center);
        }

        // 是否编辑
        if (isEdit) {
            holder.tv_edit.setText("删除");
            holder.tv_edit.setTextColor(context.getResources().getColor(R.color.cube_holo_red_light));
            holder.tv_edit.setEnabled(true);
            // 记录所在行，删除时使用
            holder.tv_edit.setTag(i);
            holder.tv_edit.setOnClickListener(this);
        } else {
            holder.tv_edit.setText("待出发");
            holder.tv_edit.setTextColor(context.getResources().getColor(R.color.tighten_gray));
            // No listener is set in this branch. setEnabled(false) keeps a listener left over from
            // an earlier edit-mode bind of a recycled view from firing.
            holder.tv_edit.setEnabled(false);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // 删除， 刷新
                currPosition = (Integer) view.getTag();
                // No minimum is enforced here, so deleting the only record leaves the list empty
                // and getCount returns 0.
                data.remove(currPosition);
                notifyDataSetChanged();
                break;
        }
    }

    private class MyHolder {
        LinearLayout ll_content;
        TextView tv_edit;

        public MyHolder(View view) {
            ll_content = view.findViewById(R.id.ll_content);
            tv_edit = view.findViewById(R.id.tv_edit);
        }
    }

    /**
     * Starts as false, so rows first show the disabled 待出发 label until edit() is called.
     */
    private boolean isEdit = false;

    /**
     * Toggles isEdit and redraws. Calling it twice returns every row to the read-only label.
     */
    public void edit() {
        if (isEdit) {
            isEdit = false;
        } else {
            isEdit = true;
        }
        notifyDataSetChanged();
    }
}
