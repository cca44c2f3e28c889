/*
 * Shows a worker's pending orders in a paged list with pull-to-refresh, and runs the actions
 * started from each order. PendingOrderListData loads the pages, and each result comes back as an
 * event to the SimpleEventHandler, which updates the adapter, the footer and the empty view.
 * EventBus delivers two other kinds of event: OrderModel button taps, and OrderMsg signals that
 * show or hide the loading dialog. An action tap goes through a server time-limit check in
 * limitTime; ContinueOperation then picks pickup, check-in or signing from the order state, and
 * each commit starts a one-minute lock held in handlerMsg and isCanContinue. Results from the
 * detail and signing screens arrive in onActivityResult, which reloads the list or opens another
 * screen depending on which bits of the result code are set.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.CarofIngActivity;
import app.menu.activity.ExceptionOrderActivity;
import app.menu.activity.OrderActivity;
import app.menu.activity.OrderInfoActivity;
import app.menu.activity.SignActivity;
import app.menu.activity.TransferVerifyActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.SignVerifyBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintsDialog;
import app.menu.dialog.OperationDialog;
import app.menu.dialog.SelectTimeDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.LimitTimeBean;
import app.menu.event.OrderMsg;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.SelectDateDialogFace;
import app.menu.holder.OrderListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.LoadResult;
import app.menu.model.OrderAppointment;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.model.OrderVerifiy;
import app.menu.model.PendingOrderListData;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.LogUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Map;

/**
 * 待办订单列表
 */

