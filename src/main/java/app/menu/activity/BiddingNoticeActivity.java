/*
 * Shows a deck of swipeable cards in a SwipeFlingAdapterView, built from locally generated Talent
 * records. initData builds each batch on a background AsyncTask and hands it to InnerAdapter on
 * the main thread. Each swipe removes the front card through removeFirstObjectInAdapter, and when
 * the view reports three cards left another batch of ten is generated. The left and right buttons
 * trigger the same swipes from code, and every card hosts a gallery pager fed by the adapter's
 * shared image-URL list. queryData separately fetches order details from the server and copies
 * them into an OrderModel.
 */
package app.menu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.flingswipe.SwipeFlingAdapterView;
import app.menu.model.LoadResult;
import app.menu.model.OrderAppointment;
import app.menu.model.OrderData;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class BiddingNoticeActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener,View.OnClickListener {
    private SwipeFlingAdapterView swipeView;

    private InnerAdapter adapter;


    /**
     * Icons go round-robin by batch index: card i gets headerIcons[i % 6], so the eighth card (i =
     * 7) gets the second icon.
     */
    int[] headerIcons = new int[]{
            R.mipmap.banke_blue, R.mipmap.banke_darkblue, R.mipmap.banke_green,
            R.mipmap.banke_orenge, R.mipmap.banke_red, R.mipmap.bgheead
    };

    String[] names = new String[]{
            "张三", "李四", "王五", "小明", "小红", "小花"
    };

    String[] citys = new String[]{
            "北京", "上海", "广州", "深圳"
    };

    String[] edus = new String[]{
            "大专", "本科", "硕士", "博士"
    };

    String[] years = new String[]{
            "1年", "2年", "3年", "4年", "5年"
    };

    /**
     * Shared by every initData run and read from the AsyncTask's background thread.
     */
    Random ran = new Random();

    /**
     * Card width is the screen width less 36dp. At density 3 on a 1080px-wide screen that is 1080
     * - 108 = 972px, and getView forces each newly inflated card to it.
     */
    private int cardWidth;
    private int cardHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; its onPostExecute writes into adapter, so initView must
        // already have created the adapter.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bidding_notice;
    }

    @Override
    protected void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        cardWidth = (int) (dm.widthPixels - 36 * density);
        cardHeight = (int) (dm.heightPixels - 338 * density);

        swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipe_view);
        // The adapter and listeners are attached only when the layout has the swipe view; the two
        // buttons are wired separately.
        if (null != swipeView) {
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnItemClickListener(this);

            adapter = new InnerAdapter();
            swipeView.setAdapter(adapter);
        }

        View v = findViewById(R.id.swipeLeft);
        if (null != v) {
            v.setOnClickListener(this);
        }

        v = findViewById(R.id.swipeRight);
        if (null != v) {
            v.setOnClickListener(this);
        }

    }


    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {

    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Removing index 0 keeps the list order matched to the deck, and remove ignores the call
        // when the list is already empty.
        adapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {

    }

    @Override
    public void onRightCardExit(Object dataObject) {

    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Refills only when the reported count is exactly 3, so ten more cards are appended before
        // the deck runs out; any other count, including 0, does nothing.
        if (itemsInAdapter == 3) {
            initData();
        }
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {

    }

    /**
     * Caches one card's child views so a recycled convertView is rebound without repeating the
     * findViewById lookups.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvCollection,tvAddress;
        ImageView ivOrderSource;
        TextView tvDistance;
        TextView tvOffer;
        TextView tvBidding;
        TextView tvPaymentLogistics;
        TextView tvReceivables;
        TextView tvVerify;
        GallerViewPager mGallerViewPager;

    }

    /**
     * Backs the deck with objs, whose order is the deck order, with index 0 as the front card.
     */
    private class InnerAdapter extends BaseAdapter {
        /**
         * Ten copies of one URL, created once per adapter and read by every card's gallery.
         */
        private List<String> imgs = new ArrayList<>();
        public InnerAdapter() {
            for (int i=0;i<10;i++){
                imgs.add("http://images.example/banner.png");
            }
        }

        ArrayList<Talent> objs = new ArrayList<>();

        /**
         * Notifies the view only when the list was empty before the add; additions to a non-empty
         * deck wait for the next remove or clear to notify.
         */
        public void addAll(Collection<Talent> collection) {
            if (isEmpty()) {
                objs.addAll(collection);
                notifyDataSetChanged();
            } else {
                objs.addAll(collection);
            }
        }

        public void clear() {
            objs.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return objs.isEmpty();
        }

        /**
         * Out-of-range indices, including any index on an empty list, are ignored and nothing is
         * notified.
         */
        public void remove(int index) {
            if (index > -1 && index < objs.size()) {
                objs.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        @Override
        public Talent getItem(int position) {
            // Returns null for an empty list; on a non-empty list an out-of-range position still
            // throws from ArrayList.get.
            return (null == objs || objs.size() == 0) ? null : objs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            getItem(position);
            // A new card is inflated, tagged with its holder and set to cardWidth; a recycled card
            // takes the holder back from its tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bidding, parent, false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                convertView.getLayoutParams().width = cardWidth;
                viewHolder.mGallerViewPager = ((GallerViewPager) convertView.findViewById(R.id.galler_view_pager));
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tvCollection = (TextView) convertView.findViewById(R.id.tv_collection);
                viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.ivOrderSource = (ImageView) convertView.findViewById(R.id.iv_orderSource);
                viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                viewHolder.tvOffer = (TextView) convertView.findViewById(R.id.tv_offer);
                viewHolder.tvBidding = (TextView) convertView.findViewById(R.id.tv_bidding);
                viewHolder.tvPaymentLogistics = (TextView) convertView.findViewById(R.id.tv_payment_logistics);
                viewHolder.tvReceivables = (TextView) convertView.findViewById(R.id.tv_receivables);
                viewHolder.tvVerify = (TextView) convertView.findViewById(R.id.tv_verify);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Gallery height is a third of the screen width, e.g. 1080 / 3 = 360px, and it is set
            // again on every bind.
            ViewGroup.LayoutParams layoutParams = viewHolder.mGallerViewPager.getLayoutParams();
            layoutParams.height = FormatUtils.getScreenWidth(mContext)/3;
            viewHolder.mGallerViewPager.setLayoutParams(layoutParams);
            // Each bind builds a new MyGallerAdapter, but all of them read the same imgs list.
            viewHolder.mGallerViewPager.setAdapter(new MyGallerAdapter(imgs));

            viewHolder.mGallerViewPager.setPageTransformer(true,new ScaleGallerTransformer());
            viewHolder.mGallerViewPager.setDuration(4000);
            viewHolder.mGallerViewPager.startAutoCycle();
            viewHolder.mGallerViewPager.setSliderTransformDuration(500,null);
            viewHolder.mGallerViewPager.stopAutoCycle();

            return convertView;
        }
    }



    public static class Talent {
        public int headerIcon;

        public String nickname;

        public String cityName;

        public String educationName;

        public String workYearName;

    }

    @Override
    protected void initData() {
        // Builds ten cards off the main thread; only onPostExecute, on the main thread, touches
        // the adapter.
        new AsyncTask<Void, Void, List<Talent>>() {

            @Override
            protected List<Talent> doInBackground(Void... params) {
                ArrayList<Talent> list = new ArrayList<>(10);
                for (int i = 0; i < 10; i++) {
                    Talent talent = new Talent();
                    talent.headerIcon = headerIcons[i % headerIcons.length];

                    // nextInt(length - 1) returns 0 to length - 2. From the four cities that is
                    // index 0 to 2, and from the five year labels index 0 to 3.
                    talent.nickname = names[ran.nextInt(names.length - 1)];
                    talent.cityName = citys[ran.nextInt(citys.length - 1)];

                    talent.educationName = edus[ran.nextInt(edus.length - 1)];
                    talent.workYearName = years[ran.nextInt(years.length - 1)];

                    list.add(talent);
                }

                return list;
            }

            @Override
            protected void onPostExecute(List<Talent> list) {
                super.onPostExecute(list);
                // A refill batch lands on a non-empty deck, so addAll appends it without
                // notifying.
                adapter.addAll(list);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // The buttons fling the front card from code instead of by touch.
        switch (v.getId()) {
            case R.id.swipeLeft:
                swipeView.swipeLeft();
                break;

            case R.id.swipeRight:
                swipeView.swipeRight();
                break;

            default:
                break;

        }
    }
    /**
     * Sends orderId, assignId and serviceTypeCode as query parameters. onRequestFinish receives
     * whatever processOriginData parsed.
     */
    public void queryData(String orderId, final String assignId, String serviceTypeCode) {
        RequestHandler<LoadResult<OrderInfoModel>> requestHandler = new RequestHandler<LoadResult<OrderInfoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<OrderInfoModel> datas) {
                // Any exception while reading the nested response, such as a missing data field,
                // is caught and printed, and no model or toast follows from it.
                try {

                    if (datas.isSuccess()) {
                        OrderData order = datas.getData().getOrderData().getOrderData();
                        // When at least one appointment exists, the first one's service mode
                        // replaces the order's own before the fields are copied.
                        if(datas.getData().getAppointmentList()!=null&&datas.getData().getAppointmentList().size()>0) {
                            order.setServiceMode(datas.getData().getAppointmentList().get(0).getServiceMode());

                        }
                        // assignId comes from the caller, not the response; every other field is
                        // copied from the order.
                        final OrderModel orderModel=new OrderModel();
                        orderModel.setAssignWorkerId(assignId);
                        orderModel.setId(order.getId());
                        orderModel.setOrderNo(order.getOrderNo());
                        orderModel.setServiceNo(order.getServiceNo());
                        orderModel.setServiceMode(order.getServiceMode());
                        orderModel.setOrderState(order.getOrderState());
                        orderModel.setDispatch(order.isDispatch());

                    } else {
                        ToastUtils.toast(BiddingNoticeActivity.this, datas.getError_message());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public LoadResult<OrderInfoModel> processOriginData(JsonData jsonData) {
                Log.d("通用订单详情...", jsonData.toString());
                // Gson needs the TypeToken's full generic type to build the nested
                // LoadResult<OrderInfoModel>; a plain class literal would lose the type argument.
                LoadResult<OrderInfoModel> r = new Gson()
                        .fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<OrderInfoModel>>() {
                                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport failures go to RequestExceptionHandler bound to this activity.
                RequestExceptionHandler handler = new RequestExceptionHandler(BiddingNoticeActivity.this);
                handler.handlerException(failData);

            }

        };
        SimpleRequest<LoadResult<OrderInfoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_INFO());
        requestData.addQueryData("orderId", orderId);
        requestData.addQueryData("assignId", assignId);
        requestData.addQueryData("serviceTypeCode", serviceTypeCode);
        request.send();
    }
    /**
     * Feeds a card's gallery from a URL list: each page view is inflated and Glide loads its
     * image, showing a placeholder until then.
     */
    public class MyGallerAdapter extends GallerAdapter {
        List<String> datas ;
        public MyGallerAdapter(List<String> datas){
            this.datas = datas;
        }
        @Override
        public int getGallerSize() {
            return datas.size();
        }

        @Override
        public View getItemView(int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_view, null);
            ImageView img = (ImageView) v.findViewById(R.id.iv_img);
            // Reads datas.get(position - 1), so position 1 maps to the first URL and position must
            // run from 1 to getGallerSize().
            Glide.with(mContext).load(datas.get(position-1)).apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(img);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return v;
        }
    }




}
