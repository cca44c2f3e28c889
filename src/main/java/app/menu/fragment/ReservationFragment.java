/*
 * Shows a pull-to-refresh, paged list of reservation orders and lets the user tick orders and
 * dispatch them, one row or a batch at a time, to a worker picked in ChooseWorkerActivity.
 * ReservationListData loads pages into the page info it shares with the adapter and reports back
 * through RequestJsonDataEvent or ErrorMessageDataEvent, which end the refresh or load-more,
 * switch the empty layout and re-enable the list. Row holders report checkbox changes through
 * checkedChange and checkedAll, and post a ReservationBean on the default EventBus for the per-row
 * reschedule and dispatch buttons. The worker choice comes back through onActivityResult, which
 * builds a ReservationSubmitBean and posts it in commitReservationData; on success the list is
 * reloaded. pendingList is disabled while a request or the reschedule dialog is pending, and the
 * completion callbacks enable it again.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import app.menu.activity.AppointRedeoloyActivity;
import app.menu.activity.ChooseWorkerActivity;
import app.menu.activity.ExceptionOrderActivity;
import app.menu.activity.OrderInfoActivity;
import app.menu.activity.RedeoloyActivity;
import app.menu.bean.ReservationSubmitBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.SelectTimeDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.ChooseChangeFace;
import app.menu.face.SelectDateDialogFace;
import app.menu.holder.ReservationListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.LoadResult;
import app.menu.model.OrderAppointment;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.model.RedeoloyOrderModel;
import app.menu.model.ReservationBean;
import app.menu.model.ReservationListData;
import app.menu.model.WorkerModel;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The four interfaces are the fragment's callback points: a list tap opens order details,
 * ChooseChangeFace takes checkbox changes from the row holders, onClick handles the batch dispatch
 * button, and onDismiss opens AppointRedeoloyActivity with the joined strings built in onClick.
 */
