/*
 * Builds the goods section of an order detail screen from an OrderInfoModel: totals, cargo value,
 * one ProductView per goods item, photo groups and evaluations when the order state is "750", and
 * a list of clearing amounts with their total. All of it is filled once, in initView called from
 * the constructor, so the model must be complete before construction. The clearing rows come
 * either from the model's cost list, when isShowTotalInfo is set and the user's branch type is
 * "BHTE04", or from an asynchronous server request. In both cases showTotalInfo renders
 * prepaidAmount into the ListView and the total label. A click listener expands and collapses the
 * goods detail panel.
 */
package app.menu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.OrderInfoBalanceAdapter;
import app.menu.app.LoadPlatFormApplication;
import app.menu.model.Evaluate;
import app.menu.model.LoadResult;
import app.menu.model.OrderCost;
import app.menu.model.OrderData;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderSign;
import app.menu.model.PrepaidAmount;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.exception.ImageGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsInfoView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private OrderData orderData;
    /**
     * Clearing rows read by showTotalInfo. The constructor sets them, the local path in initView
     * rebuilds them, and a successful request replaces them, so any of these changes what the list
     * shows.
     */
    private List<PrepaidAmount> prepaidAmount = new ArrayList<>();
    private List<OrderCost> costAmount = new ArrayList<>();

    private LinearLayout ll_goodsDetail;// 货物信息内容布局
    private LinearLayout ll_unfoldGoodsDetail; // 货物信息展开收起栏
    private TextView tv_unfoldGoods; // 货物信息展开收起文案

    private TextView tv_totalVolume;// 货物总量
    private TextView tv_totalWeight;// 订单总重量
    private TextView tv_totalBalse;// 订单总件数
    private TextView tv_memo;// 回单备注
    private OrderInfoModel orderInfoModel;

    private LinearLayout product_goods_layout;
    private LinearLayout ll_photos;
    private LinearLayout ll_evaluates;
    private TextView tv_cargoPrice;// 货值
    private LinearLayout ll_cargo;
    private ListView listView;
    private TextView tvCostTitle;

    private String tag;
    private ImageView iv_unfoldGoods; // 货物信息展开收起图标

    private TextView tvTotal;
    private LinearLayout layClearing;
    private boolean isShowTotalInfo = false;
    private String branchTypeb = "";

    /**
     * The nested OrderData and the prepaid and cost lists are read before initView runs, because
     * initView uses all of them at once. orderInfoModel and its OrderData must not be null.
     */
    public GoodsInfoView(Context context, OrderInfoModel orderInfoModel, String tag, boolean isShowTotalInfo) {
        super(context);
        this.context = context;
        this.orderInfoModel = orderInfoModel;
        orderData = orderInfoModel.getOrderData().getOrderData();
        prepaidAmount = orderInfoModel.getPrepaidAmount();
        costAmount = orderInfoModel.getCostList();
        this.tag = tag;
        this.isShowTotalInfo = isShowTotalInfo;
        initView();
    }

    /**
     * Starts false, so the first tap on the toggle bar expands the detail panel.
     */
    private boolean isUnfold = false;
    // 完成照片
    private List<String> finishPhoto = new ArrayList<>();
    // 签收照片
    private List<String> signPhoto = new ArrayList<>();


    private void initView() {
        try {
            // If the client or user lookup throws, the exception is reported and branchTypeb keeps
            // its empty default. The clearing section then takes the server-request path.
            branchTypeb = LoadPlatFormApplication.instance.getClient().getUser().getBranchType();
        } catch (Exception e) {
            PgyCrashManager.reportCaughtException(context, e);
        }
        // Inflating with this view as the root attaches the layout, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.goods_info_view, this);
        ll_goodsDetail = (LinearLayout) findViewById(R.id.ll_goodsDetail);
        tv_unfoldGoods = (TextView) findViewById(R.id.tv_unfoldGoods);
        iv_unfoldGoods = (ImageView) findViewById(R.id.iv_unfoldGoods);
        ll_unfoldGoodsDetail = (LinearLayout) findViewById(R.id.ll_unfoldGoodsDetail);
        tv_totalVolume = (TextView) findViewById(R.id.tv_totalVolume);
        tv_totalWeight = (TextView) findViewById(R.id.tv_totalWeight);
        tv_totalBalse = (TextView) findViewById(R.id.tv_totalBalse);
        tv_memo = (TextView) findViewById(R.id.tv_memo);
        product_goods_layout = (LinearLayout) findViewById(R.id.product_goods_layout);
        ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        ll_evaluates = (LinearLayout) findViewById(R.id.ll_evaluates);
        tv_cargoPrice = (TextView) findViewById(R.id.tv_cargoPrice);
        ll_cargo = (LinearLayout) findViewById(R.id.ll_cargo);
        layClearing = (LinearLayout) findViewById(R.id.lay_clearing);
        listView = (ListView) findViewById(R.id.list_view_balance_info);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvCostTitle = (TextView) findViewById(R.id.tv_cost_title);
        // 展开收起货物信息
        ll_unfoldGoodsDetail.setOnClickListener(this);
        // 设置订单信息内容
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(orderData.getTotalVolume()) + "m³");
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(orderData.getTotalWeight()) + "kg");
        tv_totalBalse.setText(orderData.getTotalBalse() + "件");
        tv_memo.setText(format(orderData.getMemo()));

        BigDecimal cargoPrice = orderInfoModel.getOrderData().getOrderData().getCargoPrice();
        // compareTo is used instead of equals, so a zero of any scale (0 or 0.00) hides the cargo
        // row. Any other value, negative included, is shown with a ¥ prefix.
        if (cargoPrice.compareTo(new BigDecimal(0)) == 0) {
            ll_cargo.setVisibility(View.GONE);
        } else {
            ll_cargo.setVisibility(View.VISIBLE);
            tv_cargoPrice.setText("¥" + FormatUtils.fomatBigDecimal(cargoPrice));
        }

        if (orderInfoModel.getGoodsList() != null && orderInfoModel.getGoodsList().size() != 0) {
            for (int i = 0; i < orderInfoModel.getGoodsList().size(); i++) {
                ProductView productView = new ProductView(context, orderInfoModel.getGoodsList().get(i));
                product_goods_layout.addView(productView);
            }
        }
        String orderState = orderInfoModel.getOrderData().getOrderData().getOrderState();
        // Photos and evaluations appear only for order state "750". Every other state hides both
        // containers.
        if ("750".equals(orderState)) {
            ll_photos.setVisibility(View.VISIBLE);
            List<OrderSign> signs = orderInfoModel.getSign();
            if (signs != null && signs.size() != 0) {
                for (int i = 0; i < signs.size(); i++) {
                    OrderSign sign = orderInfoModel.getSign().get(i);
                    if (sign != null) {
                        // 完成照片
                        finishPhoto = new ArrayList<>();
                        signPhoto = new ArrayList<>();
                        String imgFinished = sign.getImgFinished();
                        // Empty pieces are skipped, so "a.jpg,,b.jpg" yields two photos.
                        String[] finish = imgFinished.split(",");
                        for (int j = 0; j < finish.length; j++) {
                            if (!TextUtils.isEmpty(finish[j])) {
                                finishPhoto.add(finish[j]);
                            }
                        }
                        // finishPhoto and signPhoto are replaced for each sign, so each group
                        // shows only that sign's photos.
                        ImageGroup finishGroup = new ImageGroup(context, finishPhoto, "完成照片");
                        ll_photos.addView(finishGroup);

                        // 签收照片
                        String imgSign = sign.getImgSign();
                        String[] signString = imgSign.split(",");
                        for (int j = 0; j < signString.length; j++) {
                            if (!TextUtils.isEmpty(signString[j])) {
                                signPhoto.add(signString[j]);
                            }
                        }
                        // Each non-null sign adds a finish group and then a sign group, so n signs
                        // give 2n groups in that order.
                        ImageGroup signGroup = new ImageGroup(context, signPhoto, "签收照片");
                        ll_photos.addView(signGroup);
                    }
                }
            }
            List<Evaluate> evaluates = orderInfoModel.getEvaluates();
            if (evaluates != null && evaluates.size() != 0) {
                ll_evaluates.setVisibility(View.VISIBLE);
                for (int i = 0; i < evaluates.size(); i++) {
                    EvaluateView view = new EvaluateView(context, orderInfoModel.getEvaluates().get(i));
                    ll_evaluates.addView(view);
                }
            }

        } else { // 不是750状态就隐藏
            ll_photos.setVisibility(View.GONE);
            ll_evaluates.setVisibility(View.GONE);
        }

        // Only this combination builds the rows locally. The list obtained from the model is
        // cleared and refilled with one row per OrderCost, using its cost name and recount money.
        // An empty cost list hides the section. Any other combination fetches the rows from the
        // server.
        if (isShowTotalInfo && TextUtils.equals(branchTypeb, "BHTE04")) {
            prepaidAmount.clear();
            for (OrderCost orderCost:costAmount) {
                PrepaidAmount bean = new PrepaidAmount();
                bean.setCostName(orderCost.getCostName());
                bean.setMoney(orderCost.getRecountMoney());
                prepaidAmount.add(bean);
            }
            if (isShowTotalInfo && prepaidAmount != null && prepaidAmount.size() > 0) {
                showTotalInfo();
                // The section title is changed only on the local path. The server path keeps the
                // title from the layout.
                tvCostTitle.setText("收商家详情");
                layClearing.setVisibility(View.VISIBLE);
            } else {
                layClearing.setVisibility(View.GONE);
            }
        } else {
            queryClearingData();
        }
    }


    /**
     * Delegates to FormatUtils.formatNullString so a missing memo does not reach setText as null.
     */
    private String format(String s) {
        return FormatUtils.formatNullString(s);
    }

    @Override
    public void onClick(View v) {
        // Only the toggle bar registers this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.ll_unfoldGoodsDetail: // 展开收起货物信息
                // Each tap flips isUnfold and sets the panel visibility, label and icon together,
                // so the three stay in step.
                if (isUnfold) {
                    ll_goodsDetail.setVisibility(View.GONE);
                    isUnfold = false;
                    tv_unfoldGoods.setText("展开详情");
                    iv_unfoldGoods.setImageResource(R.mipmap.order_shou);
                } else {
                    ll_goodsDetail.setVisibility(View.VISIBLE);
                    isUnfold = true;
                    tv_unfoldGoods.setText("收起详情");
                    iv_unfoldGoods.setImageResource(R.mipmap.order_zhankai);
                }
                break;
        }
    }

    /**
     * Requests this order's clearing rows by its id. The result arrives later through the handler,
     * so until then the clearing section keeps the visibility set in the layout.
     */
    private void queryClearingData() {
        RequestHandler<LoadResult<List<PrepaidAmount>>> requestHandler = new RequestHandler<LoadResult<List<PrepaidAmount>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<PrepaidAmount>> datas) {
                // A result that reports failure leaves prepaidAmount and the section unchanged and
                // only shows the server's error message.
                if (datas.isSuccess()) {
                    GoodsInfoView.this.prepaidAmount = datas.getData();
                    // The result replaces the list and may be null. Branch "BHTE04" shows the
                    // section even when isShowTotalInfo is false, provided the data is not null.
                    if (isShowTotalInfo && prepaidAmount != null && prepaidAmount.size() > 0) {
                        showTotalInfo();
                        layClearing.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(branchTypeb, "BHTE04") && prepaidAmount != null) {
                        showTotalInfo();
                        layClearing.setVisibility(View.VISIBLE);
                    } else {
                        layClearing.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<PrepaidAmount>> processOriginData(JsonData jsonData) {
                Log.d("TEST","查询预结算金额...."+jsonData.toString());
                // The TypeToken keeps the generic type, so Gson builds a List of PrepaidAmount
                // rather than untyped maps.
                LoadResult<List<PrepaidAmount>> results = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<PrepaidAmount>>>() {
                }.getType());
                return results;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport failures go to RequestExceptionHandler. The clearing section is left
                // as it was.
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                exceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<PrepaidAmount>>> request = new SimpleRequest<LoadResult<List<PrepaidAmount>>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_CLEARING_DATA_LIST());
        requestData.addQueryData("orderId", orderData.getId());
        request.send();
    }

    /**
     * Sums the money of every row and skips null amounts: rows of 12.50, null and 7.50 give ¥
     * followed by 20.00 as formatted by FormatUtils.fomatBigDecimal. prepaidAmount must not be
     * null here. An empty list shows a total of zero.
     */
    public void showTotalInfo() {
        listView.setAdapter(new OrderInfoBalanceAdapter(context, prepaidAmount));
        BigDecimal total = new BigDecimal(0);
        int len = prepaidAmount.size();
        for (int i = 0; i < len; i++) {
            if (prepaidAmount.get(i).getMoney() != null) {
                total = total.add(prepaidAmount.get(i).getMoney());
            }
            Log.d("TEST","金额"+i+" ="+prepaidAmount.get(i).getMoney());
        }
        Log.d("TEST","total ="+total);
        tvTotal.setText("¥" + FormatUtils.fomatBigDecimal(total));
    }

}
