/*
 * Lists orders open for bidding, each row with an image carousel one third of the screen width
 * high, pickup and delivery addresses, bidder count with average price, a source icon, optional
 * tags and two actions. The collection action posts the orderId and the target state to the
 * order-state endpoint. Only when the parsed reply reports success does it write that state into
 * the row's bean and redraw the row, so the row changes only after the server accepts. The bidding
 * action opens BiddingActivity for the row's order. Taps on the whole row go to the optional
 * OnRecycleViewClickListener.
 */
package app.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.BiddingActivity;
import app.menu.event.NewPricingGrabBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;
import app.menu.view.gallery.GallerAdapter;
import app.menu.view.gallery.GallerViewPager;
import app.menu.view.gallery.ScaleGallerTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPricingGrabAdapter extends RecyclerView.Adapter<NewPricingGrabAdapter.ViewHolder> {


    /**
     * Supplied by the constructor and used for screen sizing, Glide, colours, drawables, starting
     * activities and toasts.
     */
    private Context mContext;
    private List<NewPricingGrabBean> dataList;
    private OnRecycleViewClickListener listener;


    public NewPricingGrabAdapter(Context mContext, List<NewPricingGrabBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }


    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_pricing_grab_holder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handlers below close over this bean and position. Each later bind of the
        // holder installs fresh handlers for its new item.
        final NewPricingGrabBean itemData = dataList.get(position);


        //设置图片轮播
        ViewGroup.LayoutParams layoutParams = holder.mGallerViewPager.getLayoutParams();
        // The carousel height is a third of the screen width. For example, a screen 1080 px wide
        // gives a height of 360 px.
        layoutParams.height = FormatUtils.getScreenWidth(mContext)/ 3;
        holder.mGallerViewPager.setLayoutParams(layoutParams);
        // A new carousel adapter is built on every bind from this order's list of image addresses.
        holder.mGallerViewPager.setAdapter(new MyGallerAdapter(itemData.getImgAddress()));
        holder.mGallerViewPager.setPageTransformer(true, new ScaleGallerTransformer());
        // 4000 ms is the interval per slide and 500 ms the slide transition. Because stopAutoCycle
        // runs last, the carousel leaves this method not cycling.
        holder.mGallerViewPager.setDuration(4000L);
        holder.mGallerViewPager.startAutoCycle();
        holder.mGallerViewPager.setSliderTransformDuration(500, null);
        holder.mGallerViewPager.stopAutoCycle();


        //设置标题
        holder.tvTitle.setText(itemData.getBusiness() + itemData.getService() + "(" + itemData.getTotalPackage() + ")");

        //设置地址
        holder.tvAddress.setText(itemData.getDeliveryProvince() + " " + itemData.getDeliveryCity()
                + " " + itemData.getDeliveryDistrict() + " "
                + itemData.getDeliveryStreet() + " " + itemData.getDeliveryAddress());


        //设置收货地址
        holder.tvDistance.setText(itemData.getConsigneProvince() + " " + itemData.getConsigneCity()
                + " " + itemData.getConsigneDistrict() + " "
                + itemData.getConsigneStreet() + " " + itemData.getConsigneAddress());

        //设置报价
        holder.tvOffer.setText("已经有"+ itemData.getBiddersSum() + "人报价，均价" + itemData.getAveragePrice());

        //设置订单来源图标
        FormatOrderInfo.setItemIconImg(holder.ivOrderSource, itemData.getOrderSource());

        //设置物流付款标签
        if (itemData.isIsPaymentLogistics()) {
            // Each of the three tags is set both ways, shown or gone, because a recycled holder
            // may still carry the previous row's visibility.
            holder.tvPaymentLogistics.setVisibility(View.VISIBLE);
        } else {
            holder.tvPaymentLogistics.setVisibility(View.GONE);
        }

        //设置收款标签
        if (itemData.isIsReceivables()) {
            holder.tvReceivables.setVisibility(View.VISIBLE);
        } else {
            holder.tvReceivables.setVisibility(View.GONE);
        }

        //设置审核标签
        if (itemData.isIsVerify()) {
            holder.tvVerify.setVisibility(View.VISIBLE);
        } else {
            holder.tvVerify.setVisibility(View.GONE);
        }

        //设置状态
        if (itemData.getOrderSign() == 0) {
            holder.tvCollection.setText("添加收藏");
            holder.tvCollection.setTextColor(ContextCompat.getColor(mContext, R.color.text_666));
            holder.tvBidding.setText("立即竞价");
            holder.tvCollection.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_add_collection), null, null, null);
            holder.tvBidding.setBackgroundResource(R.drawable.layout_orange_fillet_btn);
        } else if (itemData.getOrderSign() == 1) {
            holder.tvCollection.setText("添加收藏");
            holder.tvCollection.setTextColor(ContextCompat.getColor(mContext, R.color.text_666));
            holder.tvBidding.setText("立即竞价");
            holder.tvCollection.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_close_collection), null, null, null);
            holder.tvBidding.setBackgroundResource(R.drawable.layout_orange_fillet_btn);

        } else {
            holder.tvCollection.setText("已中标");
            holder.tvCollection.setTextColor(ContextCompat.getColor(mContext, R.color.green_tv));
            holder.tvBidding.setText("查看详情");
            holder.tvCollection.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvBidding.setBackgroundResource(R.drawable.layout_orange_fillet_btn);
        }


        //添加条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing until a listener has been set.
                if (listener != null) {
                    listener.onItemClick(v,position);
                }
            }
        });

        //点击立即竞价事件
        holder.tvBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item's orderId goes along, so BiddingActivity quotes for that order.
                Intent intent = new Intent(mContext, BiddingActivity.class);
                intent.putExtra("orderId", itemData.getOrderId());
                mContext.startActivity(intent);
            }
        });


        //点击添加收藏
        holder.tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未收藏(0)发 "1" 添加，已收藏(1)发 "0" 取消；已中标不是收藏按钮，什么也不发
                if (itemData.getOrderSign() == 0 || itemData.getOrderSign() == 1) {
                    upDate(itemData, itemData.getOrderSign() == 0 ? "1" : "0");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * 设置数据并刷新
     */
    public void setDatas(List<NewPricingGrabBean> dataList) {
        // A null argument keeps the current list, but a full refresh still runs.
        if (dataList != null) {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }


    /**
     * 图片轮播适配器
     */
    class MyGallerAdapter extends GallerAdapter {

        /**
         * Image addresses for one order. Its size is the slide count the gallery asks for.
         */
        List<String> datas;

        public MyGallerAdapter(List<String> datas) {
            this.datas = datas;
        }

        //返回轮播图数量
        @Override
        public int getGallerSize() {

            return datas.size();
        }

        @Override
        public View getItemView(int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_view, null);
            ImageView img = (ImageView) view.findViewById(R.id.iv_img);
            // Positions are taken as starting at 1. Position 1 loads datas.get(0), and position
            // getGallerSize() loads the last address.
            Glide.with(mContext)
                    .load(datas.get(position - 1))
                    .apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg))
                    .into(img);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return view;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private GallerViewPager mGallerViewPager;
        private TextView tvTitle;
        private TextView tvCollection;
        private TextView tvAddress;
        private ImageView ivOrderSource;
        private TextView tvDistance;
        private TextView tvOffer;
        private TextView tvPaymentLogistics;
        private TextView tvReceivables;
        private TextView tvVerify;
        private TextView tvBidding;


        public ViewHolder(View itemView) {
            super(itemView);
            mGallerViewPager = (GallerViewPager) itemView.findViewById(R.id.galler_view_pager);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCollection = (TextView) itemView.findViewById(R.id.tv_collection);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivOrderSource = (ImageView) itemView.findViewById(R.id.iv_orderSource);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvOffer = (TextView) itemView.findViewById(R.id.tv_offer);
            tvBidding = (TextView) itemView.findViewById(R.id.tv_bidding);
            tvPaymentLogistics = (TextView) itemView.findViewById(R.id.tv_payment_logistics);
            tvReceivables = (TextView) itemView.findViewById(R.id.tv_receivables);
            tvVerify = (TextView) itemView.findViewById(R.id.tv_verify);
        }
    }


    /**
     * 更新状态
     */
    private void upDate(final NewPricingGrabBean item, final String state) {
        // 成功后把该行的收藏状态改成新状态并重画该行；失败的请求交给 RequestExceptionHandler
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {

            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                // isSuccess comes from the body parsed in processOriginData. A false result leaves
                // the bean unchanged, so the row keeps its old state.
                if (datas.isSuccess()) {
                    // state is "1" or "0", so parsing flips orderSign between collected and not
                    // collected, and the rebind swaps the icon.
                    item.setOrderSign(Integer.parseInt(state));
                    // The row is located by searching the list for the bean, not by a position
                    // captured at bind time.
                    notifyItemChanged(dataList.indexOf(item));
                    ToastUtils.toast(mContext, "操作成功");
                } else {
                    ToastUtils.toast(mContext, "操作失败");
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "添加、取消收藏" + jsonData.toString());
                Gson gson = new Gson();
                // The TypeToken carries the full generic type LoadResult<Object>, which a plain
                // class literal would lose to erasure.
                LoadResult<Object> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());

                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failures go to the shared exception handler, and the bean is not touched.
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }

        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // Both fields travel as one map posted under the byteData key. state is the value to
        // switch to, not the current one.
        requestData.setRequestUrl(HttpUrls.BIDDING_UPDATE_ORDER_STATE());
        Map<String, String> map = new HashMap<>();
        map.put("orderId", item.getOrderId());
        map.put("state", state);
        requestData.addPostData("byteData", map);
        // The outcome is reported through the handler callbacks above: processOriginData, then
        // onRequestFinish, or onRequestFail.
        request.send();

    }

}
