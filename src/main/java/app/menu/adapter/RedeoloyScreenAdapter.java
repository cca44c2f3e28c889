/*
 * Shows each string of the caller's list as one tag in a RecyclerView row. The list is read only
 * at bind time, so the screen's in-place edits appear once it notifies the adapter.
 */
package app.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;

import java.util.List;

/**
 * 已选筛选条件栏：一行横排显示当前生效的筛选条件文字。
 * 列表由页面持有并原地修改，改完后调用 notifyDataSetChanged。
 */
public class RedeoloyScreenAdapter extends RecyclerView.Adapter<RedeoloyScreenAdapter.ViewHolder> {

    /**
     * The given list itself is stored, which is what lets the screen's edits show through.
     */
    private List<String> list;

    public RedeoloyScreenAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeoloy_screen_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only sets the text; there is no click handling or selected styling.
        holder.tvText.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tags.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
