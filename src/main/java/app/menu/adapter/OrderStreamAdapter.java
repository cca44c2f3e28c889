/*
 * Lists money-flow records in a RecyclerView. Each row shows the customer's name and phone, the
 * serial code, a formatted time and a signed amount coloured by direction. Its title and image
 * come from FormatUtils, based on the order type plus the cost name or cost number. Row taps are
 * passed to an optional listener along with the position captured at bind time. Data comes from
 * the constructor and can later be replaced with setDatas.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.OrderStreamBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;

import java.util.List;

public class OrderStreamAdapter extends RecyclerView.Adapter<OrderStreamAdapter.ViewHolder> {

    /**
     * Held by reference; it may be null, which makes the list empty.
     */
    private List<OrderStreamBean> dataList;
    private Context context;
    private OnRecycleViewClickListener listener;

    public OrderStreamAdapter(Context con, List<OrderStreamBean> list) {
        this.dataList = list;
        context = con;
    }

    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_stream_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        OrderStreamBean info = dataList.get(position);
        holder.tvCustomer.setText("客户：" + info.getConsigneeName() + "(" + info.getConsigneePhone() + "）");
        holder.tvNumber.setText("流水号：" + info.getCode());
        // The found time is formatted with a pattern that puts year, month and day markers between
        // the numbers, followed by the clock time.
        holder.tvTime.setText("时间：" + DateUtils.getInstance().format(Long.valueOf(info.getFoundTime()), "yyyy年MM月dd日 HH:mm:ss"));
        // Only inOut == 1 is treated as money coming in, shown with a "+ " prefix, a green amount
        // and a grey hint. Any other value, including 0, takes the outflow branch: a "- " prefix
        // and red amount and hint.
        if (info.getInOut() == 1) {
            //流入
            holder.tvAmount.setText("+ " + FormatUtils.fomatNullBigDecimal(info.getMoney()));
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.green_tv));
            holder.tvHint.setTextColor(ContextCompat.getColor(context, R.color.text_666));
        } else {
            //流出
            holder.tvAmount.setText("- " + FormatUtils.fomatNullBigDecimal(info.getMoney()));
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.red_text));
            holder.tvHint.setTextColor(ContextCompat.getColor(context, R.color.red_text));
        }
        // The title depends on both the order type and the cost name, so records of the same type
        // can have different titles.
        holder.tvTitle.setText(FormatUtils.orderStremString(info.getOrderType(),info.getCostName()));
        // The image is chosen from the order type and the cost number, not the cost name.
        holder.ivImg.setImageResource(FormatUtils.orderStremImg(info.getOrderType(),info.getCostNo()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A null argument keeps the current list, but the adapter still refreshes.
     */
    public void setDatas(List<OrderStreamBean> list) {
        if (list != null) {
            dataList = list;
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvCustomer;
        private ImageView ivImg;
        private TextView tvAmount;
        private TextView tvNumber;
        private TextView tvTime;
        private TextView tvHint;

        public ViewHolder(View itemView) {
            super(itemView);


            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCustomer = (TextView) itemView.findViewById(R.id.tv_customer);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
        }

    }

}
