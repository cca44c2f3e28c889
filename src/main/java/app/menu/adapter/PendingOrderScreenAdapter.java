/*
 * RecyclerView adapter for a row of selectable time-range tags built from CurrencyBean items.
 * onBindViewHolder draws each tag from its appName and isSelect flag and forwards taps to the
 * OnRecycleViewClickListener. The screen then changes the flags and calls setDataList or a notify
 * method so the highlight moves.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.PendingOrderScreenBean;
import app.menu.face.OnRecycleViewClickListener;

import java.util.List;

/**
 * 筛选页的快捷时间段（今天 / 近7天 / 近15天）：横排的可选标签，选中的高亮。
 * 选中状态由页面在点击回调里改 CurrencyBean.isSelect 后刷新。
 */
public class PendingOrderScreenAdapter extends RecyclerView.Adapter<PendingOrderScreenAdapter.ViewHolder> {

    private Context context;
    private List<PendingOrderScreenBean.CurrencyBean> dataList;
    /**
     * Optional; while it is null, taps on tags do nothing.
     */
    private OnRecycleViewClickListener listener;

    public PendingOrderScreenAdapter(Context context, List<PendingOrderScreenBean.CurrencyBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 换成新的列表并刷新
     */
    public void setDataList(List<PendingOrderScreenBean.CurrencyBean> dataList) {
        // Replaces the list and redraws every row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses redeoloy_screen_item, the same layout as RedeoloyScreenAdapter, which is why the
        // holder looks up tv_text.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeoloy_screen_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PendingOrderScreenBean.CurrencyBean bean = dataList.get(position);
        holder.tvText.setText(bean.getAppName());
        // Both styles are applied on every bind, so a recycled tag does not keep its previous
        // highlight.
        if (bean.isSelect()) {
            holder.tvText.setBackgroundResource(R.drawable.new_select_filter_bg);
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvText.setBackgroundResource(R.drawable.new_filter_bg);
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.black_color));
        }
        // A listener is attached on every bind. Reading getAdapterPosition at tap time, instead of
        // using the bound position, gives the row's current place even after the list shifts. For
        // a row that is no longer bound, RecyclerView reports NO_POSITION (-1), and that value is
        // passed on unchanged.
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tags.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
