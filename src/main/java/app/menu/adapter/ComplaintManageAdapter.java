/*
 * Lists complaint records in a RecyclerView, putting serial number, order number, type, fine
 * amount and a timestamp into each row. The index fixed at construction picks which timestamp is
 * shown and how the state label looks, so one adapter instance serves a single tab. The list can
 * be replaced later with setDatas, and taps are forwarded through an optional
 * OnRecycleViewClickListener.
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
import app.menu.event.ComplaintManageBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.utils.DateUtils;

import java.util.List;

/**
 * 投诉管理——列表Adapter
 */

public class ComplaintManageAdapter extends RecyclerView.Adapter<ComplaintManageAdapter.ViewHolder> {

    private List<ComplaintManageBean> dataList;
    private Context context;
    /**
     * Set only in the constructor, so showing a different tab needs a new adapter.
     */
    private int index = 0;//记录类型

    public ComplaintManageAdapter(Context context, List<ComplaintManageBean> dataList, int index) {
        this.dataList = dataList;
        this.context = context;
        this.index = index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaint_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ComplaintManageBean info = dataList.get(position);

        // Each case reads a different time field from the bean. An index outside 0 to 2 matches no
        // case, leaving tvTime and tvState with whatever a recycled holder last showed.
        switch (index) {    //0='全部', 1='待处理'， 2='已处理'
            case 0:
                holder.tvTime.setText("时间:" + DateUtils.getInstance().format(Long.valueOf(info.getComplainTime()), "yyyy/MM/dd HH:mm:ss"));
                // Made invisible rather than gone, so the state label still takes up its space in
                // the row layout.
                holder.tvState.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.tvTime.setText("时间:" + DateUtils.getInstance().format(Long.valueOf(info.getPunishTime()), "yyyy/MM/dd HH:mm:ss"));
                holder.tvState.setText("等待审核");
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.notice_bg));
                holder.tvState.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvTime.setText("时间:" + DateUtils.getInstance().format(Long.valueOf(info.getPunishDisposeTime()), "yyyy/MM/dd HH:mm:ss"));
                holder.tvState.setText("已处理");
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.green_tv));
                holder.tvState.setVisibility(View.VISIBLE);
                break;
        }
        holder.tvSerialNo.setText("流水号:" + info.getComplainCode());//投诉流水号
        holder.tvOrderNo.setText("订单号:" + info.getOrderNo());
        holder.tvIllegalType.setText(info.getComplainTypeName());//投诉类型
        // The fine is parsed to a double and rounded to two decimals using the default locale, so
        // a value of 50 shows as 罚款:50.00元.
        holder.tvHandle.setText("罚款:" + String.format("%.2f", Double.valueOf(info.getComplainMoney())) + "元");//投诉金额
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position; taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A null list keeps the old data but still triggers a full refresh.
     */
    public void setDatas(List<ComplaintManageBean> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    private OnRecycleViewClickListener listener;

    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSerialNo;
        private TextView tvOrderNo;
        private TextView tvIllegalType;
        private TextView tvHandle;
        private TextView tvTime;
        private TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSerialNo = (TextView) itemView.findViewById(R.id.tv_serial_no);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvIllegalType = (TextView) itemView.findViewById(R.id.tv_illegal_type);
            tvHandle = (TextView) itemView.findViewById(R.id.tv_handle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

}
