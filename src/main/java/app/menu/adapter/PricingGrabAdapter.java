/*
 * Lists PricingGrabBean orders as cards built from the bean's fields: a title, the city and
 * district, the time left to the deadline, and the number of quotes with their average price. A
 * "state" label shows only while fewer than 4 quotes exist. The card image comes from a fixed list
 * of file ids, chosen by position and added to a download URL. The order-source code picks a
 * source icon. Item taps go to an optional OnRecycleViewClickListener, and setDatas swaps in a new
 * list and redraws.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.PricingGrabBean;
import app.menu.face.OnRecycleViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PricingGrabAdapter extends RecyclerView.Adapter<PricingGrabAdapter.ViewHolder> {


    private Context mContext;
    private List<PricingGrabBean> dataList;
    private OnRecycleViewClickListener listener;
    /**
     * Base download address; a file id from urls is added to its end to form each image URL.
     */
    private final String loadUrl = "http://api.example/ms-mongodb/file/download?fileId=";

    /**
     * Twenty file ids that the card images cycle through by position.
     */
    private String[] urls = new String[]
            {"5a1388a332dc4900077910ab", "5a13895532dc4900077910ea", "5a13898232dc4900077910fa",
                    "5a1389ab32dc49000779110e", "5a1389da32dc490007791112", "5a138a2932dc490007791130",
                    "5a138a6a32dc490007791153", "5a138a8232dc490007791157", "5a138a2932dc490007791130",
                    "5a138a9832dc490007791160", "5a138ac832dc490007791178", "5a138aea32dc490007791186",
                    "5a138aff32dc49000779118c", "5a138b1632dc490007791199", "5a138b3732dc4900077911ad",
                    "5a138b5032dc4900077911b3", "5a138b7732dc4900077911c3", "5a138b8d32dc4900077911c5",
                    "5a138ba332dc4900077911cb", "5a138bb532dc4900077911e3"};

    public PricingGrabAdapter(Context mContext, List<PricingGrabBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PricingGrabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pricing_grab_holder, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PricingGrabAdapter.ViewHolder holder, final int position) {
        PricingGrabBean itemData = dataList.get(position);

        holder.tvTitle.setText(itemData.getBusinessType() + "(" + itemData.getServiceType() + ")");
        holder.tvAddress.setText(itemData.getCity() + " " + itemData.getDistrict());
        holder.tvDistance.setText("距离截止" + itemData.getHour() + "时 " + itemData.getMinute() + "分");
        holder.tvOffer.setText(itemData.getNumber() + "人报价，均价" + itemData.getPrice());

        // getNumber must hold an integer string, or parseInt throws NumberFormatException. For
        // example, "3" shows the label and "4" hides it.
        if (Integer.parseInt(itemData.getNumber()) < 4) {
            holder.tvState.setVisibility(View.VISIBLE);
        } else {
            holder.tvState.setVisibility(View.GONE);
        }

        Glide.with(mContext).
                load(loadUrl + urls[position % urls.length]).
                apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg)).
                into(holder.ivImg);

        // A switch on a String throws NullPointerException if getOrderSource returns null. Any
        // code other than ORSE01 to ORSE05 falls to the default icon.
        switch (itemData.getOrderSource()) {
            case "ORSE01"://天猫订单
                holder.ivOrderSource.setImageResource(R.mipmap.order_tianmao);
                break;
            case "ORSE02"://京东订单
                holder.ivOrderSource.setImageResource(R.mipmap.jingdong);
                break;
            case "ORSE03"://淘宝订单
                holder.ivOrderSource.setImageResource(R.mipmap.taobao);
                break;
            case "ORSE04"://唯品汇订单
                holder.ivOrderSource.setImageResource(R.mipmap.weipinghui);
                break;
            case "ORSE05":
                holder.ivOrderSource.setImageResource(R.mipmap.icon_jujia);
                break;
            default://配安订单
                holder.ivOrderSource.setImageResource(R.mipmap.order_peian);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so taps are ignored until one is set.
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
     * The seven card views are found once when the row is inflated, then reused on every rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvAddress;
        private ImageView ivImg, ivOrderSource;
        private TextView tvState, tvDistance, tvOffer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivOrderSource = (ImageView) itemView.findViewById(R.id.iv_orderSource);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvOffer = (TextView) itemView.findViewById(R.id.tv_offer);
        }
    }

    /**
     * A null argument keeps the current list, but the refresh still happens either way.
     */
    public void setDatas(List<PricingGrabBean> pricingGrabList) {
        if (pricingGrabList != null) {
            dataList = pricingGrabList;
        }
        notifyDataSetChanged();
    }
}
