/*
 * Shows the details of one exception order passed in through intent extras, and lets the user act
 * on it. On create it reads the order and two status codes, fills the header fields, and fires two
 * independent requests: one for the exception detail records and one for the follow-up list.
 * Clicks switch between the info and tracking tabs, open the full order, pick a worker to reassign
 * the task to, open the exception form, or add a follow-up note. Every request reads from the
 * shared orderModel. Action buttons are disabled while their work is pending and re-enabled in the
 * matching callback or result.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.FollowUpRecordAdapter;
import app.menu.bean.LunchExceptionDetailBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.ExceptionInputDialog;
import app.menu.event.FollowUpRecordBean;
import app.menu.event.RequestJsonDataEvent;
import app.menu.model.ExceptionOrderLiseModel;
import app.menu.model.LoadResult;
import app.menu.model.OrderModel;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.exception.ExceptionDetailItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kf5.sdk.system.utils.ToastUtil;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one exception order; it is also the click listener for every button it wires in
 * initView.
 */
public class ExceptionOrderDeailActivity extends TitleBaseActivity implements View.OnClickListener {

    private TextView tvExceptionInfo, tvExceptionTrack;//异常信息,异常跟踪
    private LinearLayout layExceptionInfo, layExceptionTrack,layTitle,layTurn;//异常信息,异常跟踪

