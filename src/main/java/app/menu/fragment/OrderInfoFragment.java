/*
 * Shows the details of one order and drives the next action a worker can take on it. onEnter
 * receives the name of the source screen (comeFragment) and the order. If that order is already
 * set, onViewCreated builds the header popup and binds the views, then calls queryData. queryData
 * stores the full detail in orderInfo and calls show(), which lays out the page from the order
 * state, the source screen and the intent's myOrderType. Taps go through onClick, and the main
 * button goes to setCommitTextClick. That method branches to appointment, worker dispatch,
 * scanning, transfer, pickup, house call or signing. Most of these open another activity for a
 * result or post a request whose success finishes the host activity.
 */
package app.menu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.AppointRedeoloyActivity;
import app.menu.activity.CheckExceptionActivity;
import app.menu.activity.ChooseWorkerActivity;
import app.menu.activity.LunchExceptionActivity;
import app.menu.activity.OrderInfoActivity;
import app.menu.activity.OrderInfoAddMoneyActivity;
import app.menu.activity.ReceivablesActivity;
import app.menu.activity.SignActivity;
import app.menu.adapter.OrderInfoTitleAdapter;
import app.menu.app.Commons;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.ReservationSubmitBean;
import app.menu.bean.RevocationTurnBean;
import app.menu.bean.SignVerifyBean;
import app.menu.dialog.CallPhoneDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintsDialog;
import app.menu.dialog.InputDialog;
import app.menu.dialog.JJTHintDialog;
import app.menu.dialog.OperationDialog;
import app.menu.dialog.SelectDateDialog;
import app.menu.dialog.SelectTimeDialog;
import app.menu.face.SelectDateDialogFace;
import app.menu.model.CanCareOfCommitModel;
import app.menu.model.CareOfOrderModel;
import app.menu.model.LoadResult;
import app.menu.model.OrderAppointment;
import app.menu.model.OrderData;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.model.OrderTurnInfoIng;
import app.menu.model.OrderVerifiy;
import app.menu.model.RedeoloyOrderModel;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.CareofView;
import app.menu.view.DeliveryInfoView;
import app.menu.view.GoodsInfoView;
import app.menu.view.ServiceInfoView;
import app.menu.zxing.MipcaActivityCapture;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements its own listeners. Among them: the time dialog's SelectDateDialogFace callback
 * (selectTime), dialog dismissal (onDismiss with a DialogInterface), popup dismissal (onDismiss
 * with no argument) and taps on the popup grid.
 */
public class OrderInfoFragment extends TitleBaseFragment implements View.OnClickListener, SelectDateDialogFace, AMapLocationListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {


    /**
     * Request code for the QR scanner activity. onActivityResult acts on it only when the result
     * code also equals Commons.SCAN_RESULT_CODE.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1000;//扫描二维码
    /**
     * Created in onViewCreated. Most request methods show it before sending, and their handlers
     * dismiss it on finish or failure.
     */
    private CustomProgressDialog progressDialog;
    /**
     * tv_commitText is the main action button. show() sets its text from the source screen and
     * order state, and tapping it runs setCommitTextClick.
     */
    private TextView tv_commitText, tv_appointTimeLabel, tv_verify, tv_addMoney, tv_lunchException, tv_orderState;
    private TextView tvSeeException;//查看失败的签收异常信息
    private ImageView rightImageView;
    /**
     * Drop-down menu under the header plus icon. Opening it dims the window to 0.5 alpha, and
     * onDismiss() restores 1.0.
     */
    private PopupWindow mPopupWindow;
    private TextView tvWhatReceivables, tvReceivables, tvReceivablesAmount, iconReceivablesComplete;//代收
    private LinearLayout layReceivables, layTurn;//代收,转交
    private GridView gridView;
    private LinearLayout ll_turnInfo, ll_turn;//转交信息
    private LinearLayout ll_DeliveryInfo, ll_ServiceInfo, ll_goodsInfo;//配送信息;服务信息，商品信息
    private ImageView image2, image3;
    /**
     * Order handed in through onEnter. queryData overwrites its state with the server value and
     * attaches orderInfo, so getOrderState reflects the latest fetch.
     */
    private OrderModel orderModel;//订单信息
    /**
     * Full order detail from the last successful queryData. It is null until then, which is why
     * onClick ignores every tap before the first load.
     */
    private OrderInfoModel orderInfo;
    /**
     * Host activity cast in onAttach. Most successful submissions set a result on it and finish
     * it.
     */
    private OrderInfoActivity activity;
    private TextView tv_orderSource, tv_orderNo;//订单编号
    private ImageView iv_orderSource;//平台logo
    private ImageView iv_callPhone;//拨打电话
    private TextView tv_appointmentTime,//预约时间
    tv_checkFail;//核销失败
    private TextView tvChatService;//聊天接口
    private TextView tv_errorText;
    private ScrollView svContent;
    private LinearLayout ll_appoint;//预约时间
    private LinearLayout ll_bottomButtons;//有无按钮
    /**
     * True when the loaded order has at least one appointment, so appoint() opens the time dialog
     * instead of a dispatch flow. The ReservationFragment path clears it before calling appoint,
     * and appoint's ReservationFragment branch sets it back to true.
     */
    private boolean isSecondAppoint = false;//是否可以二次预约
    private LinearLayout layout_bottom, ll_exceptionLayout;//底部布局
    private RelativeLayout activity_order_info;//底部线性布局
    /**
     * Delivery data taken from the last refreshView. The call dialog, the chat card, the add-fee
     * screen and the time dialog all read it.
     */
    private OrderData orderData;//配送信息集合
    public static SelectDateDialog selectDateDialog;
    /**
     * Static, so it is shared by every instance of this fragment. appoint() replaces it with a new
     * dialog each time the second-appointment path runs.
     */
    public static SelectTimeDialog selectTimeDialog;
    private TextView tvTurnRefuse, tvTurnConfirm;//转单拒绝和接受
    private TextView tv_exceptionTime;//异常时间

