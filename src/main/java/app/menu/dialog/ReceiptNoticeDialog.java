/*
 * Loads an order's details and shows its business and service type, consignee, delivery phone,
 * first goods item and totals in a dialog that touches outside don't close. Callers build the
 * dialog, attach their own listeners and then call `queryData`. A successful response fills the
 * views and builds `orderModel`, which callers read through `getOrderModel`. The go button stays
 * disabled from the start of each query until a success, so the go listener only runs once a model
 * exists.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.LoadResult;
import app.menu.model.OrderData;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

public class ReceiptNoticeDialog extends Dialog {

    /**
     * Kept for Glide image loading and for the screen-width margin calculation.
     */
    private Context mContext;
    private ProgressBar progressBar;
    private TextView tvGo;
    private ImageView ivChoose;//关闭按钮
    private ImageView ivGoods;//商品
    private TextView tvBusinessAndService;//服务
    private TextView tvGoodsTitle;//商品分类
    private TextView tvGoodsTotal;//商品总数
    private LinearLayout layNumber;//数量
    private LinearLayout layConfigure;
    private LinearLayout layDelivery;//搬运
    private LinearLayout laySever;
    private TextView tvTotalVolume;//总体积
    private TextView tvTotalWeight;//总重量
    private TextView tvTotalBalse;//总件数
    private TextView tvConsigneeInfo;//收货人信息
    private TextView tvDeliveryPhone;//搬运电话
    private TextView tvConsigneeAddress;//收货人地址
    private FrameLayout layFrame;
    /**
     * Null until the first successful load, and replaced by each later success.
     */
    private OrderModel orderModel;

    public ReceiptNoticeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_receipt_notice);
        mContext = context;
        setCanceledOnTouchOutside(false);  //设置点击外边不消失
        progressBar = findViewById(R.id.progress_bar);
        tvGo = findViewById(R.id.tv_go);
        ivChoose = findViewById(R.id.iv_choose);
        ivGoods = findViewById(R.id.iv_goods);
        tvBusinessAndService = findViewById(R.id.tv_businessAndService);
        tvGoodsTitle = findViewById(R.id.tv_shop_title);
        tvGoodsTotal = findViewById(R.id.tv_totalWeight);
        layNumber = findViewById(R.id.lay_number);
        layConfigure = findViewById(R.id.lay_configure);
        layDelivery = findViewById(R.id.lay_delivery);
        laySever = findViewById(R.id.lay_sever);
        tvTotalVolume = findViewById(R.id.tv_totalVolume);
        tvTotalWeight = findViewById(R.id.tv_totalWeighs);
        tvTotalBalse = findViewById(R.id.tv_totalBalse);
        tvConsigneeInfo = findViewById(R.id.tv_consigneeInfo);
        tvDeliveryPhone = findViewById(R.id.tv_deliveryPhone);
        tvConsigneeAddress = findViewById(R.id.tv_consigneeAddress);
        layFrame = findViewById(R.id.lay_frame);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layFrame.getLayoutParams();
        // Top and bottom margins are each one fifth of the screen width, using integer division;
        // for example, a 1080 px wide screen gives 216 px above and below.
        linearParams.setMargins(0, FormatUtils.getScreenWidth(mContext) / 5, 0, FormatUtils.getScreenWidth(mContext) / 5);
        layFrame.setLayoutParams(linearParams);
        // The default close action only dismisses; `setChoosClickListener` replaces it, so a
        // caller's listener must dismiss the dialog itself.
        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setChoosClickListener(View.OnClickListener clickListener) {
        if (ivChoose != null) {
            ivChoose.setOnClickListener(clickListener);
        }
    }

    /**
     * The go button is enabled only once a load has built the model, so a caller reading
     * getOrderModel from this listener gets a filled model.
     */
    public void setGoListener(View.OnClickListener clickListener) {
        if (tvGo != null) {
            tvGo.setOnClickListener(clickListener);
        }
    }

    /**
     * 查询数据
     */
    public void queryData(String orderId, final String assignId, String serviceTypeCode) {
        // During a repeated query the previous `orderModel` is still returned by `getOrderModel`,
        // but go stays disabled until the new response succeeds.
        tvGo.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        RequestHandler<LoadResult<OrderInfoModel>> requestHandler = new RequestHandler<LoadResult<OrderInfoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<OrderInfoModel> datas) {
                // Any runtime error from missing nested data is caught and only printed; the view
                // may then be partly filled, orderModel left null and Go left disabled.
                try {
                    progressBar.setVisibility(View.GONE);
                    if (datas.isSuccess()) {
                        // Unwraps two levels of nested order data; a null at either level is the
                        // case the surrounding catch handles.
                        OrderData orderData = datas.getData().getOrderData().getOrderData();
                        //取第一条预约的服务方式
                        if ((datas.getData().getAppointmentList() != null) && datas.getData().getAppointmentList().size() > 0) {
                            orderData.setServiceMode(datas.getData().getAppointmentList().get(0).getServiceMode());
                        }
                        //判断订单类型和服务方式显示不同的数据
                        String service = FormatOrderInfo.getService(orderData.getServiceNo(), orderData.getServiceMode());//服务类型
                        //拼接业务和服务
                        tvBusinessAndService.setText(FormatOrderInfo.getBusiness(orderData.getBusinessNo()) + "(" + service + ")");
                        //收货人信息
                        tvConsigneeInfo.setText(FormatUtils.formatNullString(orderData.getConsigneeName()) + "(" + FormatUtils.formatNullString(orderData.getConsigneePhone()) + ")");
                        //收货人详细地址
                        String str = (FormatUtils.getString(orderData.getProvince()) + " " + FormatUtils.getString(orderData.getCity()) + " " + FormatUtils.getString(orderData.getDistrict()) + " " + FormatUtils.getString(orderData.getStreet()) + " " + FormatUtils.getString(orderData.getConsigneeAddress()));
                        tvConsigneeAddress.setText(str);
                        //搬运电话
                        if (!TextUtils.isEmpty(orderData.getDeliveryPhone())) {
                            layDelivery.setVisibility(View.VISIBLE);
                            tvDeliveryPhone.setText("(" + FormatUtils.formatNullString(orderData.getDeliveryPhone()) + ")");
                        }
                        //商品图片
                        if (datas.getData().getGoodsList().size() > 0) {
                            if (mContext != null) {
                                // Glide uses the goods background image both while loading and
                                // when the picture fails to load.
                                Glide.with(mContext)
                                        .load(datas.getData().getGoodsList().get(0).getPicture())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.goods_item_bg)
                                                .error(R.mipmap.goods_item_bg))
                                        .into(ivGoods);

                            }
                            //商品分类
                            tvGoodsTitle.setText(datas.getData().getGoodsList().get(0).getBigClass() + "-" + datas.getData().getGoodsList().get(0).getMiddleClass() + "-" + datas.getData().getGoodsList().get(0).getSmallClass());

                        }
                        // Install and repair orders show the number of goods entries, for example
                        // three entries give "3件". All other orders show volume, weight and piece
                        // totals and both the configure and delivery rows.
                        if (FormatOrderInfo.isInstallRepair(orderData.getServiceNo(), orderData.getServiceMode())) {
                            tvGoodsTotal.setText(datas.getData().getGoodsList().size() + "件");
                            layConfigure.setVisibility(View.GONE);
                            layDelivery.setVisibility(View.GONE);
                            layNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvTotalVolume.setText(FormatUtils.fomatBigDecimal(orderData.getTotalVolume()) + "m³");
                            tvTotalWeight.setText(FormatUtils.fomatBigDecimal(orderData.getTotalWeight()) + "kg");
                            tvTotalBalse.setText(orderData.getTotalBalse() + "件");
                            layConfigure.setVisibility(View.VISIBLE);
                            layDelivery.setVisibility(View.VISIBLE);
                            layNumber.setVisibility(View.GONE);
                        }
                        // Built from the response, except the assign worker id, which is the
                        // `assignId` passed to `queryData`.
                        orderModel = new OrderModel();
                        orderModel.setAssignWorkerId(assignId);
                        orderModel.setId(orderData.getId());
                        orderModel.setOrderNo(orderData.getOrderNo());
                        orderModel.setServiceNo(orderData.getServiceNo());
                        orderModel.setServiceMode(orderData.getServiceMode());  //服务方式
                        orderModel.setOrderState(orderData.getOrderState());
                        orderModel.setDispatch(orderData.isDispatch());
                        // The only place go is enabled, so it stays disabled after a server error
                        // or a caught exception.
                        tvGo.setEnabled(true);
                        laySever.setVisibility(View.VISIBLE);
                    } else {
                        // On a server error only its message is shown; `orderModel` and the other
                        // views are left untouched.
                        ToastUtils.toast(getContext(), datas.getError_message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public LoadResult<OrderInfoModel> processOriginData(JsonData jsonData) {
                Log.d("通用订单详情...", jsonData.toString());
                Gson mGson = new Gson();
                LoadResult<OrderInfoModel> r = mGson.fromJson(jsonData.toString(), new TypeToken<LoadResult<OrderInfoModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // On transport failure only the progress bar is hidden; go stays disabled and no
                // model is built.
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
                progressBar.setVisibility(View.GONE);
            }
        };
        SimpleRequest<LoadResult<OrderInfoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_INFO());
        requestData.addQueryData("orderId", orderId);
        requestData.addQueryData("assignId", assignId);
        // The order id, assign id and service type code are sent as query parameters of the
        // order-info request.
        requestData.addQueryData("serviceTypeCode", serviceTypeCode);
        request.send();
    }

    /**
     * Returns null before any successful load.
     */
    public OrderModel getOrderModel() {
        return orderModel;
    }
}