public class ReservationFragment extends CubeFragment implements AdapterView.OnItemClickListener, ChooseChangeFace, View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Set by the cast in onAttach, so the host must be a RedeoloyActivity or attaching throws
     * ClassCastException; its serviceNo, districtNo and mixSearch are passed to the list data.
     */
    private RedeoloyActivity activity;
    // 下拉刷新
    private PtrFrameLayout refresh;
    // 加载更多
    private LoadMoreListViewContainer loadMore;
    // 数据类
    private ReservationListData listData;
    // 列表适配器
    private PagedListViewDataAdapter<ReservationBean> mAdapter;
    // 事件处理类
    private SimpleEventHandler handler;
    // loading
    private CustomProgressDialog progressDialog;
    //空布局
    private LinearLayout layEmpty;
    // 预约项目
    private ListView pendingList;
    // 选择的预约单数目
    private TextView tv_selectedOrder;
    // 派工
    private TextView tv_appointRedeoloy;
    /**
     * Holds the row whose dispatch button was pressed last; onActivityResult reads it for
     * RESULT_ITEM_REDEOLOY to know which single order to submit.
     */
    public ReservationBean mReservationBean;
    // 改时间的dialog
    public static SelectTimeDialog selectTimeDialog;

    /**
     * Request code for the single-row worker choice, kept apart from 50000 (batch button) and 0x04
     * (details and appoint screens) so onActivityResult can tell the three apart.
     */
    private int RESULT_ITEM_REDEOLOY = 30000;
    /**
     * Guards the reschedule dialog: cleared when a dialog is created, and set back when it is
     * dismissed or when reading the order data throws.
     */
    private boolean isShowDialog = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view here; the layout is inflated in onCreateView, which this class overrides
        // directly.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (RedeoloyActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reservation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog cannot be cancelled by the user, so every path that shows it must
        // also dismiss it: the list event handler, commitReservationData's failure paths, and
        // queryData.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        initView(view);
    }

    private void initView(View view) {
        layEmpty = (LinearLayout) findView(view, R.id.lay_empty);
        tv_selectedOrder = (TextView) findView(view, R.id.tv_selectedOrder);
        tv_appointRedeoloy = (TextView) findView(view, R.id.tv_appointRedeoloy);
        tv_appointRedeoloy.setOnClickListener(this);

        pendingList = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);
        pendingList.setOnItemClickListener(this);

        // 创建数据类
        listData = new ReservationListData(getContext(), 0, activity, activity.serviceNo, activity.districtNo, activity.mixSearch);

        // 创建适配器
        mAdapter = new PagedListViewDataAdapter<>();
        // This fragment is handed to each row holder, which is how checkbox taps reach
        // checkedChange and checkedAll.
        mAdapter.setViewHolderClass(this, ReservationListHolder.class, this);
        // The adapter and listData share one page info object, so rows loaded by listData appear
        // in the list once notifyDataSetChanged runs.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // 下拉刷新
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while pendingList is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The first page is fetched again, so the selection count label goes back to its
                // empty text.
                tv_selectedOrder.setText("未选择");
                listData.queryFirstPage();
            }
        });

        // 列表顶部留白
        View headerMarginView = new View(getContext());
        // The 5dp spacer is added as a non-selectable header, which shifts every list position by
        // one relative to the adapter, as onItemClick allows for.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        pendingList.addHeaderView(headerMarginView, null, false);
        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        // 列表数据事件处理
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                // The load-more footer is updated only for a successful event with flag 0; any
                // other event just stops the pull indicator and redraws.
                if (event.success && event.flag == 0) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
                // When no rows are loaded, the whole pull-to-refresh container is hidden and the
                // empty layout is shown instead.
                if (listData.getListPageInfo().isEmpty()) {
                    layEmpty.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                }
                // One second after the data arrives, the list is enabled again and the loading
                // dialog is closed; the check returns early if the host activity is gone or
                // finishing by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        pendingList.setEnabled(true);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, 1000);
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // A failed page load stops the pull indicator and shows the message in the
                // load-more footer, with error code 0.
                loadMore.loadMoreError(0, event.message);
            }
        };
        // Binds the handler to this fragment and registers it only if it is not registered yet, so
        // the list events above reach it.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();

        // 执行列表刷新
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh shows the header and runs onRefreshBegin, so the first page loads by
                // the same path as a manual pull, 150 ms after setup.
                refresh.autoRefresh(true);
            }
        }, 150);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        // The "fragment" extra tells OrderInfoActivity which list opened it; its result comes back
        // with request code 0x04 and is handled by the bit tests in onActivityResult.
        intent.putExtra("fragment", "ReservationFragment");
        // The list has one header view (the 5dp margin added in initView), so list positions are
        // offset by one from adapter indices; a tap on the header itself is ignored.
        ReservationBean item = mAdapter.getItem(position - 1);
        if (item != null) {
            OrderModel orderModel = new OrderModel();
            orderModel.setId(item.getId());
            orderModel.setOrderNo(item.getOrderNo());
            orderModel.setServiceMode(item.getServiceMode());
            intent.putExtra("OrderModel", orderModel);
            startActivityForResult(intent, 0x04);
        }
    }

    /**
     * Count of ticked rows, recomputed from scratch on each checkedChange call.
     */
    int pagCount;

    @Override
    public void checkedChange(int pos) {
        // Recounts the whole list instead of tracking changes; for example, with five rows of
        // which two are ticked, the label becomes "已选2单".
        pagCount = 0;
        int listLength = mAdapter.getListPageInfo().getListLength();
        for (int i = 0; i < listLength; i++) {
            ReservationBean item = mAdapter.getItem(i);
            if (item.isChoose()) {
                pagCount = pagCount + 1;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (pagCount == 0) {
            tv_selectedOrder.setText("未选择");
        } else {
            tv_selectedOrder.setText("已选" + pagCount + "单");
        }
    }

    /**
     * Treats pos as the first row of a group: the rows after it whose getMonth() is 0 belong to
     * the same group. Example: rows A(month 3), B(0), C(0), D(month 4) and checkedAll(0) with A's
     * text "全选" ticks A, B and C, stops at C because D's month is not 0, recounts, and sets A's
     * text to "取消".
     */
    @Override
    public void checkedAll(int pos) {
        int listLength = mAdapter.getListPageInfo().getListLength();
        String checkText = mAdapter.getItem(pos).getCheckText();
        for (int i = pos; i < listLength; i++) {
            ReservationBean item = mAdapter.getItem(i);
            if ("取消".equals(checkText)) {
                item.setChoose(false);
            } else {
                item.setChoose(true);
            }
            // Keep going while the next row still belongs to this group; the last row of the list
            // always ends the group.
            if (i != listLength - 1 && mAdapter.getItem(i + 1).getMonth() == 0) {
                continue;
            }
            checkedChange(pos);
            if ("取消".equals(checkText)) {
                mAdapter.getItem(pos).setCheckText("全选");
            } else {
                mAdapter.getItem(pos).setCheckText("取消");
            }
            break;
        }
    }

    /**
     * Comma-joined values of the ticked rows, each entry followed by a comma, e.g. ids 12 and 15
     * give "12,15,"; built in onClick and read in onDismiss, and null until onClick first runs.
     */
    String ids, serviceNo, times;

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(getActivity(), "AppoinWorkerListBatchDispatching");
        RedeoloyOrderModel pagModel = new RedeoloyOrderModel();
        BigDecimal totalMoney = new BigDecimal(0);
        BigDecimal totalVolume = new BigDecimal(0);
        BigDecimal totalWeight = new BigDecimal(0);
        int orderNum = 0;
        int listLength = mAdapter.getListPageInfo().getListLength();
        ids = "";
        serviceNo = "";
        times = "";
        // Sums cargo price, volume and weight over the ticked rows; a null amount is skipped, so
        // it counts as zero.
        for (int i = 0; i < listLength; i++) {
            ReservationBean item = mAdapter.getItem(i);
            if (item.isChoose()) {
                ids = ids + item.getId() + ",";
                serviceNo = serviceNo + item.getServiceNo() + ",";
                times = times + item.getOperationTime() + ",";
                orderNum = orderNum + 1;
                if (item.getCargoPrice() != null) {
                    totalMoney = totalMoney.add(item.getCargoPrice());
                }
                if (item.getTotalVolume() != null) {
                    totalVolume = totalVolume.add(item.getTotalVolume());
                }
                if (item.getTotalWeight() != null) {
                    totalWeight = totalWeight.add(item.getTotalWeight());
                }
            }
        }
        // An empty id string means no row is ticked, so the user is asked to pick orders and no
        // screen is opened.
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.toast(getContext(), "请先选择订单");
            return;
        } else {
            pagModel.setOrderNum(orderNum);
            pagModel.setTotalMoney(totalMoney);
            pagModel.setTotalVolume(totalVolume);
            pagModel.setTotalWeight(totalWeight);
            Intent intent = new Intent(activity, ChooseWorkerActivity.class);
            intent.putExtra("tag", "ReservationFragment");
            intent.putExtra("pagModel", pagModel);
            // Request code 50000 sends the result to the batch branch of onActivityResult.
            startActivityForResult(intent, 50000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Batch path: a worker was chosen for every row that is ticked at the time the result
        // arrives.
        if (requestCode == 50000) {
            if (resultCode == 0x01) {
                Log.d("TEST", "选择师傅回调");
                if (data != null) {
                    WorkerModel worker = (WorkerModel) data.getSerializableExtra("worker");
                    if (worker == null || mAdapter == null) {
                        return;
                    }
                    ReservationSubmitBean mReservationSubmitBean = new ReservationSubmitBean();
                    List<ReservationSubmitBean.DistributionsBean> list = new ArrayList<>();
                    int listLength = mAdapter.getListPageInfo().getListLength();
                    for (int i = 0; i < listLength; i++) {
                        ReservationBean item = mAdapter.getItem(i);
                        if (item.isChoose()) {
                            ReservationSubmitBean.DistributionsBean be = new ReservationSubmitBean.DistributionsBean();
                            be.setId(item.getId());
                            be.setServiceMode(item.getServiceMode());
                            list.add(be);
                        }
                    }
                    mReservationSubmitBean.setDistributions(list);
                    mReservationSubmitBean.setBranchUserId(worker.getId());
                    if (mReservationSubmitBean != null) {
                        // The list stays disabled until commitReservationData's callbacks or the
                        // reload that follows enable it again.
                        pendingList.setEnabled(false);
                        commitReservationData(mReservationSubmitBean);
                    }

                } else {
                    ToastUtils.toast(getContext(), "请选择师傅");
                    return;
                }
            }
        } else if (requestCode == RESULT_ITEM_REDEOLOY) {
            if (resultCode == 0x01) {
                Log.d("TEST", "item选择师傅回调");
                if (data != null) {
                    WorkerModel worker = (WorkerModel) data.getSerializableExtra("worker");
                    if (worker == null || mReservationBean == null) {
                        return;
                    }
                    ReservationSubmitBean mReservationSubmitBean = new ReservationSubmitBean();
                    List<ReservationSubmitBean.DistributionsBean> list = new ArrayList<>();

                    ReservationSubmitBean.DistributionsBean be = new ReservationSubmitBean.DistributionsBean();
                    be.setId(mReservationBean.getId());
                    be.setServiceMode(mReservationBean.getServiceMode());
                    list.add(be);
                    mReservationSubmitBean.setDistributions(list);
                    mReservationSubmitBean.setBranchUserId(worker.getId());
                    if (mReservationSubmitBean != null) {
                        pendingList.setEnabled(false);
                        commitReservationData(mReservationSubmitBean);
                    }
                } else {
                    ToastUtils.toast(getContext(), "请选择师傅");
                    return;
                }
            }
        } else if ((resultCode & 0x01) == 0x01) {

            progressDialog.show();
            pendingList.setEnabled(false);
            listData.refresh();// 刷新列表
        } else if ((resultCode & 0x40) == 0x40) {// 异常单解决
            Intent intent = new Intent(activity, ExceptionOrderActivity.class);
            activity.startActivity(intent);
            // Finishing the host activity closes this list along with it.
            activity.finish();
        } else {
            // Any other result only makes the list tappable again.
            pendingList.setEnabled(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes the comma-joined ids, service numbers and operation times from the last onClick,
        // and uses request code 0x04, so the result comes back through the bit tests in
        // onActivityResult.
        Intent intent = new Intent(getContext(), AppointRedeoloyActivity.class);
        intent.putExtra("orderids", ids);
        intent.putExtra("serviceNo", serviceNo);
        intent.putExtra("times", times);
        startActivityForResult(intent, 0x04);
    }

    /**
     * 提交派工数据
     */
    private void commitReservationData(final ReservationSubmitBean model) {
        // On success the dialog stays up; it is closed by the list event handler one second after
        // the reload. The failure paths close it at once.
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                // Success clears the selection label and reloads the list, keeping it disabled
                // until the reload event enables it.
                if (datas.isSuccess()) {
                    tv_selectedOrder.setText("未选择");
                    ToastUtils.toast(getContext(), "操作成功！");
                    pendingList.setEnabled(false);
                    // 刷新列表
                    listData.refresh();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                    progressDialog.dismiss();
                    pendingList.setEnabled(true);
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("派工...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<Object> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Network or server failures are passed to RequestExceptionHandler, then the
                // dialog is closed and the list enabled so the user can retry.
                RequestExceptionHandler handler = new RequestExceptionHandler(activity);
                handler.handlerException(failData);

                progressDialog.dismiss();
                pendingList.setEnabled(true);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.APPOINT_DISTRIBUTIONS());
        // The whole submit bean is posted under the key "byteData"; how it is encoded is left to
        // RequestData.
        requestData.addPostData("byteData", model);
        request.send();
    }

    SelectDateDialogFace selectDateDialogFace = new SelectDateDialogFace() {
        @Override
        public void selectTime(String timeYT, String timeFL) {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means row button events reach
        // onEvent(ReservationBean) only while the fragment is started; list data arrives through
        // the separate EventCenter handler.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 单个显示订单选择点击
     *
     * @param model
     */
    public void onEvent(ReservationBean model) {

        // A second tap that comes too quickly after the first is dropped.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Button type 1 opens the reschedule dialog, 2 starts a single-row dispatch, and any other
        // value is ignored.
        switch (model.getButtonType()) {
            case 1:// 改约时间
                LogUtils.d("TEST", "收到派工改约时间消息");
                queryData(model);
                break;
            case 2:// 跳转选择工人
                LogUtils.d("TEST", "收到派工操作消息");
                // Stored so the worker result for RESULT_ITEM_REDEOLOY knows which order to
                // submit.
                mReservationBean = model;
                RedeoloyOrderModel pagModel = new RedeoloyOrderModel();
                BigDecimal totalMoney = new BigDecimal(0);
                BigDecimal totalVolume = new BigDecimal(0);
                BigDecimal totalWeight = new BigDecimal(0);
                if (model.getCargoPrice() != null) {
                    totalMoney = totalMoney.add(model.getCargoPrice());
                }
                if (model.getTotalVolume() != null) {
                    totalVolume = totalVolume.add(model.getTotalVolume());
                }
                if (model.getTotalWeight() != null) {
                    totalWeight = totalWeight.add(model.getTotalWeight());
                }
                // A single order: the count is 1 and each total is the row's own value, or zero
                // when that value is null.
                pagModel.setOrderNum(1);
                pagModel.setTotalMoney(totalMoney);
                pagModel.setTotalVolume(totalVolume);
                pagModel.setTotalWeight(totalWeight);
                Intent intent = new Intent(activity, ChooseWorkerActivity.class);
                intent.putExtra("tag", "ReservationFragment");
                intent.putExtra("pagModel", pagModel);
                startActivityForResult(intent, RESULT_ITEM_REDEOLOY);
                MobclickAgent.onEvent(getActivity(), "AppoinWorkerListDispatching");
                break;

            default:
                break;
        }
    }

    /**
     * 查询改约订单详情
     */
    private void queryData(final ReservationBean model) {
        // Fetches the full order details first, because the reschedule dialog is built from the
        // server's order data and not from the list row.
        progressDialog.show();
        pendingList.setEnabled(false);

        RequestHandler<LoadResult<OrderInfoModel>> requestHandler = new RequestHandler<LoadResult<OrderInfoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<OrderInfoModel> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    if (datas.getData() != null) {

                        // When a dialog is already showing, no new one is built; only the dismiss
                        // listener below is set again on the existing dialog.
                        if (isShowDialog) {
                            isShowDialog = false;
                            try {
                                List<OrderAppointment> appointmentList = datas.getData().getAppointmentList();
                                if (appointmentList == null || appointmentList.size() == 0) {
                                } else {
                                    // The last entry of the appointment list is attached to the
                                    // order data so the dialog starts from it; an empty or null
                                    // list leaves the order data unchanged.
                                    OrderAppointment orderAppointment = appointmentList.get(appointmentList.size() - 1);
                                    datas.getData().getOrderData().getOrderData().setOrderAppointment(orderAppointment);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the nested order data stops here:
                                // the guard is reset, the list enabled, and no dialog is shown.
                                e.printStackTrace();
                                isShowDialog = true;
                                pendingList.setEnabled(true);
                                return;
                            }
                            // The service mode comes from the list row, not from the fetched
                            // details.
                            datas.getData().getOrderData().getOrderData().setServiceMode(model.getServiceMode());
                            selectTimeDialog = new SelectTimeDialog(activity, selectDateDialogFace, datas.getData().getOrderData());
                            selectTimeDialog.show();
                        }
                        // Closing the dialog resets the guard and enables the list again.
                        selectTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isShowDialog = true;
                                pendingList.setEnabled(true);
                            }
                        });
                    }
                } else {
                    // The loading dialog was already closed at the top of this method, so only the
                    // list needs enabling.
                    ToastUtils.toast(getContext(), datas.getError_message());
                    pendingList.setEnabled(true);
                }
            }

            @Override
            public LoadResult<OrderInfoModel> processOriginData(JsonData jsonData) {
                Log.d("通用订单详情...", jsonData.toString());
                // The dialog is closed here as soon as the raw data arrives, and again at the
                // start of onRequestFinish.
                progressDialog.dismiss();
                Gson gson = new Gson();
                LoadResult<OrderInfoModel> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<OrderInfoModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
                progressDialog.dismiss();
                pendingList.setEnabled(true);
            }
        };
        SimpleRequest<LoadResult<OrderInfoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_INFO());
        // The detail query identifies the order by its id, the assigned worker's id and the row's
        // service mode, sent as serviceTypeCode.
        requestData.addQueryData("orderId", model.getId());
        requestData.addQueryData("assignId", model.getAssignWorkerId());
        requestData.addQueryData("serviceTypeCode", model.getServiceMode());
        request.send();
    }
}