    /**
     * Inflates without attaching; the container only supplies layout parameters.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_info_fragment, container, false);
    }

    /**
     * Casts the host to OrderInfoActivity, so attaching this fragment to any other activity type
     * throws ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (OrderInfoActivity) activity;
    }


    /**
     * Order matters here. The progress dialog, header popup and views must exist before queryData,
     * because its handler calls show(), which uses all of them. No fetch happens when orderModel
     * was not supplied, and the page then stays in its inflated state.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("订单详情");
        progressDialog = new CustomProgressDialog(getContext(), "加载中", R.anim.frame);
        initTitle();
        initView(view);
        if (orderModel != null) {
            queryData(orderModel.getId());
        }

    }

    /**
     * The plus icon starts hidden; show() reveals it only for states 570 to 749. The grid has two
     * items, and onItemClick relies on their order: position 0 is transfer, position 1 is the
     * settings entry.
     */
    private void initTitle() {
        rightImageView = getTitleHeaderBar().getRightImageView();
        rightImageView.setImageResource(R.mipmap.add);
        rightImageView.setOnClickListener(this);
        rightImageView.setVisibility(View.GONE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_info_title_view, null);
        gridView = (GridView) view.findViewById(R.id.recyclerView);
        gridView.setOnItemClickListener(this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background lets setOutsideTouchable(true) dismiss the popup on
        // outside touches, which older Android versions require.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(this);
        String[] ss = new String[]{"转交好友", "设置提示"};
        OrderInfoTitleAdapter adapter = new OrderInfoTitleAdapter(getContext(), ss, new int[]{R.mipmap.share, R.mipmap.alarm});
        gridView.setAdapter(adapter);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha ranges from 0.0 (transparent) to 1.0 (opaque). The popup uses 0.5 to dim the page
        // behind it and 1.0 to restore it.
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getContext().getWindow().setAttributes(lp);
    }


    /**
     * Reads two intent extras: myOrderType, defaulting to 0, and isShowCommitView, defaulting to
     * true. Most click listeners are wired later in show(), once data exists. Here only the
     * exception, turn-accept, turn-reject and collection views get listeners.
     */
    private void initView(View view) {
        myOrderType = getActivity().getIntent().getIntExtra("myOrderType", 0);
        isShowCommitView = getActivity().getIntent().getBooleanExtra("isShowCommitView", true);
        Log.d("TEST", "订单详情 myOrderType = " + myOrderType);
        layReceivables = (LinearLayout) findView(view, R.id.lay_receivables);
        tvReceivablesAmount = (TextView) findView(view, R.id.tv_receivables_amount);
        tvReceivables = (TextView) findView(view, R.id.tv_receivables);
        tvWhatReceivables = (TextView) findView(view, R.id.tv_what_receivables);
        iconReceivablesComplete = (TextView) findView(view, R.id.icon_receivables_complete);
        activity_order_info = (RelativeLayout) findView(view, R.id.activity_order_info);
        ll_exceptionLayout = (LinearLayout) findView(view, R.id.ll_exceptionLayout);
        iv_callPhone = (ImageView) findView(view, R.id.iv_callPhone);
        tv_commitText = (TextView) findView(view, R.id.tv_commitText);
        tv_lunchException = (TextView) findView(view, R.id.tv_lunchException);
        tvChatService = (TextView) findView(view, R.id.tv_chat_service);
        tv_appointTimeLabel = (TextView) findView(view, R.id.tv_appointTimeLabel);
        ll_DeliveryInfo = (LinearLayout) findView(view, R.id.ll_DeliveryInfo);
        ll_ServiceInfo = (LinearLayout) findView(view, R.id.ll_ServiceInfo);
        ll_goodsInfo = (LinearLayout) findView(view, R.id.ll_goodsInfo);
        image2 = (ImageView) findView(view, R.id.image2);
        image3 = (ImageView) findView(view, R.id.image3);
        tv_orderSource = (TextView) findView(view, R.id.tv_orderSource);//任务
        iv_orderSource = (ImageView) findView(view, R.id.iv_orderSource);
        tv_orderNo = (TextView) findView(view, R.id.tv_orderNo);
        tv_appointmentTime = (TextView) findView(view, R.id.tv_appointmentTime);
        tv_verify = (TextView) findView(view, R.id.tv_verify);
        tv_orderState = (TextView) findView(view, R.id.tv_orderState);
        layout_bottom = (LinearLayout) findView(view, R.id.layout_bottom);
        ll_bottomButtons = (LinearLayout) findView(view, R.id.ll_bottomButtons);
        ll_appoint = (LinearLayout) findView(view, R.id.ll_appoint);
        ll_turnInfo = (LinearLayout) findView(view, R.id.ll_turnInfo);
        ll_turn = (LinearLayout) findView(view, R.id.ll_turn);
        tv_addMoney = (TextView) findView(view, R.id.tv_addMoney);
        tv_errorText = (TextView) findView(view, R.id.tv_errorText);
        tv_exceptionTime = (TextView) findView(view, R.id.tv_exceptionTime);
        tv_checkFail = (TextView) findView(view, R.id.tv_checkFail);
        tvSeeException = (TextView) findView(view, R.id.tv_see_exception);
        svContent = (ScrollView) findView(view, R.id.sv_content);
        tvSeeException.setOnClickListener(this);
        layTurn = (LinearLayout) findView(view, R.id.lay_turn);
        tvTurnRefuse = (TextView) findView(view, R.id.tv_turn_refuse);
        tvTurnConfirm = (TextView) findView(view, R.id.tv_turn_confirm);
        tvTurnRefuse.setOnClickListener(this);
        tvTurnConfirm.setOnClickListener(this);
        tvReceivables.setOnClickListener(this);
        tvWhatReceivables.setOnClickListener(this);
    }

    /**
     * Rebuilds the turn, delivery, service and goods sections on every fetch. Each container is
     * cleared first, so repeated reloads replace the section views instead of stacking them.
     * Nothing happens if the fragment has no context, for example after detaching.
     */
    private void refreshView(final OrderInfoModel orderInfo) {

        if (getContext() != null) {
            OrderTurnInfoIng data = orderInfo.getOrderTurnInfoIng();
            // A pending turn record shows the CareofView. Without one, the whole ll_turn block is
            // hidden.
            if (data != null) {//待受理
                CareofView careofView = new CareofView(getContext(), data);
                // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural
                // height.
                careofView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                if (ll_turnInfo.getChildCount() != 0) {
                    ll_turnInfo.removeAllViews();
                }
                ll_turnInfo.addView(careofView);
            } else {
                ll_turn.setVisibility(View.GONE);
            }
            //配送信息
            orderData = orderInfo.getOrderData().getOrderData();
            DeliveryInfoView deliveryInfoView = new DeliveryInfoView(getContext(), orderData);
            deliveryInfoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            if (ll_DeliveryInfo.getChildCount() != 0) {
                ll_DeliveryInfo.removeAllViews();
            }
            ll_DeliveryInfo.addView(deliveryInfoView);

            //服务信息
            ServiceInfoView serviceInfoView = new ServiceInfoView(getContext(), orderData);
            serviceInfoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            if (ll_ServiceInfo.getChildCount() != 0) {
                ll_ServiceInfo.removeAllViews();
            }
            ll_ServiceInfo.addView(serviceInfoView);


            //商品信息
            int isAdmin = LoadPlatFormApplication.instance.getClient().getUser().getIsAdmin();
            GoodsInfoView goodsInfoView = new GoodsInfoView(getContext(), orderInfo, comeFragment, isAdmin == 1);
            goodsInfoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            if (ll_goodsInfo.getChildCount() != 0) {
                ll_goodsInfo.removeAllViews();
            }
            ll_goodsInfo.addView(goodsInfoView);

            //提货/签收进度
            String orderState = orderModel.getOrderState();
            int status = -1;
            switch (orderState) {
                case "600":
                    status = 1;
                    break;
                case "700":
                    status = 2;
                    break;
            }
            switch (status) {
                case 1:
                    image2.setImageResource(R.mipmap.order_liuchengss);
                    break;
                case 2:
                    image3.setImageResource(R.mipmap.order_liuchengss);
                    image2.setImageResource(R.mipmap.order_liuchengss);
                    break;
            }
        }
    }

    //判断代收完成的显示
    private void show(OrderInfoModel orderInfo) {
        if (!TextUtils.isEmpty(orderInfo.getOrderData().getOrderData().getBoolCollection())) {
            if (orderInfo.getOrderData().getOrderData().getBoolCollection().equals("1")) {
                tvReceivablesAmount.setText("代收货款：¥" + FormatUtils.fomatBigDecimal(orderInfo.getOrderData().getOrderData().getCollectionMoney()));
                iconReceivablesComplete.setVisibility(View.GONE);
                layReceivables.setVisibility(View.VISIBLE);
            } else if (orderInfo.getOrderData().getOrderData().getBoolCollection().equals("2")) {
                tvReceivablesAmount.setText("代收货款：¥" + FormatUtils.fomatBigDecimal(orderInfo.getOrderData().getOrderData().getCollectionMoney()));
                tvReceivables.setVisibility(View.GONE);
                iconReceivablesComplete.setVisibility(View.VISIBLE);
                layReceivables.setVisibility(View.VISIBLE);
            } else {
                layReceivables.setVisibility(View.GONE);
            }
        } else {
            layReceivables.setVisibility(View.GONE);
        }

        // The plus icon is visible for numeric states from 570 up to 749. For example, "700" shows
        // it and "750" hides it. A non-numeric state throws NumberFormatException, which is caught
        // and hides the icon.
        try {
            //右侧的加号
            if (570 <= Integer.valueOf(orderModel.getOrderState()) && Integer.valueOf(orderModel.getOrderState()) < 750) {
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                rightImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            rightImageView.setVisibility(View.GONE);
            e.printStackTrace();
        }
        layout_bottom.setVisibility(View.VISIBLE);
        activity_order_info.setVisibility(View.VISIBLE);
        if (isShowCommitView) {
            tv_commitText.setVisibility(View.VISIBLE);

        } else {
            tv_commitText.setVisibility(View.GONE);
        }
        // Runs before the comeFragment checks below, so the orderData field is already updated
        // when the button section reads it.
        refreshView(orderInfo);//刷新数据
        // Switching on a null comeFragment throws NullPointerException, so onEnter must have
        // supplied the screen name.
        switch (comeFragment) {
            case "CanCareOfFragment"://可转交订单
                tv_appointTimeLabel.setVisibility(View.GONE);
                ll_bottomButtons.setVisibility(View.GONE);
                break;
            case "exceptionOrderFragment":
                ll_exceptionLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        ll_exceptionLayout.setVisibility(View.GONE);

        /**
         * 显示超时时间
         */
        Long orderTime = orderInfo.getOrderTime();
        String orderState = orderModel.getOrderState();//订单状态
        if (orderTime == 0) {
            tv_errorText.setVisibility(View.GONE);
        } else if (orderTime < 0) {//超时时长
            orderTime = -orderTime;
            long hours = orderTime / 60 / 60;
            String orderErrorTime = null;
            if ("570".equals(orderState)) {
                orderErrorTime = "提货已超时：" + hours + "小时";
            } else if ("550".equals(orderState)) {//待预约
                orderErrorTime = "预约已超时：" + hours + "小时";
            } else if ("600".equals(orderState)) {
                orderErrorTime = "配送已超时：" + hours + "小时";
            } else {
                orderErrorTime = "签收已超时：" + hours + "小时";
            }
            tv_errorText.setText(orderErrorTime);
            tv_errorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_text));
            tv_errorText.setVisibility(View.VISIBLE);
        } else {//剩余时长
            long hours = orderTime / 60 / 60;
            String orderErrorTime = "";
            if ("570".equals(orderState)) {
                orderErrorTime = "提货剩余时效：" + hours + "小时";
            } else if ("550".equals(orderState)) {//待预约
                orderErrorTime = "预约剩余时效：" + hours + "小时";
            } else if ("600".equals(orderState)) {
                orderErrorTime = "配送剩余时效：" + hours + "小时";
            } else {
                orderErrorTime = "签收剩余时效：" + hours + "小时";
            }
            tv_errorText.setText(orderErrorTime);
            tv_errorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.notice_bg));
            tv_errorText.setVisibility(View.VISIBLE);
            // In state 600 the remaining-time label is hidden, but the overdue label above stays
            // visible.
            if ("600".equals(orderState)) {
                tv_errorText.setVisibility(View.GONE);
            }
        }
        // Overrides the timer after it is built. States 570 and 750 always hide it, and 550 hides
        // it only when the page was opened from ReservationFragment.
        if ("570".equals(orderModel.getOrderState())) {//待提货
            tv_errorText.setVisibility(View.GONE);
        } else if ("550".equals(orderModel.getOrderState())) {//待预约
            if (comeFragment.equals("ReservationFragment")) {//待预约/已预约
                tv_errorText.setVisibility(View.GONE);
            }
        } else if ("750".equals(orderModel.getOrderState())) {//已完成
            tv_errorText.setVisibility(View.GONE);
        }