public class PendingOrderFragment extends CubeFragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so one reference is shared by every instance of this fragment; queryData type 0
     * replaces it with a new dialog and then sets a dismiss listener on it.
     */
    public static SelectTimeDialog selectTimeDialog;

    private LinearLayout layEmpty;          // 空页面
    private TextView tvEmpty;               // 文字描述

    /**
     * The refresh frame wraps the list; when a load returns no orders, it is hidden and layEmpty
     * is shown in its place.
     */
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private ListView pendingList;

    /**
     * Arguments handed in through onEnter. Its "tag" decides whether activity is set and is passed
     * to the item holder and the detail screen; with "isCarrySearchData" true it also carries the
     * search filters.
     */
    private Map<String, Object> dataMap;
    /**
     * Owning screen, set in onAttach only when the tag is present and is not "finish"; used to
     * start other screens and to call query().
     */
    private OrderActivity activity;

    /**
     * Source of the list pages. Its page info backs mAdapter, and refresh(), queryFirstPage() and
     * queryNextPage() start the loads whose outcome arrives at handler.
     */
    private PendingOrderListData listData;
    private PagedListViewDataAdapter<OrderModel> mAdapter;

    /**
     * Shown while queryData fetches order details. mDialog below is shown and hidden only through
     * OrderMsg events.
     */
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog mDialog;
    private SimpleEventHandler handler;

    /**
     * A value of 1 sends the 0x4000 result to TransferVerifyActivity; any other value sends it to
     * CarofIngActivity.
     */
    private int isAdmin = 0;/*默认不是机构管理员*/

    /**
     * Search filters. They stay empty unless dataMap has isCarrySearchData set to true, and are
     * handed to PendingOrderListData once, in initView.
     */
    private String searchAllotStartTime = "";
    private String searchAllotEndTime = "";
    private String searchDoorStartDate = "";
    private String searchDoorEndDate = "";
    private String serviceNos = "";
    private String ordertypes = "";

    /*是否可以继续操作(一分钟内只能操作一次)*/
    private boolean isCanContinue = true;
    /**
     * Uses the Looper of the thread that constructs the fragment. Message 0 locks operations and
     * message 1 unlocks them; startTime sends 0 at once and schedules runnable to send 1 sixty
     * seconds later.
     */
    private Handler handlerMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isCanContinue = false;
                    break;
                case 1:
                    isCanContinue = true;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posted by startTime with a 60000 ms delay; removing it from handlerMsg cancels that pending
     * unlock.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handlerMsg.sendEmptyMessage(1);
        }
    };

    /**
     * Callback passed to every SelectTimeDialog opened here; its selectTime takes no action in
     * this class.
     */
    SelectDateDialogFace selectDateDialogFace = new SelectDateDialogFace() {
        @Override
        public void selectTime(String str_date, String str_time) {

        }
    };
    /**
     * limitTimeHandle is false while a time-limit request is in flight, so further taps are
     * ignored until onRequestFinish or onRequestFail sets it back. isShowDialog is false while a
     * reschedule dialog is open, so a second queryData(0, ...) opens no other; the dismiss
     * listener resets it.
     */
    private boolean limitTimeHandle = true;
    private boolean isShowDialog = true;

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("PendingOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PendingOrderFragment");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The real view comes from onCreateView below, which inflates order_fragment.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // activity stays null unless dataMap carries a tag other than "finish". Any exception
            // here, including one from a map that onEnter has not yet set, is caught and leaves it
            // unset.
            if (dataMap.containsKey("tag")) {
                String tagValue = (String) dataMap.get("tag");
                if (!"finish".equals(tagValue)) {
                    this.activity = (OrderActivity) activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers onEvent(OrderModel) and onEvent(OrderMsg) as subscribers on the default bus;
        // onDestroy unregisters them.
        EventBus.getDefault().register(this);
        /** 保存机构信息 */
        isAdmin = LoadPlatFormApplication.instance.getClient().getUser().getIsAdmin();
        initView(view);// 初始化视图

    }

    private void initView(View view) {
        layEmpty = (LinearLayout) findView(view, R.id.lay_empty);
        tvEmpty = (TextView) findView(view, R.id.tv_empty);

        progressDialog = new CustomProgressDialog(getContext(), "加载中", R.anim.frame);
        mDialog = new CustomProgressDialog(getContext(), "加载中", R.anim.frame);
        // Touching outside cannot close mDialog, so it stays up until an OrderMsg of type 0 hides
        // it.
        mDialog.setCanceledOnTouchOutside(false);
        pendingList = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);

        pendingList.setOnItemClickListener(this);
        String tag = "";

        if (null != dataMap && dataMap.containsKey("tag")) {
            tag = (String) dataMap.get("tag");

            try {
                // Unboxing a missing flag throws, and the catch keeps all six filters at "". With
                // the flag true the filters are read one by one, so an exception partway through
                // leaves the earlier ones set.
                boolean isCarrySearchData = (boolean) dataMap.get("isCarrySearchData");
                if (isCarrySearchData) {
                    searchAllotStartTime = (String) dataMap.get("searchAllotStartTime");
                    searchAllotEndTime = (String) dataMap.get("searchAllotEndTime");
                    searchDoorStartDate = (String) dataMap.get("searchDoorStartDate");
                    searchDoorEndDate = (String) dataMap.get("searchDoorEndDate");
                    serviceNos = (String) dataMap.get("serviceNos");
                    ordertypes = (String) dataMap.get("ordertypes");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must come after the filters are read: they are passed here as values, and later changes
        // to the fields do not reach the list data.
        listData = new PendingOrderListData(getContext(), dataMap, searchAllotStartTime, searchAllotEndTime, searchDoorStartDate, searchDoorEndDate, serviceNos, ordertypes);

        mAdapter = new PagedListViewDataAdapter<>();
        // tag is "" when dataMap has no tag; the holder receives this fragment and the tag.
        mAdapter.setViewHolderClass(this, OrderListHolder.class, tag);                               // 适配器
        mAdapter.setListPageInfo(listData.getListPageInfo());                                        // listview数据源

        // Keeps the refresh header visible for at least 100 ms, even when a load finishes sooner.
        refresh.setLoadingMinTime(100);     // 加载最小时间
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 列表是否可以下拉刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads from the first page; the outcome arrives later at handler,
                // which calls refreshComplete.
                listData.queryFirstPage();      // 下拉刷新
            }
        });

        // A 5 dp spacer added as a non-selectable list header. It takes list position 0, so each
        // adapter index is the list position minus one (see onItemClick).
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        pendingList.addHeaderView(headerMarginView, null, false);

        loadMore.useDefaultFooter();
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView once an adapter is set.
        pendingList.setAdapter(mAdapter);
        // Reaching the end of the list calls queryNextPage; loadMoreFinish in handler then tells
        // the container whether more pages remain.
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMore) {
                listData.queryNextPage();
            }
        });

        // Receives load outcomes through EventCenter, which binds it to this fragment below.
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                // On success the list is re-enabled (onActivityResult disables it before a
                // reload), the header and footer are finished, and the view switches to layEmpty
                // when no orders came back.
                if (event.success) {
                    pendingList.setEnabled(true);
                    refresh.refreshComplete();
                    // The first argument tells the footer whether the list is empty, the second
                    // whether another page can be loaded.
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());

                    mAdapter.notifyDataSetChanged();

                    if (listData.getListPageInfo().isEmpty()) {
                        layEmpty.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure only the header is closed; the footer and the empty view stay as
                    // they were.
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
                // A bare OrderMsg with no type set follows every outcome; onEvent(OrderMsg) hides
                // mDialog for type 0 and shows it for type 1.
                EventBus.getDefault().post(new OrderMsg());
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Errors come as a separate event: the header is closed and the footer shows
                // event.message.
                loadMore.loadMoreError(0, event.message);
                EventBus.getDefault().post(new OrderMsg());
            }
        };
        // Binds handler to this fragment through EventCenter and registers it unless it is already
        // registered.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // First load: after 150 ms, autoRefresh opens the header and fires onRefreshBegin, which
        // runs queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    /**
     * Item子数据点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ClickUtils drops a quick repeat tap, so one tap opens one detail screen.
        if (!ClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent(getContext(), OrderInfoActivity.class);
            if (null != dataMap && dataMap.containsKey("tag")) {
                intent.putExtra("fragment", (String) dataMap.get("tag"));
            }
            // Minus one for the spacer header: tapping the first order gives position 1, which is
            // adapter item 0.
            OrderModel orderModel = mAdapter.getItem(position - 1);
            intent.putExtra("OrderModel", orderModel);// 序列化对象
            // Request code 1; onActivityResult decodes the detail screen's result code.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are tested as bit flags, in this order, and only the first match runs. 1,
        // or RESULT_OK (-1, all bits set), reloads the list; 65 has bits 0 and 6 set but still
        // takes only the reload branch; 64 opens ExceptionOrderActivity; 0x4000 opens a follow-up
        // screen; RESULT_CANCELED (0) matches none.
        if ((resultCode & 1) == 1) {
            /** 显示加载框 */
            OrderMsg msg = new OrderMsg();
            // Type 1 shows mDialog and the list is disabled until the reload's event re-enables
            // it.
            msg.setMsgType(1);
            EventBus.getDefault().post(msg);
            pendingList.setEnabled(false);
            listData.refresh();
        } else if ((resultCode & 0x40) == 64) {
            // Opens the exception-order screen and closes the owning screen behind it.
            Intent intent = new Intent(activity, ExceptionOrderActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if ((resultCode & 0x4000) == 0x4000) {
            // Admins (isAdmin 1) go to TransferVerifyActivity; everyone else goes to
            // CarofIngActivity.
            if (isAdmin == 1) {
                startActivity(new Intent(getContext(), TransferVerifyActivity.class));
            } else {
                startActivity(new Intent(getContext(), CarofIngActivity.class));
            }
            /** 显示加载框 */
            OrderMsg msg = new OrderMsg();
            msg.setMsgType(1);
            EventBus.getDefault().post(msg);
            pendingList.setEnabled(false);
            listData.refresh();
            // After starting this list's reload, asks the owning OrderActivity to run its own
            // query.
            activity.query();
        }
    }


    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // A null argument keeps the previous map; any other value is cast unchecked to a Map.
        if (null != data) {
            dataMap = (Map<String, Object>) data;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通过item按钮点击事件并弹出Dialog
     *
     * @param model 点击item按钮的数据
     */
    public void onEvent(final OrderModel model) {
        try {
            // Button type 1 opens the reschedule dialog through queryData(0). Type 2 runs the
            // time-limit check, or first asks for confirmation when the last commit was less than
            // a minute ago. Any exception here is caught and printed.
            switch (model.getButtonType()) {
                case 1:
                    /** 弹出改约时间 */
                    LogUtils.d("TEST", "收到改约时间消息");
                    queryData(0, model);
                    break;
                case 2:
                    /** 上门签到,签名,提货,弹出操作框 */
                    LogUtils.d("TEST", "收到操作消息");
                    // When unlocked, the server check runs and shows its message if there is one.
                    // When locked, a local reminder shows first; choosing to continue runs the
                    // check without showing the server's message (isShowDialog false).
                    if (isCanContinue) {
                        limitTime(model, true);
                    } else {
                        final OperationDialog operationDialog = new OperationDialog(getActivity());
                        operationDialog.setContext("温馨提示", "亲爱的师傅：<br> &emsp&emsp 您订单处理得太快拉~，歇会儿再操作吧。", null);
                        operationDialog.setButtonText("歇会儿", "继续操作");
                        operationDialog.show();
                        operationDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancels the scheduled unlock; the commit chosen next calls
                                // startTime, which locks again and schedules a fresh unlock.
                                handlerMsg.removeCallbacks(runnable);
                                limitTime(model, false);
                                operationDialog.dismiss();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息类型关闭(0)或显示(1)加载框
     */
    public void onEvent(OrderMsg msg) {
        // Type 1 shows mDialog, type 0 hides it, and other types are ignored.
        switch (msg.getMsgType()) {
            case 0:
                mDialog.dismiss();

                break;

            case 1:
                mDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * 开始计时
     */
    private void startTime() {
        // Locks at once through message 0, then schedules runnable, which sends 1 after 60000 ms.
        handlerMsg.sendEmptyMessage(0);
        handlerMsg.postDelayed(runnable, 60000);
    }

    /**
     * 判断是否限制时间
     *
     * @param model 订单数据
     */
    public void limitTime(final OrderModel model, final boolean isShowDialog) {
        // Ignores calls while a check is in flight; both the finish and fail callbacks reset the
        // flag, so only one check runs at a time.
        if (limitTimeHandle) {
            limitTimeHandle = false;
            RequestHandler<LoadResult<LimitTimeBean>> handler = new RequestHandler<LoadResult<LimitTimeBean>>() {

                @Override
                public void onRequestFinish(LoadResult<LimitTimeBean> datas) {
                    if (datas.isSuccess()) {
                        // With a non-empty server message and isShowDialog true, the user must
                        // confirm before continuing. With an empty message, or isShowDialog false,
                        // the operation continues at once.
                        if (!TextUtils.isEmpty(datas.getData().getMessage()) && isShowDialog) {
                            final OperationDialog operationDialog = new OperationDialog(getActivity());
                            operationDialog.setContext("温馨提示", datas.getData().getMessage(), null);
                            operationDialog.setButtonText("歇会儿", "继续操作");
                            operationDialog.show();
                            operationDialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ContinueOperation(model);
                                    operationDialog.dismiss();
                                }
                            });
                        } else {
                            ContinueOperation(model);
                        }

                    } else {
                        // A failed result only shows its message; nothing continues.
                        ToastUtils.toast(getContext(), datas.getError_message());
                    }
                    // Reset after the outcome is handled, so the next tap can start another check.
                    limitTimeHandle = true;
                }

                @Override
                public LoadResult<LimitTimeBean> processOriginData(JsonData jsonData) {
                    Log.d("限时判断...", jsonData.toString());
                    Gson gson = new Gson();
                    // Gson parses the raw JSON into LoadResult<LimitTimeBean>; the anonymous
                    // TypeToken keeps the generic parameter, so getData() returns a LimitTimeBean.
                    LoadResult<LimitTimeBean> obj = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<LimitTimeBean>>() {
                    }.getType());
                    return obj;
                }

                @Override
                public void onRequestFail(FailData failData) {
                    // Resets the guard before handling the error, so a later tap can retry.
                    limitTimeHandle = true;
                    RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                    handler.handlerException(failData);
                }
            };
            /* 发送请求 */
            SimpleRequest<LoadResult<LimitTimeBean>> request = new SimpleRequest<>(handler);
            RequestData requestData = request.getRequestData();
            requestData.setRequestUrl(HttpUrls.ORDER_LIMIT_TIME());
            // The order id is the only query parameter.
            requestData.addQueryData("orderId", model.getId());
            request.send();
        }
    }

    /**
     * 请求成功,继续操作(上门签到,签名,提货)
     *
     * @param model 订单数据
     */
    public void ContinueOperation(final OrderModel model) {
        // Double-tap guard. State "570" asks to confirm pickup, "600" asks to confirm check-in,
        // "700" fetches order details for signing, and any other state does nothing.
        if (!ClickUtils.isFastDoubleClick()) {
            try {
                /** 根据状态跳转不同界面 */
                switch (model.getOrderState()) {
                    case "570":
                        /** 取消提货, 确定提货 */
                        final OperationDialog operationDialog = new OperationDialog(getActivity());
                        operationDialog.setContext("重要提示", "亲爱的师傅：<br> &emsp&emsp 请确认包件数、外包装是否完好、客户信息是否匹配之后再做提货操作。", null);
                        operationDialog.setButtonText("取消提货", "确定提货");
                        operationDialog.show();
                        operationDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the confirm button sends the commit; closing the dialog any
                                // other way sends nothing.
                                commitPickGood(model);
                                operationDialog.dismiss();
                            }
                        });
                        break;

                    case "600":
                        /** 取消上门, 确定上门 */
                        final OperationDialog commitVisitDialog = new OperationDialog(getActivity());
                        commitVisitDialog.setContext("重要提示", "亲爱的师傅：<br> &emsp&emsp 是否确认对订单" + model.getOrderNo() + "上门签到？", null);
                        commitVisitDialog.setButtonText("取消", "确定");
                        commitVisitDialog.show();
                        commitVisitDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commitVisit(model);
                                commitVisitDialog.dismiss();
                            }
                        });
                        break;

                    case "700":
                        /** 签名 */
                        queryData(1, model);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 查询当前订单详情 */
    private void queryData(final int type, final OrderModel model) {
        // Shown before sending; it is dismissed in processOriginData and again in onRequestFinish.
        progressDialog.show();
        RequestHandler<LoadResult<OrderInfoModel>> handler = new RequestHandler<LoadResult<OrderInfoModel>>() {

            @Override
            public void onRequestFinish(LoadResult<OrderInfoModel> data) {
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        switch (type) {
                            case 0:
                                // One reschedule dialog at a time: isShowDialog turns false here
                                // and back to true on dismiss, or at once if reading the
                                // appointments throws, in which case no dialog is shown.
                                if (isShowDialog) {
                                    isShowDialog = false;
                                    try {
                                        List<OrderAppointment> appointmentList = data.getData().getAppointmentList();
                                        if (appointmentList != null && appointmentList.size() != 0) {
                                            // The last appointment is attached; with three
                                            // appointments it is the one at index 2. A null or
                                            // empty list leaves the order data without one.
                                            OrderAppointment appointment = appointmentList.get(appointmentList.size() - 1);
                                            data.getData().getOrderData().getOrderData().setOrderAppointment(appointment);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        isShowDialog = true;
                                        return;
                                    }
                                    // The list item's service mode is copied into the detail
                                    // before the dialog is built from it.
                                    data.getData().getOrderData().getOrderData().setServiceMode(model.getServiceMode());
                                    selectTimeDialog = new SelectTimeDialog(activity, selectDateDialogFace, data.getData().getOrderData());
                                    selectTimeDialog.show();
                                }
                                // Runs even when no new dialog was opened, so it sets the listener
                                // again on the dialog already held in the static field.
                                selectTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        isShowDialog = true;
                                    }
                                });
                                break;

                            case 1:
                                if (data.getData() != null) {
                                    // With an empty verification list, signVerify asks the server
                                    // first, and on approval sign opens SignActivity with tag
                                    // "sign". With a non-empty list, sign runs at once and picks
                                    // the tag from the order source and the first entry's state.
                                    if (data.getData().getVerifiyList() == null || data.getData().getVerifiyList().size() <= 0) {
                                        signVerify(model, data.getData());
                                    } else {
                                        /** 跳转到(签字)界面 */
                                        try {
                                            sign(model, data.getData());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                } else {
                    ToastUtils.toast(getContext(), data.getError_message());
                }
            }

            @Override
            public LoadResult<OrderInfoModel> processOriginData(JsonData jsonData) {
                Log.d("通用订单详情...", jsonData.toString());
                // Closes the progress dialog as soon as the response is being parsed, before
                // onRequestFinish runs.
                progressDialog.dismiss();
                Gson gson = new Gson();
                LoadResult<OrderInfoModel> obj = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<OrderInfoModel>>() {
                }.getType());
                return obj;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A failed request is only passed to RequestExceptionHandler; no reschedule or
                // signing flow starts.
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        /* 发送请求 */
        SimpleRequest<LoadResult<OrderInfoModel>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_INFO());
        requestData.addQueryData("orderId", model.getId());
        requestData.addQueryData("assignId", model.getAssignWorkerId());
        requestData.addQueryData("serviceTypeCode", model.getServiceTypeCode());
        request.send();
    }

    /**
     * Body of the pickup POST, sent under the key "byteData"; assignId comes from the model's
     * assigned worker id and serviceTypeCode from its service mode.
     */
    class PickGood {
        String assignId;
        String serviceTypeCode;
    }

    /**
     * 确定提货(POST)
     */
    public void commitPickGood(final OrderModel model) {
        Log.d("提货", "********");
        // The one-minute lock starts before the request is sent, so it holds whether the request
        // succeeds or fails.
        startTime();
        MobclickAgent.onEvent(getContext(), "delivery");
        // Type 1 shows mDialog. It is hidden by the OrderMsg that follows the list reload on
        // success, or right away on a failed result or a failed request.
        OrderMsg msg = new OrderMsg();
        msg.setMsgType(1);
        EventBus.getDefault().post(msg);
        RequestHandler<LoadResult<String>> handler = new RequestHandler<LoadResult<String>>() {

            @Override
            public void onRequestFinish(LoadResult<String> data) {
                if (data.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    // Reloads the list; handler then posts the OrderMsg that hides mDialog.
                    listData.refresh();
                } else {
                    ToastUtils.toast(getContext(), data.getError_message());
                    EventBus.getDefault().post(new OrderMsg());
                }

            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("提货...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<String> obj = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
                }.getType());
                return obj;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
                EventBus.getDefault().post(new OrderMsg());
            }
        };
        /* 发送请求 */
        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_PICKGOODS());

        PickGood pick = new PickGood();
        pick.assignId = model.getAssignWorkerId();
        pick.serviceTypeCode = model.getServiceMode();
        requestData.addPostData("byteData", pick);
        request.send();
    }

    /**
     * 上门签到(POST)
     *
     * @param model OrderModel
     */
    public void commitVisit(final OrderModel model) {
        Log.d("TEST", "上门********");
        // Same one-minute lock and loading-dialog handling as the pickup commit.
        startTime();
        MobclickAgent.onEvent(getContext(), "door");
        OrderMsg msg = new OrderMsg();
        msg.setMsgType(1);
        EventBus.getDefault().post(msg);
        RequestHandler<LoadResult<String>> handler = new RequestHandler<LoadResult<String>>() {

            @Override
            public void onRequestFinish(LoadResult<String> data) {
                if (data.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    listData.refresh();
                } else {
                    ToastUtils.toast(getContext(), data.getError_message());
                    EventBus.getDefault().post(new OrderMsg());
                    Log.d("TEST", " 关闭 ******** ");
                }

            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("上门...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<String> obj = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
                }.getType());
                return obj;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
                EventBus.getDefault().post(new OrderMsg());
            }
        };
        /* 发送请求 */
        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        // The assigned worker id is appended to the check-in URL as the assignId query parameter.
        requestData.setRequestUrl(HttpUrls.ORDER_HOUSECALL() + "?assignId=" + model.getAssignWorkerId());
        requestData.addPostData("orderId", model.getAssignWorkerId());
        request.send();

    }

    /**
     * 根据订单来源和上一流程状态,进入不同签名界面
     */
    private void sign(OrderModel orderModel, OrderInfoModel model) {
        try {
            // The one-minute lock starts when a signing screen is about to open.
            startTime();
            MobclickAgent.onEvent(getContext(), "sign");
            String orderSource = orderModel.getOrderSource();// 获取订单来源
            // A switch on a null String throws NullPointerException, so a missing or empty source
            // becomes "default", which falls to the default branch.
            if (TextUtils.isEmpty(orderSource)) {
                orderSource = "default";
            }
            List<OrderVerifiy> verifiyList = model.getVerifiyList();
            // With no prior verification data, SignActivity opens with tag "sign".
            if (verifiyList == null || verifiyList.size() == 0) {
                // 当服务器没有上一流程数据时
                Intent intent = new Intent(activity, SignActivity.class);
                orderModel.setOrderInfoModel(model);
                intent.putExtra("tag", "sign");
                intent.putExtra("orderModel", orderModel);
                startActivityForResult(intent, 1);
            } else {
                MobclickAgent.onEvent(getActivity(), "ToDoOrderListVerificationSign");
                // 当服务器存在上一流程数据时
                OrderVerifiy orderVerifiy = verifiyList.get(0);
                int state = orderVerifiy.getState();// 上一流程状态
                // ORSE02 uses "JDsign" when the state is 0 and "sign" otherwise; ORSE01 uses
                // "check" for either state; other sources use "sign". Every branch attaches the
                // detail model to orderModel and uses request code 1, so onActivityResult handles
                // the outcome.
                switch (orderSource) {
                    case "ORSE02":
                        if (state == 0) {
                            Intent intent = new Intent(activity, SignActivity.class);
                            orderModel.setOrderInfoModel(model);
                            intent.putExtra("tag", "JDsign");
                            intent.putExtra("orderModel", orderModel);
                            startActivityForResult(intent, 1);

                        } else {
                            Intent intent = new Intent(activity, SignActivity.class);
                            orderModel.setOrderInfoModel(model);
                            intent.putExtra("tag", "sign");
                            intent.putExtra("orderModel", orderModel);
                            startActivityForResult(intent, 1);

                        }
                        break;
                    case "ORSE01":
                        if (state == 0) {
                            Intent intent = new Intent(activity, SignActivity.class);
                            orderModel.setOrderInfoModel(model);
                            intent.putExtra("tag", "check");
                            intent.putExtra("orderModel", orderModel);
                            startActivityForResult(intent, 1);

                        } else {
                            Intent intent = new Intent(activity, SignActivity.class);
                            orderModel.setOrderInfoModel(model);
                            intent.putExtra("tag", "check");
                            intent.putExtra("orderModel", orderModel);
                            startActivityForResult(intent, 1);

                        }
                        break;
                    default:
                        Intent intent = new Intent(activity, SignActivity.class);
                        orderModel.setOrderInfoModel(model);
                        intent.putExtra("tag", "sign");
                        intent.putExtra("orderModel", orderModel);
                        startActivityForResult(intent, 1);

                        break;

                }
            }
        } catch (Exception e) {
            // On any exception the stack trace is printed and no screen opens.
            e.printStackTrace();
        }
    }

    /**
     * 签名前验证,通过后进入签名界面
     */
    private void signVerify(final OrderModel orderModel, final OrderInfoModel orderInfo) {
        // A null model sends no request.
        if (orderModel != null) {
            String assignId = orderModel.getAssignWorkerId();

            RequestHandler<LoadResult<SignVerifyBean>> requestHandler = new RequestHandler<LoadResult<SignVerifyBean>>() {
                @Override
                public void onRequestFinish(LoadResult<SignVerifyBean> data) {
                    if (data.isSuccess()) {
                        if (data.getData() != null) {
                            // A true result continues to sign; false shows the server's cause in a
                            // HintsDialog and stops there.
                            if (data.getData().isResult()) {
                                try {
                                    sign(orderModel, orderInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                final HintsDialog dialog = new HintsDialog(getActivity(), data.getData().getCause());
                                dialog.show();
                                dialog.setOkOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        // A failed result only shows its error message as a toast.
                        ToastUtils.toast(getActivity(), data.getError_message());
                    }
                }

                @Override
                public LoadResult<SignVerifyBean> processOriginData(JsonData jsonData) {
                    Log.d("签名验证 = ", jsonData.toString());
                    Gson gson = new Gson();
                    LoadResult<SignVerifyBean> obj = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<SignVerifyBean>>() {
                    }.getType());
                    return obj;
                }

                @Override
                public void onRequestFail(FailData failData) {
                    RequestExceptionHandler handler = new RequestExceptionHandler(getActivity());
                    handler.handlerException(failData);
                }
            };
            /* 发送请求 */
            SimpleRequest<LoadResult<SignVerifyBean>> request = new SimpleRequest<>(requestHandler);
            RequestData requestData = request.getRequestData();
            // assignId travels only as a URL query parameter; this request has no post data.
            requestData.setRequestUrl(HttpUrls.ORDER_SIGN_VERIFY() + "?assignId=" + assignId);
            request.send();
        }
    }
}