    private boolean history = false;
    private CustomProgressDialog progressDialog;
    private TextView tv_businessAndService, tv_deliveryAddress, tv_consigneeAddress, tv_totalVolume, tv_totalWeight, tv_totalBalse, tv_button, tv_orderState,tvAdd;
    private LinearLayout ll_content, ll_orderInfo;
    /**
     * Deserialized from the "orderModel" extra and must be present, because initView and every
     * request dereference it without a check.
     */
    private ExceptionOrderLiseModel orderModel;
    /**
     * Both codes default to -1 when the extra is absent; -1 matches no branch in initButtonView,
     * so the state label keeps its layout text and the action bar is hidden.
     */
    private int exceptionTag = -1;
    private int exceptionType = -1;
    private TextView tvOrderNumber;
    private ImageView ivState;
    private TextView tvOrderState,tvAppoint,tvConfirm;
    private ListView listview;
    /**
     * Recreated on each getFollowUpList call; that request's processOriginData fills it and its
     * onRequestFinish reads it.
     */
    private RequestJsonDataEvent<List<FollowUpRecordBean>> event;
    private FollowUpRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_order_deail);
        setHeaderTitle("异常处理");
        // All extras are read before initView, because initView and initButtonView depend on
        // orderModel and both codes.
        history = getIntent().getBooleanExtra("history", false);
        orderModel = (ExceptionOrderLiseModel) getIntent().getSerializableExtra("orderModel");
        exceptionTag = getIntent().getIntExtra("exceptionTag", -1);
        exceptionType = getIntent().getIntExtra("exceptionType", -1);
        initView();
        // The detail and follow-up requests run independently, so either may finish first; neither
        // relies on the other.
        queryData(orderModel.getId());
        getFollowUpList();
    }

    private void initView() {
        // One dialog is shared by the detail, follow-up save and reassignment requests, and each
        // of their callbacks dismisses it.
        progressDialog = new CustomProgressDialog(this, "加载中....", R.anim.frame);
        layExceptionInfo = findView(R.id.lay_exception_info);
        layExceptionTrack = findView(R.id.lay_exception_track);
        tv_businessAndService = findView(R.id.tv_businessAndService);
        tv_deliveryAddress = findView(R.id.tv_deliveryAddress);
        tv_consigneeAddress = findView(R.id.tv_consigneeAddress);
        tv_totalVolume = findView(R.id.tv_totalVolume);
        tv_totalWeight = findView(R.id.tv_totalWeight);
        tv_totalBalse = findView(R.id.tv_totalBalse);
        tv_button = findView(R.id.tv_button);
        ll_content = findView(R.id.ll_content);
        ll_orderInfo = findView(R.id.ll_orderInfo);
        tv_orderState = findView(R.id.tv_orderState);
        tvOrderNumber = findView(R.id.tv_order_number);
        tvOrderState = findView(R.id.tv_order_state);
        layTurn = findView(R.id.lay_turn);
        layTitle = findView(R.id.lay_title);
        tvAppoint = findView(R.id.tv_appoint);
        tvConfirm = findView(R.id.tv_confirm);
        tvExceptionInfo = findView(R.id.tv_exception_info);
        tvExceptionTrack = findView(R.id.tv_exception_track);
        tvAdd = findView(R.id.tv_add);

        listview = findView(R.id.listview);
        ivState = findView(R.id.iv_state);
        // dataList was already created by its field initializer when the activity was constructed,
        // so the adapter starts with an empty, non-null list.
        mAdapter = new FollowUpRecordAdapter(this, dataList);
        listview.setAdapter(mAdapter);

        tvAppoint.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvExceptionInfo.setOnClickListener(this);
        tvExceptionTrack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);



        // Renders as the business text followed by the service text in parentheses.
        tv_businessAndService.setText(FormatOrderInfo.getBusiness(orderModel.getBusinessNo())+"("+ FormatOrderInfo.getService(orderModel.getServiceNo(),"")+")");
        tv_deliveryAddress.setText(FormatUtils.formatNullString(orderModel.getDeliveryAddress()));
        tv_consigneeAddress.setText(FormatUtils.formatNullString(orderModel.getConsigneeAddress()));
        // Units are appended after formatting, e.g. "12.5m³", "300kg", "8件".
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(orderModel.getTotalVolume()) + "m³");
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(orderModel.getTotalWeight()) + "kg");
        tv_totalBalse.setText(orderModel.getTotalBalse() + "件");
        String oderState = FormatOrderInfo.getorderSateNoSpace(orderModel.getOrderState());
        // An empty formatted state falls back to a fixed error label; otherwise the state is
        // prefixed with "待" (pending).
        tv_orderState.setText(TextUtils.isEmpty(oderState) ? "状态异常" : "待" + oderState);
        tv_button.setOnClickListener(this);
        tvOrderNumber.setText(orderModel.getOrderNo());
        FormatOrderInfo.setItemIconImg(ivState, orderModel.getOrderSource());
        // Must run after orderModel and the codes are set, because it reads both.
        initButtonView();

    }
    /**
     * Sets the state label from exceptionTag and decides whether the assign/confirm bar layTurn is
     * shown. For example, type 1 with tag 1 shows it, type 0 with tag 2 shows it, and type 1 with
     * tag 2 hides it.
     */
    public void initButtonView() {
        if (exceptionTag ==3 ) {
            tvOrderState.setText("已完成");
        }else if(exceptionTag ==2 || exceptionTag ==1 || exceptionTag ==2){
            tvOrderState.setText("待处理");
        }

        if (exceptionType == 1 && exceptionTag == 1) {
            layTurn.setVisibility(View.VISIBLE);
        } else if (exceptionType == 0 && exceptionTag == 2) {
            layTurn.setVisibility(View.VISIBLE);
        } else {
            layTurn.setVisibility(View.GONE);

        }

        // This switch can only relabel tvConfirm or hide layTurn, never show it; an unknown task
        // key hides the bar, and an empty key leaves the confirm text as the layout set it.
        if (!TextUtils.isEmpty(orderModel.getTaskKey())) {
            switch (orderModel.getTaskKey()) {
                case "fanhuodanjuTask":
                    tvConfirm.setText("填写返货单");
                    break;
                case "lowsalereportTask":
                    tvConfirm.setText("填写出售单");
                    break;
                default:
                    layTurn.setVisibility(View.GONE);
                    break;

            }

        }
    }

    /**
     * Appends one ExceptionDetailItem per non-null record. Each item gets the record's original
     * index, so [a, null, b] yields items with index 0 and 2. ll_content is not cleared first, so
     * a second call adds to the existing rows.
     */
    private void drawView(List<LunchExceptionDetailBean> data) {
        ll_orderInfo.setVisibility(View.VISIBLE);

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                ExceptionDetailItem itemView = new ExceptionDetailItem(this, data.get(i), i);
                ll_content.addView(itemView);
            }
        }
    }

    /**
     * 根据异常流水号请求异常详情
     */
    private void queryData(String orderId) {

        // Shown before sending; both onRequestFinish and onRequestFail dismiss it.
        progressDialog.show();

        RequestHandler<LoadResult<List<LunchExceptionDetailBean>>> requestHandler = new RequestHandler<LoadResult<List<LunchExceptionDetailBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<LunchExceptionDetailBean>> datas) {
                progressDialog.dismiss();
                // On failure the server's error message is shown as a toast and no rows are drawn.
                if (datas.isSuccess()) {

                    drawView(datas.getData());
                } else {
                    ToastUtils.toast(ExceptionOrderDeailActivity.this, datas.getError_message());
                }

            }

            @Override
            public LoadResult<List<LunchExceptionDetailBean>> processOriginData(JsonData jsonData) {
                Log.d("异常详情...", jsonData.toString());
                LoadResult<List<LunchExceptionDetailBean>> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<LunchExceptionDetailBean>>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();

                new RequestExceptionHandler(ExceptionOrderDeailActivity.this).handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<List<LunchExceptionDetailBean>>> request = new SimpleRequest<>(requestHandler);

        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.EXCEPTION_DETAIL());
        // The detail lookup is keyed by the order's abnormal serial number.
        requestData.addQueryData("abnormalSerialNo", orderModel.getAbnormalSerialNo());
        request.send();

    }
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; views not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_exception_info://异常信息
                // The two tabs are exclusive: one layout is shown, the other gone, and the
                // selected tab text turns orange.
                layExceptionInfo.setVisibility(View.VISIBLE);
                layExceptionTrack.setVisibility(View.GONE);
                tvExceptionInfo.setTextColor(ContextCompat.getColor(this, R.color.orange_bg));
                tvExceptionTrack.setTextColor(ContextCompat.getColor(this, R.color.text_333));
                break;
            case R.id.tv_exception_track://异常跟进
                layExceptionInfo.setVisibility(View.GONE);
                layExceptionTrack.setVisibility(View.VISIBLE);

                tvExceptionInfo.setTextColor(ContextCompat.getColor(this, R.color.text_333));
                tvExceptionTrack.setTextColor(ContextCompat.getColor(this, R.color.orange_bg));
                break;
            case R.id.tv_button:
                // Only the order number and id are copied into a fresh OrderModel for the order
                // detail screen; the "fragment" extra names the caller.
                OrderModel model = new OrderModel();
                model.setOrderNo(orderModel.getOrderNo());
                model.setId(orderModel.getId());
                Intent intent = new Intent(this, OrderInfoActivity.class);
                intent.putExtra("fragment", "ExceptionOrderDeail");
                intent.putExtra("OrderModel", model);
                startActivity(intent);
                break;
            case R.id.tv_appoint://指派技工

                // Disabled so a second tap cannot open the chooser twice; it is re-enabled in
                // onActivityResult when no worker comes back, or in the reassignment callbacks.
                tvAppoint.setEnabled(false);
                Intent in = new Intent(ExceptionOrderDeailActivity.this, ChooseWorkerActivity.class);
                in.putExtra("tag","ExceptionOrderDeailActivity");
                startActivityForResult(in,CHOOSS_WORKER_CODD);

                break;
            case R.id.tv_confirm://确认

                // Does nothing when the confirm label is empty; otherwise the button stays
                // disabled until the form returns.
                if (orderModel != null && !TextUtils.isEmpty(tvConfirm.getText().toString())) {
                    tvConfirm.setEnabled(false);
                    startActivityForResult(new Intent(ExceptionOrderDeailActivity.this, ExceptionFormActivity.class).putExtra("orderModel", orderModel), CONFIRM_CODD);


                }
                break;

            case R.id.tv_add://保存异常跟进
                // An empty note keeps the dialog open with a toast; a non-empty one disables tvAdd
                // until saveFollowUp's request completes, then closes the dialog.
                final ExceptionInputDialog dialog = new ExceptionInputDialog(this);
                dialog.setOnCallBackStr(new ExceptionInputDialog.CallBackStr() {
                    @Override
                    public void onCallBackStr(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            tvAdd.setEnabled(false);
                            saveFollowUp(str);
                            dialog.dismiss();
                        } else {
                            ToastUtil.showToast(ExceptionOrderDeailActivity.this, "内容不能为空");
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Request codes that let onActivityResult tell the worker chooser's result from the form's
     * result.
     */
    private final int CHOOSS_WORKER_CODD = 500;
    private final int CONFIRM_CODD = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned worker starts the reassignment; a missing intent or worker means nothing was
        // picked, so the assign button is enabled again.
        if (requestCode == CHOOSS_WORKER_CODD) {
            if (data != null) {
                WorkerModel workerModel = (WorkerModel) data.getSerializableExtra("worker");
                if (workerModel != null) {
                    transferCommit(workerModel.getUserId());
                } else {
                    tvAppoint.setEnabled(true);
                }
            } else {
                tvAppoint.setEnabled(true);
            }

        } else if (CONFIRM_CODD == requestCode) {
            // Result code 22 from the form makes this screen finish with result 1 for its own
            // caller; tvConfirm is re-enabled whether or not that happens.
            if (resultCode == 22) {
                setResult(1);
                finish();
            }
            tvConfirm.setEnabled(true);
        }
    }

    private void transferCommit(String userId) {

        // No request is sent for an empty worker id.
        if (TextUtils.isEmpty(userId))
            return;
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                progressDialog.dismiss();
                tvAppoint.setEnabled(true);
                // A successful reassignment finishes the screen with result 1, the same result the
                // form path uses.
                if (datas.isSuccess()) {
                    ToastUtils.toast(ExceptionOrderDeailActivity.this, "指派成功！");
                    setResult(1);
                    finish();
                } else {
                    ToastUtils.toast(ExceptionOrderDeailActivity.this, datas.getError_message());
                }

            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("另指派...", jsonData.toString());
                LoadResult<Object> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                tvAppoint.setEnabled(true);
                new RequestExceptionHandler(ExceptionOrderDeailActivity.this).handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);

        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.TRANSFER_ASSIGNEE());
        // The reassignment body pairs the order's task id with the chosen worker's user id and is
        // posted under the "byteData" key.
        Transfer transfer=new Transfer();

        transfer.memo = ("ab");
        transfer.taskId = (orderModel.getTaskId());
        transfer.userId = userId;

        requestData.addPostData("byteData",transfer);
        request.send();

    }

    /**
     * Holds the three values posted for a reassignment.
     */
    class Transfer{
        String memo, taskId, userId;
    }

    /**
     * Posts a new follow-up note. On success it reloads the whole list, so the new entry appears;
     * tvAdd is re-enabled on success, on an error result, and on failure.
     */
    private void saveFollowUp(String str) {
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                progressDialog.dismiss();
                tvAdd.setEnabled(true);
                if (datas.isSuccess()) {
                    getFollowUpList();
                } else {
                    ToastUtils.toast(ExceptionOrderDeailActivity.this, datas.getError_message());

                }

            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("保存跟进记录", jsonData.toString());
                LoadResult<Object> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                tvAdd.setEnabled(true);
                new RequestExceptionHandler(ExceptionOrderDeailActivity.this).handlerException(failData);

            }
        };

        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);

        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SAVE_FOLLOW_UP());
        Record record=new Record();

        record.followContent = str;
        // This objectType and objectId pair matches the query in getFollowUpList, which is how
        // saved notes are read back.
        record.objectType ="ExceptionWorkFlow";
        record.objectId = orderModel.getFlowId();

        requestData.addPostData("byteData",record);
        request.send();
    }

    /**
     * Holds the three values posted for a follow-up note.
     */
    class Record{
        String followContent, objectType, objectId;
    }

    /**
     * Replaced as a whole by each successful follow-up load rather than merged.
     */
    private List<FollowUpRecordBean> dataList = new ArrayList<>();

    /**
     * 查看跟进列表
     */
    public void getFollowUpList() {
        // A fresh event per call carries the success flag and message from the parsing step to the
        // finish step.
        event = new RequestJsonDataEvent<>();
        RequestHandler<List<FollowUpRecordBean>> requestHandler = new RequestHandler<List<FollowUpRecordBean>>() {
            @Override
            public void onRequestFinish(List<FollowUpRecordBean> datas) {
                if (event.success) {
                    dataList = datas;
                    mAdapter.setDatas(dataList);
                } else {
                    ToastUtil.showToast(ExceptionOrderDeailActivity.this, event.message);
                }
            }

            @Override
            public List<FollowUpRecordBean> processOriginData(JsonData jsonData) {
                Log.d("TEST", "跟进记录: " + jsonData.toString());
                List<FollowUpRecordBean> listInfos = new ArrayList<>();
                LoadResult<List<FollowUpRecordBean>> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<FollowUpRecordBean>>>() {
                        }.getType());
                if (r != null) {
                    event.data = listInfos;
                    // onRequestFinish only receives the list, so the success flag and message are
                    // copied into event, letting it tell an empty success from a failure.
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
                }
                return r.getData();
            }

            @Override
            public void onRequestFail(FailData failData) {
                new RequestExceptionHandler(ExceptionOrderDeailActivity.this).handlerException(failData);
            }
        };
        SimpleRequest<List<FollowUpRecordBean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.FOLLOW_UP_LIST());
        // Asks for page 1 with a page size of 100, so only the first 100 records the server
        // returns are listed.
        requestData.addHeader("pageNum", 1);
        requestData.addHeader("pageSize", 100);
        // Follow-ups are looked up by the order's flow id under the same object type that
        // saveFollowUp writes.
        requestData.addQueryData("objectId", orderModel.getFlowId());
        requestData.addQueryData("objectType", "ExceptionWorkFlow");

        request.send();
    }
}