        //点击监听（报单，拨打电话，转单，加派费）
        tvChatService.setOnClickListener(this);
        iv_callPhone.setOnClickListener(this);
        tv_lunchException.setOnClickListener(this);
        tv_appointTimeLabel.setOnClickListener(this);
        tv_commitText.setOnClickListener(this);
        tv_addMoney.setOnClickListener(this);
        // The whole block below depends on delivery data: button texts, order number, appointment,
        // myOrderType handling and verification. It is skipped when orderData is null.
        if (orderData != null) {
            FormatOrderInfo.setItemIconImg(iv_orderSource, orderData.getOrderSource());//图标显示
            tv_orderState.setText("订单状态：" + FormatOrderInfo.getOrderInfoState(orderData.getOrderState()));
            // Default text for state 700. The comeFragment switch below may replace it.
            if ("700".equals(orderData.getOrderState())) {
                tv_commitText.setText("核销签收");
            }
            //按钮文字显示
            switch (comeFragment) {
                case "ReservationFragment"://已预约
                    tv_commitText.setText("派工");
                    tv_orderState.setText("订单状态：已预约");
                    tv_addMoney.setVisibility(View.GONE);
                    break;

                case "WaitRedeoloyFragment"://待提货
                    tv_commitText.setText("预约派工");
                    tv_orderState.setText("订单状态：到件");
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    tv_addMoney.setVisibility(View.GONE);
                    break;

                case "AppointmentFragment":
                    tv_commitText.setText("扫码到件");
                    ll_bottomButtons.setVisibility(View.GONE);
                    tv_errorText.setVisibility(View.GONE);
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    ll_appoint.setVisibility(View.GONE);
                    tv_addMoney.setVisibility(View.GONE);
                    break;

                case "wiatStartOff"://待发车
                    tv_commitText.setText("修改");
                    layout_bottom.setVisibility(View.GONE);
                    break;

                case "CanCareOfFragment"://可转交订单
                    tv_commitText.setText("转交");
                    break;
                // Search results pick the action by state: 570 pickup, 600 visit, 700 sign.
                // Otherwise the isDispatch flag decides between dispatch and, for state 550,
                // appointment dispatch. Anything else hides the bottom area.
                case "SearchOrderActivity":
                    if ("570".equals(orderModel.getOrderState())) {//待提货
                        tv_commitText.setText("提货");
                    } else if ("600".equals(orderModel.getOrderState())) {//配送中
                        tv_commitText.setText("上门");
                    } else if ("700".equals(orderModel.getOrderState())) {
                        tv_commitText.setText("签收");
                    } else {
                        if (orderModel.isDispatch()) {//派工
                            tv_commitText.setText("派工");
                            tv_addMoney.setVisibility(View.GONE);
                            tv_errorText.setVisibility(View.GONE);
                        } else {
                            if ("550".equals(orderModel.getOrderState())) {//待预约
                                tv_commitText.setText("预约派工");
                                tv_addMoney.setVisibility(View.GONE);
                            } else {
                                layout_bottom.setVisibility(View.GONE);
                                tv_appointTimeLabel.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case "enRoute": //在途中（开始服务）
                case "signIn"://已签到（返回首页）
                case "RedeoloyDetailFragment"://待提货,直接点长按进入(没有底部四个按钮)
                case "CareofRecordFragment"://转交历史
                    layout_bottom.setVisibility(View.GONE);
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    break;
                case "finish":
                    layout_bottom.setVisibility(View.GONE);
                    ll_appoint.setVisibility(View.GONE);
                    break;
                case "AllAppointmentFragment"://全部预约（直接扫码上门 不展示按钮）
                    layout_bottom.setVisibility(View.GONE);
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    break;
                case "ExceptionOrderDeail"://异常单
                    layout_bottom.setVisibility(View.GONE);
                    tv_commitText.setVisibility(View.GONE);
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    rightImageView.setVisibility(View.GONE);
                    break;
                case "onGoingOrder"://进行中
                    layout_bottom.setVisibility(View.GONE);
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    break;
                case "CarofIngActivity"://转交中
                    tv_commitText.setText("撤销转交");
                    tv_appointTimeLabel.setVisibility(View.GONE);
                    ll_bottomButtons.setVisibility(View.GONE);
                    if (rightImageView != null) {
                        rightImageView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if ("550".equals(orderModel.getOrderState())) {//待预约
                        layout_bottom.setVisibility(View.GONE);
                        tv_appointTimeLabel.setVisibility(View.GONE);
                    } else {
                        String oderState = FormatOrderInfo.getorderSate(orderModel.getOrderState());
                        tv_commitText.setText(oderState);
                    }
                    break;
            }
            // A local variable that shadows the field. It reads the same nested object that
            // refreshView stored.
            OrderData orderData = orderInfo.getOrderData().getOrderData();
            String orderSource = FormatOrderInfo.getorderSource(orderData.getOrderSource());//平台
            String service = FormatOrderInfo.getService(orderData.getServiceNo(), orderModel.getServiceMode());//服务
            // Manually created orders have no platform source, so the label shows the business
            // type and service instead.
            if (TextUtils.isEmpty(orderSource)) {//如果是手动创建的订单 平台来源为空
                tv_orderSource.setText(FormatOrderInfo.getBusiness(orderData.getBusinessNo()) + "(" + service + ")");
            } else {
                tv_orderSource.setText(FormatOrderInfo.getorderSource(orderData.getOrderSource()) + "订单(" + service + ")");
            }
            tv_orderNo.setText(format(orderModel.getOrderNo()));
            List<OrderAppointment> appointmentList = orderInfo.getAppointmentList();
            //处理预约时间
            if (appointmentList != null && appointmentList.size() != 0) {//有预约时间
                OrderAppointment orderAppointment = appointmentList.get(appointmentList.size() - 1);
                String detailsTime = DateUtils.getInstance().format(orderAppointment.getArrangedStartTime(), "yyyy年MM月dd日  HH:mm");
                String endTime = DateUtils.getInstance().format(orderAppointment.getArrangedEndTime(), "HH:mm");
                tv_appointmentTime.setText(detailsTime + "-" + endTime);
                tv_appointTimeLabel.setText("修改");
                isSecondAppoint = true;
            } else {
                tv_appointmentTime.setText("(该订单需要24内小时完成预约)");
                tv_appointTimeLabel.setText("添加预约时间");
                isSecondAppoint = false;
            }
            // myOrderType comes from the intent. 1 shows only the accept/reject turn row, 2 hides
            // every action, and 0 (the default) keeps the layout chosen above.
            switch (myOrderType) {
                case 1:
                    activity_order_info.setVisibility(View.VISIBLE);
                    tv_commitText.setVisibility(View.GONE);
                    layTurn.setVisibility(View.VISIBLE);//转单接受拒绝
                    layout_bottom.setVisibility(View.GONE);
                    rightImageView.setVisibility(View.GONE);//加号
                    break;
                case 2:
                    tv_commitText.setVisibility(View.GONE);
                    layTurn.setVisibility(View.GONE);
                    layTurn.setVisibility(View.GONE);
                    layout_bottom.setVisibility(View.GONE);
                    rightImageView.setVisibility(View.GONE);
                    break;
            }
            // Orders with service number SETE13 never show the bottom buttons.
            if (orderModel != null && !TextUtils.isEmpty(orderModel.getServiceNo())) {
                if (orderModel.getServiceNo().equals("SETE13")) {//如果是异常件处理，隐藏掉底部的button
                    ll_bottomButtons.setVisibility(View.GONE);
                }
            }
            // Sources that produced no button text get no visible button.
            if (TextUtils.isEmpty(tv_commitText.getText().toString())) {
                tv_commitText.setVisibility(View.GONE);
            }
            //处理签收核销
            List<OrderVerifiy> verifiyList = orderInfo.getVerifiyList();
            if (verifiyList != null && verifiyList.size() != 0) {
                for (int i = 0; i < verifiyList.size(); i++) {
                    OrderVerifiy orderVerifiy = verifiyList.get(i);
                    int state = orderVerifiy.getState();//核销状态
                    if (state == 0) {//未核销
                        tv_verify.setText("未核销");
                        if (!comeFragment.equals("ReservationFragment")) {//如果不是已预约界面
                            if (!comeFragment.equals("ExceptionOrderDeail")) {
                                if ("700".equals(orderModel.getOrderState())) {//如果有核销信息 并且是核销失败的 可以继续核销
                                    tv_commitText.setText("核销签收");
                                    tv_commitText.setVisibility(View.VISIBLE);//核销签收
                                    tv_checkFail.setVisibility(View.VISIBLE);//核销失败
                                    tv_checkFail.setOnClickListener(this);//可以核销失败
                                    // Only myOrderType 0 keeps the verify-sign button. Turn and
                                    // read-only views hide it again.
                                    if (myOrderType != 0) {
                                        tv_commitText.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        return;
                    } else {
                        tv_verify.setText("已核销");
                    }
                }
            } else {
                tv_verify.setText("无需核销");
            }

        }


    }

    /**
     * Passes the text through FormatUtils.formatNullString, so a null order number does not reach
     * setText unchanged.
     */
    private String format(String string) {
        return FormatUtils.formatNullString(string);
    }

    /**
     * Both defaults are overwritten in initView from the host intent extras, with these same
     * fallback values.
     */
    private boolean isShowCommitView = true;//默认显示提交按钮
    private int myOrderType = 0;//我的订单

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (orderInfo == null) {
            return;
        }
        String branchTypeb = "";
        try {
            branchTypeb = LoadPlatFormApplication.instance.getClient().getUser().getBranchType();
        } catch (Exception e) {
            PgyCrashManager.reportCaughtException(getActivity(), e);
        }
        switch (v.getId()) {
            // The header plus icon opens the menu below itself and dims the page; closing the
            // popup restores the page through onDismiss().
            case R.id.right_image:
                mPopupWindow.showAsDropDown(rightImageView);
                setBackgroundAlpha(0.5f);
                break;

            case R.id.iv_callPhone://拨打电话
                // Asks for the CALL_PHONE permission with request code 300, then shows the call
                // dialog built from the current delivery data.
                AndPermission.with(this).requestCode(300).permission(Manifest.permission.CALL_PHONE).start();
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(activity, orderData);
                callPhoneDialog.show();
                MobclickAgent.onEvent(getContext(), "phoneNum");
                MobclickAgent.onEvent(getContext(), "OrderDetailsDial");
                break;
            case R.id.tv_lunchException:
                // Branch type BHTE04 only sees a "无权限" toast. Other users open the exception
                // screen with request code 64. The analytics event is logged in both cases.
                if (TextUtils.equals(branchTypeb, "BHTE04")) {
                    ToastUtils.toast(getActivity(), "无权限");
                } else {
                    startActivityForResult(new Intent(activity, LunchExceptionActivity.class).putExtra("orderId", orderModel.getId()), 64);
                }
                MobclickAgent.onEvent(getContext(), "OrderDetailsLaunchAbnormal");
                break;

            case R.id.tv_commitText:
                // The button is disabled before dispatching to block double submits. It is enabled
                // again through commitButtonEnable(true), dialog dismiss listeners, onBack or
                // request handlers.
                tv_commitText.setEnabled(false);//禁用此按钮
                commitButtonEnable(false);
                setCommitTextClick();
                break;

            case R.id.tv_receivables:
                // The collection screen gets the order id, or an empty string when orderModel is
                // null. The result arrives under ReceivablesResultCode (4000).
                startActivityForResult(new Intent(getContext(), ReceivablesActivity.class).
                                putExtra("orderId", orderModel != null ? orderModel.getId() : ""),
                        ReceivablesResultCode);
                break;

            case R.id.tv_appointTimeLabel://预约
                // The label is disabled during the appointment action; each branch of appoint that
                // opens a screen enables it again.
                tv_appointTimeLabel.setEnabled(false);
                appoint();
                MobclickAgent.onEvent(getContext(), "ToDoTimeUpdate");
                break;
            case R.id.tv_what_receivables://收款？
                JJTHintDialog dialog = new JJTHintDialog(getActivity(), "需要协助商家，使用微信或支付宝收款二维码，向客户收取应支付给商家的货款。");
                dialog.show();
                break;
            case R.id.tv_chat_service://联系客服
                try {
                    // Assigning the reference does not copy, so these setters write consignee,
                    // address and cargo data into orderModel itself. The card JSON carries the
                    // order number in its link text and the whole serialized order under an empty
                    // key. Any exception, such as JSONException or a null orderData, is printed,
                    // and the chat screen is not opened.
                    MsgOrderModel = orderModel;
                    MsgOrderModel.setConsigneeName(orderData.getConsigneeName());
                    MsgOrderModel.setConsigneePhone(orderData.getConsigneePhone());
                    MsgOrderModel.setDeliveryPhone(orderData.getDeliveryPhone());
                    MsgOrderModel.setBusinessNo(orderData.getBusinessNo());
                    MsgOrderModel.setProvince(orderData.getProvince());
                    MsgOrderModel.setCity(orderData.getCity());
                    MsgOrderModel.setDistrict(orderData.getDistrict());
                    MsgOrderModel.setStreet(orderData.getStreet());
                    MsgOrderModel.setConsigneeAddress(orderData.getConsigneeAddress());
                    MsgOrderModel.setTotalVolume(orderData.getTotalVolume());
                    MsgOrderModel.setTotalWeight(orderData.getTotalWeight());
                    MsgOrderModel.setTotalBalse(orderData.getTotalBalse());


                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("link_url", "您好！我对这个订单有疑问：" + orderModel.getOrderNo());
                    jsonObject.put("title", "京东平台卖家销售并发货的商品，由平台卖家提供发票和相应的售后服务。请您放心购买！注：因厂家会在没有任何提前通知的情况下更改产品包装、产地或者一些附件，本司不能确保客户收到的货物与商城图片、产地、附件说明完全一致。只能确保为原厂正货！"
                            + "并且保证与当时市场上同样主流新品一致。若本商城没有及时更新，请大家谅解！");
                    jsonObject.put("img_url", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec" +
                            "=1504695965182&di=5b4e8b755cebd1abf17341215f89b5c6&imgtype=0&src=http%3A%2F%2Fimghr" +
                            ".heiguang.net%2F3%2F2014%2F0707%2F2014070753ba66264d67a2.jpg");
                    jsonObject.put("price", "123456");
                    jsonObject.put("link_title", "发送订单");
                    jsonObject.put("", new Gson().toJson(orderModel));

                    Intent intent = new Intent(getContext(), KF5ChatActivity.class);
                    intent.putExtra("card_message_content", jsonObject.toString());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MobclickAgent.onEvent(getContext(), "contactCustomer");
                MobclickAgent.onEvent(getContext(), "OrderDetailsContactService");

                break;
            case R.id.tv_addMoney://加派费
                if (TextUtils.equals(branchTypeb, "BHTE04")) {
                    ToastUtils.toast(getActivity(), "无权限");
                } else {
                    // Fees can be added only for states 551 to 700: "600" opens the screen, while
                    // "550" and "750" do nothing beyond the analytics event. A non-numeric state
                    // throws NumberFormatException here.
                    int i = Integer.parseInt(orderModel.getOrderState());
                    if (i > 550 && i <= 700) {
                        startActivityForResult(new Intent(getContext(), OrderInfoAddMoneyActivity.class).putExtra("orderId", orderData.getId()), AddMoneResultCode);
                    }
                }
                MobclickAgent.onEvent(getContext(), "OrderDetailsIncrementFee");
                break;
            case R.id.tv_checkFail://核销失败 点击
                // The failure screen receives the whole order under request code 512.
                Intent mIntent = new Intent(activity, CheckExceptionActivity.class);
                mIntent.putExtra("orderModel", orderModel);
                startActivityForResult(mIntent, 512);
                MobclickAgent.onEvent(getContext(), "OrderDetailsVerificationSignFail");
                break;
            case R.id.tv_turn_refuse://转单拒绝
                // Rejection needs a reason. Either the OK button or the text callback sends it
                // through TurnConfirm, which marks it rejected because the memo is not empty. An
                // empty input shows a toast and leaves the dialog open.
                final InputDialog inputDialog = new InputDialog(getContext());
                inputDialog.show();
                inputDialog.setOk("确 定", "驳回原因", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(inputDialog.getContent())) {
                            String memo = inputDialog.getContent();
                            TurnConfirm(memo);//POST
                            inputDialog.dismiss();
                        } else {
                            ToastUtils.toast(getActivity(), "请输入驳回原因");
                        }
                    }
                });
                inputDialog.setOnCallBackStr(new InputDialog.CallBackStr() {
                    @Override
                    public void onCallBackStr(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            String memo = str;
                            TurnConfirm(memo);//POST
                            inputDialog.dismiss();
                        } else {
                            ToastUtils.toast(getActivity(), "请输入驳回原因");
                        }
                    }
                });
                break;
            case R.id.tv_turn_confirm://转单接受
                // An empty memo makes TurnConfirm send the accepted status.
                TurnConfirm("");//POST
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TEST", "Fragment扫码回调");
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == Commons.SCAN_RESULT_CODE) {
                String string = data.getExtras().getString("result");
                String orderId = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    orderId = jsonObject.getString("jujiatong");
                    Log.d("TEST", "扫码结果 orderNo = " + orderId);
                    if (orderModel != null && orderId.equals(orderModel.getOrderNo())) {
                        queryToPieces(orderId);//进行确定扫码操作
                        MobclickAgent.onEvent(getActivity(), "OrderDetailsScanToPieces");
                    } else {
                        ToastUtils.toast(getContext(), "单号不匹配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 50000) {//派工
            if (resultCode == 1) {
                Log.d("TEST", "选择师傅回调");
                if (data != null) {
                    WorkerModel worker = (WorkerModel) data.getSerializableExtra("worker");
                    if (worker != null && orderModel != null) {
                        ReservationSubmitBean mReservationSubmitBean = new ReservationSubmitBean();
                        List<ReservationSubmitBean.DistributionsBean> distributions = new ArrayList<>();//派工单实体
                        ReservationSubmitBean.DistributionsBean distributionsBean = new ReservationSubmitBean.DistributionsBean();
                        distributionsBean.setId(orderModel.getId());
                        distributionsBean.setServiceMode(orderModel.getServiceMode());
                        distributions.add(distributionsBean);
                        mReservationSubmitBean.setDistributions(distributions);
                        mReservationSubmitBean.setBranchUserId(worker.getId());
                        if (null != mReservationSubmitBean) {
                            commitReservationData(mReservationSubmitBean);
                        }
                    }
                } else {
                    ToastUtils.toast(getContext(), "请选择师傅");
                }
            }
        } else if (requestCode == AddMoneResultCode) {
        } else if (requestCode == ReceivablesResultCode) {//代收
            if (resultCode == -1) {
            }
        }
    }

    /**
     * 到件请求
     */
    public void queryToPieces(String orderId) {
        Log.d("TEST", "确定到件请求 订单号 = " + orderId);
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                if (datas.isSuccess()) {
                    Log.d("TEST", "确定到件请求 操作成功 ");
                    ToastUtils.toast(getContext(), "操作成功");
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("首页数据中...", jsonData.toString());
                LoadResult<Object> tLoadResult = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_ARRIVE() + "?orderNo=" + orderId);
        requestData.addPostData("test", "test");
        request.send();
    }

    /**
     * Four branches checked in order; the first match wins. From search with isDispatch set, it
     * dispatches even when an appointment exists. With an existing appointment, it opens the time
     * dialog. From the pending-pickup list or search, it opens AppointRedeoloyActivity. From
     * ReservationFragment, it opens the worker chooser and sets isSecondAppoint.
     */
    private void appoint() {
        if ("SearchOrderActivity".equals(comeFragment) && orderModel.isDispatch()) {//直接派工
            startChooseWor();
        } else if (isSecondAppoint) {//二次预约
            List<OrderAppointment> appointmentList = orderInfo.getAppointmentList();
            if (appointmentList != null && appointmentList.size() != 0) {//有预约时间
                OrderAppointment orderAppointment = appointmentList.get(appointmentList.size() - 1);
                // The time dialog reads the latest appointment and service mode through
                // orderInfo's nested data, so both are copied onto that object first.
                orderData.setOrderAppointment(orderAppointment);
            }
            orderData.setServiceMode(orderModel.getServiceMode());
            selectTimeDialog = new SelectTimeDialog(activity, this, orderInfo.getOrderData());
            selectTimeDialog.setOnDismissListener(this);
            if (!selectTimeDialog.isShowing()) {
                selectTimeDialog.show();
            }
            // Buttons are enabled again one second after the dialog opens, which gives the dialog
            // time to appear before a second tap can register.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    commitButtonEnable(true);
                    tv_appointTimeLabel.setEnabled(true);
                    tv_commitText.setEnabled(true);
                }

            }, 1000);
        } else if ("WaitRedeoloyFragment".equals(comeFragment) || "SearchOrderActivity".equals(comeFragment)) {//待提货、到件 订单列表来的
            Intent intent = new Intent(activity, AppointRedeoloyActivity.class);
            intent.putExtra("orderids", orderModel.getId());
            intent.putExtra("serviceNo", orderInfo.getOrderData().getOrderData().getServiceNo());
            Log.d("TEST", "time = " + orderInfo.getOrderData().getDeliveryTime());
            // String concatenation turns a null delivery time into the text "null". The result
            // comes back under request code 4.
            intent.putExtra("times", orderInfo.getOrderData().getDeliveryTime() + "");
            startActivityForResult(intent, 4);
            commitButtonEnable(true);
            tv_appointTimeLabel.setEnabled(true);
            tv_commitText.setEnabled(true);
        } else if ("ReservationFragment".equals(comeFragment)) {//已预约
            Log.d("TEST--", "已预约");
            startChooseWor();
            isSecondAppoint = true;
        }
    }

    /**
     * Wraps this single order as a dispatch package: count 1 and totals of cargo price, volume and
     * weight. Each total starts at 0, and null amounts are skipped, so missing values count as
     * zero. The chooser's result comes back to onActivityResult under 50000. The buttons are
     * enabled right away because the chooser screen takes over.
     */
    public void startChooseWor() {
        RedeoloyOrderModel pagModel = new RedeoloyOrderModel();
        BigDecimal totalMoney = new BigDecimal(0);
        BigDecimal totalVolume = new BigDecimal(0);
        BigDecimal totalWeight = new BigDecimal(0);
        if (orderInfo.getOrderData().getOrderData().getCargoPrice() != null) {
            totalMoney = totalMoney.add(orderInfo.getOrderData().getOrderData().getCargoPrice());
        }
        if (orderInfo.getOrderData().getOrderData().getTotalVolume() != null) {
            totalVolume = totalVolume.add(orderInfo.getOrderData().getOrderData().getTotalVolume());
        }
        if (orderInfo.getOrderData().getOrderData().getTotalWeight() != null) {
            totalWeight = totalWeight.add(orderInfo.getOrderData().getOrderData().getTotalWeight());
        }
        pagModel.setOrderNum(1);
        pagModel.setTotalMoney(totalMoney);
        pagModel.setTotalVolume(totalVolume);
        pagModel.setTotalWeight(totalWeight);
        Intent intent = new Intent(getContext(), ChooseWorkerActivity.class);
        intent.putExtra("tag", "ReservationFragment");
        intent.putExtra("pagModel", pagModel);
        startActivityForResult(intent, 50000);
        commitButtonEnable(true);
        tv_appointTimeLabel.setEnabled(true);
        tv_commitText.setEnabled(true);
    }

    @Override
    public void selectTime(String timeYT, String timeFL) {
        activity_order_info.setVisibility(View.GONE);
        tv_commitText.setVisibility(View.GONE);
        layout_bottom.setVisibility(View.GONE);
        queryData(orderModel.getId());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        commitButtonEnable(true);
    }

    /**
     * 底部提交按钮监听
     */
    private void setCommitTextClick() {
        switch (comeFragment) {
            case "ReservationFragment"://已预约
                isSecondAppoint = false;
                appoint();
                break;
            case "WaitRedeoloyFragment"://待提货
                appoint();
                break;
            case "AppointmentFragment"://调用扫一扫
                Intent intent = new Intent();
                intent.setClass(getContext(), MipcaActivityCapture.class);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case "RedeoloyFragment"://去提货
                activity.pushFragmentToBackStack(CareofRecordCommitFragment.class, null);
                break;
            case "CanCareOfFragment"://可转交 转交
                // Uses the transfer row that came with the order from the transferable list, so
                // careof needs getCareOfOrderModel to be set here.
                careof(orderModel.getCareOfOrderModel());
                MobclickAgent.onEvent(getContext(), "trunOrder");
                break;
            case "CarofIngActivity"://撤销转交
                if (orderModel != null) {
                    RevocationTurnBean revocationTurnBean = new RevocationTurnBean();
                    revocationTurnBean.setInfoId(orderModel.getInfoId());
                    revocationTurn(revocationTurnBean);
                }
                break;
            default:
                if ("700".equals(orderModel.getOrderState())) {//签收
                    if (orderInfo != null && orderInfo.getVerifiyList() != null && orderInfo.getVerifiyList().size() > 0) {
                        sign();
                    } else {
                        signVerify();//签收前先调用接口验证
                    }
                    MobclickAgent.onEvent(getContext(), "sign");
                } else if ("600".equals(orderModel.getOrderState())) {//配送中 -> 上门
                    commit(orderModel.getAssignWorkerId(), HttpUrls.ORDER_HOUSECALL());
                    MobclickAgent.onEvent(getContext(), "door");
                } else if ("570".equals(orderModel.getOrderState())) {//提货
                    OperationDialog dialog = new OperationDialog(getActivity());
                    dialog.setContext("重要提示", "亲爱的师傅：<br> &emsp&emsp 请确认包件数、外包装是否完好、客户信息是否匹配之后再做提货操作。", null);
                    dialog.setButtonText("取消提货", "确定提货");
                    dialog.show();
                    dialog.setOkListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 commitPickGood();//提货
                                                 MobclickAgent.onEvent(getContext(), "delivery");
                                             }
                                         }
                    );
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            commitButtonEnable(true);
                        }
                    });

                } else if ("550".equals(orderModel.getOrderState())) {//预约
                    appoint();
                    MobclickAgent.onEvent(getActivity(), "OrderDetailsAppointmentWorker");
                }
                break;
        }
    }

    /**
     * Asks the server whether this assignment may be signed. Only a true result continues to
     * sign(). A false result shows the server's reason, scrolls back to the top if scrolled more
     * than 50 pixels when closed, and re-enables the button. A successful reply with no data does
     * nothing.
     */
    private void signVerify() {
        if (orderModel != null) {
            String assignId = orderModel.getAssignWorkerId();
            RequestHandler<LoadResult<SignVerifyBean>> requestHandler = new RequestHandler<LoadResult<SignVerifyBean>>() {
                @Override
                public void onRequestFinish(LoadResult<SignVerifyBean> datas) {
                    if (datas.isSuccess()) {
                        if (datas.getData() != null) {
                            if (datas.getData().isResult()) {
                                sign();
                            } else {
                                final HintsDialog dialog = new HintsDialog(getActivity(), datas.getData().getCause());
                                dialog.show();
                                dialog.setOkOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (svContent.getScrollY() > 50) {
                                            svContent.fullScroll(ScrollView.FOCUS_UP);
                                        }
                                    }
                                });
                                commitButtonEnable(true);
                            }
                        }
                    } else {
                        ToastUtils.toast(getActivity(), datas.getError_message());
                    }
                }

                @Override
                public LoadResult<SignVerifyBean> processOriginData(JsonData jsonData) {
                    Log.d("签名验证 = ", jsonData.toString());
                    LoadResult<SignVerifyBean> result = new Gson().fromJson(jsonData.toString(),
                            new TypeToken<LoadResult<SignVerifyBean>>() {
                            }.getType());
                    return result;
                }

                @Override
                public void onRequestFail(FailData failData) {
                    RequestExceptionHandler handler = new RequestExceptionHandler(getActivity());
                    handler.handlerException(failData);
                }
            };
            SimpleRequest<LoadResult<SignVerifyBean>> request = new SimpleRequest<>(requestHandler);
            RequestData requestData = request.getRequestData();
            requestData.setRequestUrl(HttpUrls.ORDER_SIGN_VERIFY() + "?assignId=" + assignId);
            request.send();
        }
    }

    /**
     * Opens the sign screen with tag "JDsign" under request code 1. orderInfo is attached to
     * orderModel before the extra is put, so the sign screen receives the loaded details.
     */
    private void startJD() {
        Intent intent = new Intent(activity, SignActivity.class);
        orderModel.setOrderInfoModel(orderInfo);
        intent.putExtra("tag", "JDsign");
        intent.putExtra("orderModel", orderModel);
        startActivityForResult(intent, 1);
    }//京东签收

    /**
     * Chooses the sign screen's tag. An empty source becomes "default", which falls into the
     * default case. With verification entries, only the first entry's state matters: ORSE01 always
     * uses "check", ORSE02 uses "JDsign" for state 0 and "sign" otherwise, and other sources use
     * "sign". Without entries, the tag is "sign". Every path uses request code 1.
     */
    private void sign() {
        String orderSource = orderModel.getOrderSource();
        if (TextUtils.isEmpty(orderSource)) {//手动创建的单订单来源为空 ，给默认值
            orderSource = "default";
        }
        List<OrderVerifiy> verifiyList = orderInfo.getVerifiyList();
        if (verifiyList != null && verifiyList.size() != 0) {//有核销信息
            MobclickAgent.onEvent(getContext(), "OrderDetailsVerificationSign");
            OrderVerifiy orderVerifiy = verifiyList.get(0);
            int state = orderVerifiy.getState();
            switch (orderSource) {
                case "ORSE01":
                    if (state == 0) {//未核销
                        Intent intent = new Intent(activity, SignActivity.class);
                        orderModel.setOrderInfoModel(orderInfo);
                        intent.putExtra("tag", "check");
                        intent.putExtra("orderModel", orderModel);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(activity, SignActivity.class);
                        orderModel.setOrderInfoModel(orderInfo);
                        intent.putExtra("tag", "check");
                        intent.putExtra("orderModel", orderModel);
                        startActivityForResult(intent, 1);
                    }
                    break;
                case "ORSE02"://京东
                    if (state == 0) {//未核销,京东签收
                        Intent intent = new Intent(activity, SignActivity.class);
                        orderModel.setOrderInfoModel(orderInfo);
                        intent.putExtra("tag", "JDsign");
                        intent.putExtra("orderModel", orderModel);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(activity, SignActivity.class);
                        orderModel.setOrderInfoModel(orderInfo);
                        intent.putExtra("tag", "sign");
                        intent.putExtra("orderModel", orderModel);
                        startActivityForResult(intent, 1);
                    }
                    break;
                default:
                    Intent intent = new Intent(activity, SignActivity.class);
                    orderModel.setOrderInfoModel(orderInfo);
                    intent.putExtra("tag", "sign");
                    intent.putExtra("orderModel", orderModel);
                    startActivityForResult(intent, 1);
                    break;
            }
        } else {
            Intent intent = new Intent(activity, SignActivity.class);
            orderModel.setOrderInfoModel(orderInfo);
            intent.putExtra("tag", "sign");
            intent.putExtra("orderModel", orderModel);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Builds a transfer request with one assignment and one order, labelled with the consignee's
     * name and phone. It starts the chooser through the host activity's startActivityForResult
     * with code 16384, so that result goes to the activity, not to onActivityResult in this
     * fragment.
     */
    private void careof(CareOfOrderModel careOfOrderModel) {
        CanCareOfCommitModel canCareOfCommitModel = new CanCareOfCommitModel();
        canCareOfCommitModel.setSourceId(careOfOrderModel.getSourceId());
        List<String> assignIds = new ArrayList<>();
        assignIds.add(orderModel.getAssignWorkerId());
        canCareOfCommitModel.setAssignIds(assignIds);
        List<CareOfOrderModel> orders = new ArrayList<>();
        orders.add(careOfOrderModel);
        canCareOfCommitModel.setOrders(orders);
        canCareOfCommitModel.setAddresseeInfo("收件人 " + orderInfo.getOrderData().getOrderData().getConsigneeName() +
                "(" + orderInfo.getOrderData().getOrderData().getConsigneePhone() + ")");

        Intent intent = new Intent(getContext(), ChooseWorkerActivity.class);
        intent.putExtra("tag", "CanCareOfFragment");
        intent.putExtra("CanCareOfCommitModel", canCareOfCommitModel);
        getContext().startActivityForResult(intent, 16384);
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        Map<String, Object> map = (Map<String, Object>) (data);
        comeFragment = (String) map.get("fragment");//那个界面过来的
        orderModel = (OrderModel) map.get("orderModel");//订单信息
    }

    /**
     * Name of the screen that opened this page. show(), appoint and setCommitTextClick compare it
     * against fixed names, and a null value fails the switch statements.
     */
    private String comeFragment;//那个界面过来的

    /**
     * Fetches order detail by order id, assignment id and service type code, all taken from
     * orderModel. A reply that arrives after the activity has gone or is finishing is dropped. On
     * success, the server state is copied into orderModel before show() runs, because show() reads
     * orderModel's state.
     */
    public void queryData(String orderId) {
        Log.d("通用订单详情", "********");
        progressDialog.show();
        RequestHandler<LoadResult<OrderInfoModel>> requestHandler = new RequestHandler<LoadResult<OrderInfoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<OrderInfoModel> datas) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    orderModel.setOrderState(datas.getData().getOrderData().getOrderData().getOrderState());
                    orderInfo = datas.getData();
                    orderModel.setOrderInfoModel(orderInfo);
                    show(datas.getData());//显示布局
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<OrderInfoModel> processOriginData(JsonData jsonData) {
                Log.d("通用订单详情...", jsonData.toString());
                LoadResult<OrderInfoModel> tLoadResult = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<OrderInfoModel>>() {
                        }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<OrderInfoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_INFO());
        requestData.addQueryData("orderId", orderId);
        requestData.addQueryData("assignId", orderModel.getAssignWorkerId());
        requestData.addQueryData("serviceTypeCode", orderModel.getServiceTypeCode());
        request.send();

    }

    /**
     * Posts a state action, such as the house call, to the given URL with the assignment id in the
     * query. Success finishes the host with result 1. The button is enabled again after any reply
     * or failure.
     */
    public void commit(String workId, String url) {
        Log.d("上门", "********");
        progressDialog.show();
        RequestHandler<LoadResult<String>> requestHandler = new RequestHandler<LoadResult<String>>() {
            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    activity.setResult(1, null);
                    activity.finish();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
                commitButtonEnable(true);
            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("上门...", jsonData.toString());
                LoadResult<String> tLoadResult = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<String>>() {
                        }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                commitButtonEnable(true);
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(url + "?assignId=" + workId);
        requestData.addPostData("orderId", workId);
        request.send();

    }

    /**
     * Posts the pickup as a PickGood body under byteData. The assignment id and the order's
     * service mode (sent as serviceTypeCode) come from orderModel. Success finishes the host with
     * result 1.
     */
    public void commitPickGood() {
        Log.d("提货", "********");
        progressDialog.show();
        RequestHandler<LoadResult<String>> requestHandler = new RequestHandler<LoadResult<String>>() {
            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    activity.setResult(1, null);
                    activity.finish();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
                commitButtonEnable(true);
            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("提货...", jsonData.toString());
                LoadResult<String> tLoadResult = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<String>>() {
                        }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                commitButtonEnable(true);
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_PICKGOODS());
        PickGood pickGood = new PickGood();
        pickGood.assignId = orderModel.getAssignWorkerId();
        pickGood.serviceTypeCode = orderModel.getServiceMode();
        requestData.addPostData("byteData", pickGood);
        request.send();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * 菜单被点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the first grid item, "转交好友" (transfer to a friend). The other item only
        // logs an analytics event.
        if (position == 0) {
            // An order opened from the transferable list carries its transfer row. Any other order
            // gets one built from its own data, with its order number as the source id.
            CareOfOrderModel careOfOrderModel = orderModel.getCareOfOrderModel();
            if (careOfOrderModel == null) {
                careOfOrderModel = new CareOfOrderModel();
                careOfOrderModel.setId(orderModel.getId());
                careOfOrderModel.setOrderNo(orderModel.getOrderNo());
                careOfOrderModel.setServiceMode(orderModel.getServiceMode());
                careOfOrderModel.setAssignId(orderModel.getAssignWorkerId());
                careOfOrderModel.setSourceId(orderModel.getOrderNo());
            }
            careof(careOfOrderModel);
            MobclickAgent.onEvent(getActivity(), "OrderDetailsTransfer");
        } else {
            MobclickAgent.onEvent(getActivity(), "OrderDetailsSetUp");

        }
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * Touches only the main button; the appointment label is enabled separately by each caller.
     */
    private void commitButtonEnable(boolean isEnable) {
        tv_commitText.setEnabled(isEnable);
    }

    @Override
    public void onBack() {
        super.onBack();
        commitButtonEnable(true);
    }

    /**
     * Answers a pending turn for orderModel's turn info id. An empty memo sends "通过" (accepted);
     * any text sends "驳回" (rejected) and records the memo as the reason in the log entity. Success
     * finishes the host with result 1.
     */
    public void TurnConfirm(final String memo) {
        Log.d("转单", "********");
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    activity.setResult(1, null);
                    activity.finish();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
                commitButtonEnable(true);
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("转单...", jsonData.toString());
                LoadResult<Object> tLoadResult = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                commitButtonEnable(true);
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_TURN_INSERT());
        Turn turn = new Turn();
        LogOrderTurn mLogOrderTurn = new LogOrderTurn();
        mLogOrderTurn.memo = memo;
        turn.orderTurnInfoId = orderModel.getOrderTurnInfoId();
        turn.orderStatus = TextUtils.isEmpty(memo) ? "通过" : "驳回";
        turn.logOrderTurn = mLogOrderTurn;
        requestData.addPostData("byteData", turn);
        request.send();
    }

    /**
     * 转单提交
     */
    class Turn {
        String orderTurnInfoId;     //转单id
        String orderStatus;         //状态：通过/驳回
        LogOrderTurn logOrderTurn;  //订单转交日志实体
    }

    /**
     * 订单转交日志实体
     */
    class LogOrderTurn {
        String memo;          //备注：驳回原因
    }

    /**
     * 提货接口
     */
    class PickGood {
        String assignId;          //工单id
        String serviceTypeCode;          //服务类型编码

    }

    /**
     * Set at the chat tap to the same object as orderModel.
     */
    private OrderModel MsgOrderModel;//临时中转一下

    /**
     * Request codes matched in onActivityResult: 3000 for the add-fee screen and 4000 for the
     * collection screen.
     */
    private int AddMoneResultCode = 3000;//加派费回调
    private int ReceivablesResultCode = 4000;//代收回调

    /**
     * 派工提交
     */
    private void commitReservationData(ReservationSubmitBean distributionsBeen) {
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    activity.setResult(1);
                    activity.finish();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("派工...", jsonData.toString());
                LoadResult<Object> tLoadResult = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(activity);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.APPOINT_DISTRIBUTIONS());
        requestData.addPostData("byteData", distributionsBeen);
        request.send();
        MobclickAgent.onEvent(getActivity(), "OrderDetailsDispatching");
    }

    /**
     * 撤销转交
     */
    private void revocationTurn(RevocationTurnBean revocationTurnBean) {
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
                tv_commitText.setEnabled(true);
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("撤销转交...", jsonData.toString());
                LoadResult<Object> tLoadResult = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
                return tLoadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(activity);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_REVOCATION_TURN());
        requestData.addPostData("byteData", revocationTurnBean);
        request.send();
    }
}
