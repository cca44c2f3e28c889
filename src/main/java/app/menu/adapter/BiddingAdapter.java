/*
 * Binds a list of Bidding entries to RecyclerView rows, each holding an image gallery pager one
 * third of the screen width in height. The gallery images come from imgs, which the constructor
 * fills with ten copies of one image URL, not from the Bidding item. MyGallerAdapter inflates one
 * page per URL and loads each image with Glide. Apart from the rows, addLoveCount and addDelCount
 * keep running counters and show each new total in a toast.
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
import app.menu.bean.Bidding;
import app.menu.utils.FormatUtils;
import app.menu.view.gallery.GallerAdapter;
import app.menu.view.gallery.GallerViewPager;
import app.menu.view.gallery.ScaleGallerTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kf5.sdk.system.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.BiddingViewHolder> {

    private Context mContext;
    private List<Bidding> mData;
    /**
     * This one list is shared by every row's gallery; the constructor fills it once.
     */
    private List<String> imgs = new ArrayList<>();

    public BiddingAdapter(Context mContext, List<Bidding> mData) {
        this.mContext = mContext;
        this.mData = mData;
        for (int i = 0; i < 10; i++) {
            imgs.add("http://images.example/gallery/placeholder.png");
        }
    }

    @Override
    public BiddingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bidding, parent, false);
        BiddingViewHolder viewHolder = new BiddingViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BiddingViewHolder holder, final int position) {
        Bidding data = mData.get(position);

        ViewGroup.LayoutParams layoutParams = holder.mGallerViewPager.getLayoutParams();
        // The height is recomputed on each bind. For example, a screen width of 1080 gives 360,
        // and integer division drops any remainder.
        layoutParams.height = FormatUtils.getScreenWidth(mContext) / 3;
        holder.mGallerViewPager.setLayoutParams(layoutParams);

        // A new MyGallerAdapter is built on every bind, so a recycled row gets fresh pages over
        // the shared imgs list.
        holder.mGallerViewPager.setAdapter(new MyGallerAdapter(imgs));   //设置Adpater
        holder.mGallerViewPager.setPageTransformer(true, new ScaleGallerTransformer());  //设置动画效果
        holder.mGallerViewPager.setDuration(4000); // 切换间隔
        holder.mGallerViewPager.startAutoCycle(); //启动自动轮播
        holder.mGallerViewPager.setSliderTransformDuration(500, null); //滑动要求时间
        holder.mGallerViewPager.stopAutoCycle();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The counters belong to the adapter, not to a row, and start at 0. The first addLoveCount
     * raises loveCount to 1 and shows 喜欢:1.
     */
    private int loveCount;
    private int delCount;

    public void addLoveCount() {
        loveCount++;
        ToastUtil.showToast(mContext, "喜欢:" + loveCount);
    }

    public void addDelCount() {
        delCount++;
        ToastUtil.showToast(mContext, "删除:" + delCount);
    }

    /**
     * Looks up every row view once when the holder is created; onBindViewHolder here uses only the
     * gallery pager.
     */
    public class BiddingViewHolder extends RecyclerView.ViewHolder {

        private GallerViewPager mGallerViewPager;
        private TextView tvTitle;
        private TextView tvCollection;
        private TextView tvAddress;
        private ImageView ivOrderSource;
        private TextView tvDistance;
        private TextView tvOffer;
        private TextView tvBidding;
        private TextView tvPaymentLogistics;
        private TextView tvReceivables;
        private TextView tvVerify;

        public BiddingViewHolder(View itemView) {
            super(itemView);
            mGallerViewPager = itemView.findViewById(R.id.galler_view_pager);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCollection = itemView.findViewById(R.id.tv_collection);
            tvAddress = itemView.findViewById(R.id.tv_address);
            ivOrderSource = itemView.findViewById(R.id.iv_orderSource);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvOffer = itemView.findViewById(R.id.tv_offer);
            tvBidding = itemView.findViewById(R.id.tv_bidding);
            tvPaymentLogistics = itemView.findViewById(R.id.tv_payment_logistics);
            tvReceivables = itemView.findViewById(R.id.tv_receivables);
            tvVerify = itemView.findViewById(R.id.tv_verify);
        }
    }

    class MyGallerAdapter extends GallerAdapter {
        List<String> datas;

        public MyGallerAdapter(List<String> data) {
            this.datas = data;
        }

        @Override
        public int getGallerSize() {
            return datas.size();
        }

        /**
         * Builds a new page view on each call; nothing is reused between calls.
         */
        @Override
        public View getItemView(int position) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_view, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            // position - 1 turns the gallery position into a list index, so position 1 loads the
            // first URL. goods_item_bg shows while the image loads.
            Glide.with(mContext)
                    .load(datas.get(position - 1))
                    .apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg))
                    .into(imageView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }
}
