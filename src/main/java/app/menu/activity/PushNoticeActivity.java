/*
 * Turns a pushed message, passed as JSON in the "info" extra, into either a popup or a direct jump
 * to another screen, and finishes itself whenever there is nothing left to show. initData parses
 * the message and picks the path. When launched with isNotificationOpen it calls jumpCheck at
 * once; otherwise it shows one of three dialogs chosen by showType. jumpCheck resolves the target
 * screen by class name from the message. For the order detail screen it first fetches the order
 * through queryData, which builds an OrderModel and hands it to jumpOrderInfo. Every dialog shares
 * dismissListener, so closing any popup ends this activity.
 */
package app.menu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.PushMassageBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.OperationDialog;
import app.menu.dialog.ReceiptNoticeDialog;
import app.menu.dialog.ReceiptPackNoticeDialog;
import app.menu.model.LoadResult;
import app.menu.model.OrderAppointment;
import app.menu.model.OrderData;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import org.json.JSONObject;

/**
 * 推送通知
 */
public class PushNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed push payload; it stays null when the "info" extra is missing or empty, which makes
     * initData finish at once. jumpCheck reads it with no null check, so it must only run after a
     * payload was parsed.
     */
    private PushMassageBean pushMassage;

    /**
     * showType values read from the payload: 1000 is the generic popup, 1001 the single-order
     * popup and 1003 the package popup; 1002 and any value not listed just close the activity.
     */
    private final int PUSH_SHOW_VIEW_COMMON_POPUP = 1000;
    private final int PUSH_SHOW_VIEW_ORDER_POPUP = 1001;
    private final int PUSH_SHOW_VIEW_EMPTY = 1002;
    private final int PUSH_SHOW_VIEW_ORDERS_POPUP = 1003;

    /**
     * True when the launching intent asks to skip every popup and go straight to jumpCheck.
     */
    private boolean isNotificationOpen = false;
    /**
     * Copied from the logged-in user in initData; a value of 1 suppresses the single-order popup.
     */
    private int isAdmin = 0;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNotificationOpen = getIntent().getBooleanExtra("isNotificationOpen",false);

        // Shown only by queryData and closed again in onDestroy; touching outside cannot dismiss
        // it, so it stays up until the request finishes or fails.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        // initData runs after the progress dialog is built, because the direct jumpCheck path can
        // reach queryData, which shows it.
        initData();

        Log.d("TEST", "收到推送通知");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_notice;
    }

    @Override
    protected void initView() {

    }

    /**
     * At most one of these three dialogs is created per launch, matching the chosen showType;
     * onDestroy dismisses whichever is non-null.
     */
    private OperationDialog operationDialog;
    private ReceiptNoticeDialog oprationDialog;
    private ReceiptPackNoticeDialog oprationPackDialog;

    @Override
    protected void initData() {

        try{
            String info = getIntent().getStringExtra("info");
            if (!TextUtils.isEmpty(info)) {
                pushMassage = new Gson().fromJson(info, PushMassageBean.class);
            }

            // Read before the payload null check, so a missing client or user throws here and
            // lands in the outer catch, which finishes the activity.
            isAdmin = LoadPlatFormApplication.instance.getClient().getUser().getIsAdmin();

            if (pushMassage == null) {
                finish();
            } else {
                if (isNotificationOpen) {
                    jumpCheck();
                } else {
                    switch (pushMassage.getShowType()) {
                        // Generic popup: the ok listener runs jumpCheck, and any way of closing
                        // the dialog fires dismissListener. The listeners are attached after
                        // show(), which works because they are only needed once the user taps.
                        case PUSH_SHOW_VIEW_COMMON_POPUP:
                            operationDialog = new OperationDialog(this);
                            operationDialog.setContext(pushMassage.getTitle(), pushMassage.getContent(), null);
                            operationDialog.isShowChoose(false);
                            operationDialog.setButtonText("本尊知道了", "查看详情");
                            operationDialog.show();
                            operationDialog.setOkListener(listener);
                            operationDialog.setOnDismissListener(dismissListener);
                            break;
                        case PUSH_SHOW_VIEW_ORDER_POPUP: //抢单
                            // Users with isAdmin 1 get no single-order popup; the activity closes
                            // without showing anything.
                            if (isAdmin == 1) {
                                finish();
                                return;
                            }
                            String orderId = "";
                            String assignId = "";
                            String serviceTypeCode = "";
                            // The parameter field is itself a JSON string and all three keys are
                            // required; getString throws if one is absent, e.g.
                            // {"orderId":"A","assignId":"B"} fails on serviceTypeCode.
                            try {
                                JSONObject object = new JSONObject(pushMassage.getParameter());
                                orderId = object.getString("orderId");
                                assignId = object.getString("assignId");
                                serviceTypeCode = object.getString("serviceTypeCode");
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }

                            oprationDialog = new ReceiptNoticeDialog(this);
                            oprationDialog.show();
                            // The dialog loads its own order data from the three ids, and its
                            // OrderModel stays null until that load finishes, which is why the go
                            // button checks it before jumping.
                            oprationDialog.queryData(orderId,assignId,serviceTypeCode);
                            oprationDialog.setOnDismissListener(dismissListener);
                            oprationDialog.setGoListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (oprationDialog.getOrderModel() != null) {
                                        jumpOrderInfo(oprationDialog.getOrderModel());
                                    }
                                    // Dismissing fires dismissListener, so the activity finishes
                                    // right after the detail screen is started.
                                    oprationDialog.dismiss();
                                }
                            });

                            break;
                        case PUSH_SHOW_VIEW_ORDERS_POPUP: //抢包单
                            String title = "";
                            String number = "";

                            try {
                                // The "branch" and "num" keys fill the package dialog's two texts.
                                JSONObject object = new JSONObject(pushMassage.getParameter());
                                title = object.getString("branch");
                                number = object.getString("num");

                            } catch (Exception e) {

                                e.printStackTrace();

                                finish();
                            }

                            oprationPackDialog = new ReceiptPackNoticeDialog(this);
                            oprationPackDialog.setText(title,number);
                            oprationPackDialog.show();
                            oprationPackDialog.setOnDismissListener(dismissListener);
                            oprationPackDialog.setGoListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Follows the payload's jump target; the dismiss that follows
                                    // then closes this activity through dismissListener.
                                    jumpCheck();
                                    oprationPackDialog.dismiss();
                                }
                            });
                            break;

                        case PUSH_SHOW_VIEW_EMPTY:  //收到无效通知
                        default:
                            finish();
                            break;
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            // Any failure while parsing the payload or building a dialog ends the activity, unless
            // it is already finishing.
            if(this != null && !this.isFinishing()) {

                finish();
            }
        }
    }

    /**
     * 跳转
     */
    public void jumpCheck() {
        try {
             // The target screen comes from the payload as a fully qualified class name; an
             // unknown name throws ClassNotFoundException and the outer catch finishes the
             // activity.
             Class aClass = Class.forName(pushMassage.getJumpAndroid());

            // The order detail screen needs an OrderModel, not bare ids, so the order is fetched
            // first. This branch does not finish; queryData does that once the detail screen has
            // been started.
            if (aClass.getName().equals(OrderInfoActivity.class.getName())) {
                JSONObject object = new JSONObject(pushMassage.getParameter());
                String orderId = object.getString("orderId");
                String assignId = object.getString("assignId");
                String serviceTypeCode = object.getString("serviceTypeCode");

                queryData(orderId, assignId, serviceTypeCode);
            } else if (aClass.getName().equals(RedeoloyActivity.class.getName())
                    ||aClass.getName().equals(OrderActivity.class.getName()))  {
                // List screens open on the tab given by the "index" key. A missing key, empty text
                // or non-numeric text leaves tab 0; for example {"index":"2"} opens tab 2.
                int defaultTab = 0;

                try {
                    JSONObject object = new JSONObject(pushMassage.getParameter());
                    String str=object.getString("index");
                    if (!TextUtils.isEmpty(str)) {
                        defaultTab = Integer.valueOf(str);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(this, aClass).putExtra("tab",defaultTab));
                finish();
            } else {
                // Any other target class is started with no extras.
                startActivity(new Intent(this, aClass));
                finish();
            }
        } catch (Exception e) {
            finish();

            e.printStackTrace();
        }
    }

    /**
     * Ok handler of the generic popup; it shares jumpCheck with the package popup's go button and
     * the direct notification path.
     */
    View.OnClickListener listener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            jumpCheck();
        }
    };

    /**
     * Shared by every popup, so however a dialog is closed the activity finishes.
     */
    DialogInterface.OnDismissListener dismissListener =  new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    };

    /**
     * 跳转详情
     */
    public void jumpOrderInfo(OrderModel orderModel) {

        // The detail screen receives the model under "OrderModel" plus a "fragment" extra naming
        // SearchOrderActivity.
        startActivity(new Intent(mContext, OrderInfoActivity.class)
                .putExtra("OrderModel", orderModel)
                .putExtra("fragment", "SearchOrderActivity"));
    }

    @Override
    public void onClick(View v) {
        // Both ids simply close the activity; all other views are ignored.
        switch (v.getId()) {
            case R.id.lay_server_update:
                finish();
                break;
            case R.id.iv_choose:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询订单详情
     */
    public void queryData(String orderId, final String assignId,String serviceTypeCode) {

        // Shown before the request is sent and dismissed in both the finish and fail callbacks.
        progressDialog.show();

        RequestHandler<LoadResult<OrderInfoModel>> requestHandler = new RequestHandler<LoadResult<OrderInfoModel>>() {

            @Override
            public void onRequestFinish(LoadResult<OrderInfoModel> datas) {

                try {

                    progressDialog.dismiss();

                    if (datas.isSuccess()) {
                        // When the response carries appointments, the first one's service mode
                        // replaces the order's own; with two appointments only index 0 is used.
                        OrderData orderData = datas.getData().getOrderData().getOrderData();
                        if (datas.getData().getAppointmentList() != null && datas.getData().getAppointmentList().size() > 0) {
                            orderData.setServiceMode(datas.getData().getAppointmentList().get(0).getServiceMode());
                        }

                        // Copies only the fields the detail screen needs, taking assignId from the
                        // caller's argument rather than from the response.
                        OrderModel orderModel = new OrderModel();
                        orderModel.setAssignWorkerId(assignId);
                        orderModel.setId(orderData.getId());
                        orderModel.setOrderNo(orderData.getOrderNo());
                        orderModel.setServiceNo(orderData.getServiceNo());
                        orderModel.setServiceMode(orderData.getServiceMode());
                        orderModel.setOrderState(orderData.getOrderState());
                        orderModel.setDispatch(orderData.isDispatch());

                        if (null != orderModel) {

                            jumpOrderInfo(orderModel);
                            // Finishes only on success. A server error shows a toast, and a
                            // network failure goes to RequestExceptionHandler; in both cases the
                            // activity stays open.
                            PushNoticeActivity.this.finish();
                        }
                    } else {
                        ToastUtils.toast(PushNoticeActivity.this, datas.getError_message());
                    }
                } catch (Exception e) {
                    // A missing data or orderData field throws above and is only logged here,
                    // leaving the activity open with the progress dialog already dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public LoadResult<OrderInfoModel> processOriginData(JsonData jsonData) {

                Log.d("通用订单详情...", jsonData.toString());

                Gson gson = new Gson();
                // TypeToken keeps the generic OrderInfoModel type, so Gson can fill LoadResult's
                // data field with the right class.
                LoadResult<OrderInfoModel> r = gson.fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<OrderInfoModel>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {

                RequestExceptionHandler handler = new RequestExceptionHandler(PushNoticeActivity.this);
                handler.handlerException(failData);
                progressDialog.dismiss();
            }
        };

        SimpleRequest<LoadResult<OrderInfoModel>> request = new SimpleRequest<LoadResult<OrderInfoModel>>(requestHandler);
        RequestData requestData = request.getRequestData();
        // All three ids go as query parameters to the order info endpoint.
        requestData.setRequestUrl(HttpUrls.ORDER_INFO());
        requestData.addQueryData("orderId", orderId);
        requestData.addQueryData("assignId", assignId);
        requestData.addQueryData("serviceTypeCode",serviceTypeCode);
        request.send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs still open when the activity is destroyed are dismissed here so their windows
        // are not left attached to a dead activity.
        if(oprationDialog != null) {
            oprationDialog.dismiss();
        }

        if(oprationPackDialog != null) {
            oprationPackDialog.dismiss();
        }

        if(operationDialog != null) {
            operationDialog.dismiss();
        }

        if(progressDialog != null) {
            progressDialog.dismiss();
        }

    }

}
