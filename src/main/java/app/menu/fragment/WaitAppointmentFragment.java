/*
 * Shows a paged, pull-to-refresh list of orders awaiting appointment inside a RedeoloyActivity,
 * lets the user tick orders one at a time or by group, and opens AppointRedeoloyActivity for one
 * or several orders. WaitRedeployListData fetches the pages, and results come back through a
 * SimpleEventHandler registered with EventCenter, which ends the refresh, updates the footer and
 * switches the empty view. The selection is stored on the AppointOrderModel items: checkedChange
 * recounts them into pagCount, and onClick joins the ids, service numbers and times of the chosen
 * items into comma-terminated strings. A separate EventBus subscription, live between onStart and
 * onStop, handles AppointOrderModel events whose button type is 2. A returning screen with result
 * code 4 triggers a reload under a blocking progress dialog.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.AppointRedeoloyActivity;
import app.menu.activity.ExceptionOrderActivity;
import app.menu.activity.OrderInfoActivity;
import app.menu.activity.RedeoloyActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.ChooseChangeFace;
import app.menu.holder.WaitRedeployListHolder;
import app.menu.model.AppointOrderModel;
import app.menu.model.BillListInfo;
import app.menu.model.OrderModel;
import app.menu.model.WaitRedeployListData;
import app.menu.utils.ClickUtils;
import app.menu.utils.LogUtils;
import app.menu.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Acts as its own item-click, selection-callback, button-click and dialog-dismiss listener; the
 * button-click path and the dismiss path both start the same batch screen.
 */
public class WaitAppointmentFragment extends CubeFragment implements AdapterView.OnItemClickListener, ChooseChangeFace, View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Its ListPageInfo is shared with mAdapter, so queries made on it change what the adapter
     * shows.
     */
    private WaitRedeployListData listData;
    private PagedListViewDataAdapter<AppointOrderModel> mAdapter;
    private ListView pendingList;
    private PtrFrameLayout refresh;
    private SimpleEventHandler handler;

    private LoadMoreListViewContainer loadMore;
    /**
     * The cast in onAttach throws unless the host is a RedeoloyActivity; initView reads the host's
     * serviceNo, districtNo and mixSearch from it.
     */
    private RedeoloyActivity activity;
    /**
     * Cannot be cancelled by the user; in this code it is dismissed only by the delayed runnable
     * in the data handler.
     */
    private CustomProgressDialog progressDialog;
    private TextView tv_selectedOrder;
    private TextView tv_appointRedeoloy;
    private LinearLayout layEmpty;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returns no view; the layout is inflated in onCreateView instead.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (RedeoloyActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.arrive_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
        // The query filters are taken from the host's fields at this point, when the view is
        // created.
        listData = new WaitRedeployListData(getContext(), 0, activity, activity.serviceNo, activity.districtNo, activity.mixSearch);
        mAdapter = new PagedListViewDataAdapter<>();
        // Passes this fragment as an extra holder argument, which gives each row holder a
        // reference to its ChooseChangeFace callbacks.
        mAdapter.setViewHolderClass(this, WaitRedeployListHolder.class, this);
        // The adapter and listData share one ListPageInfo, so rows added by queryFirstPage or
        // queryNextPage appear after notifyDataSetChanged.
        mAdapter.setListPageInfo(listData.getListPageInfo());
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top, so dragging down
                // inside a scrolled list still scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the label because the first-page reload replaces the items that held the
                // checked state.
                tv_selectedOrder.setText("未选择");
                listData.queryFirstPage();
            }
        });
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        pendingList.addHeaderView(headerMarginView, null, false);
        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                // Only a successful result with flag 0 updates the footer's empty and has-more
                // state; any other result just ends the refresh spinner and redraws, leaving the
                // footer as it was.
                if (event.success && event.flag == 0) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }

                // Runs on every data event, success or not; with no rows, the whole refresh layout
                // is hidden and layEmpty is shown in its place.
                if (listData.getListPageInfo().isEmpty()) {
                    layEmpty.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                }
                // One second after each data event, re-enables the list disabled by
                // onActivityResult and closes the progress dialog; it skips the dismiss when the
                // host is gone or finishing.
                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        pendingList.setEnabled(true);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, 1000);
            }

            public void onEvent(ErrorMessageDataEvent event) {
                // The error path puts the footer into its error state with the event message and
                // does not switch the empty view.
                refresh.refreshComplete();
                loadMore.loadMoreError(0, event.message);
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // Starts the first load 150 ms after setup; autoRefresh calls onRefreshBegin, which runs
        // queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Quick repeated taps are ignored, so only one detail screen opens.
        if (!ClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent(activity, OrderInfoActivity.class);
            intent.putExtra("fragment", "WaitRedeoloyFragment");
            // Subtract the spacer header; a tap on the header itself is ignored.
            AppointOrderModel item = mAdapter.getItem(position - 1);
            if (item != null) {
                OrderModel orderModel = new OrderModel();
                orderModel.setId(item.getId());
                orderModel.setOrderNo(item.getOrderNo());
                intent.putExtra("OrderModel", orderModel);
                // onActivityResult branches on the result code only, not on this request code 4.
                startActivityForResult(intent, 4);
            }
        }
    }

    /**
     * Count of checked items, recomputed in full by checkedChange; onClick reads it to decide
     * whether to warn about ten or more orders.
     */
    int pagCount;
    /**
     * These three comma-terminated lists are built by onClick and read again by onDismiss, so they
     * must stay unchanged until the hint dialog closes.
     */
    String ids;
    String serviceNo;
    String times;

    //选择订单
    @Override
    public void checkedChange(int position) {
        // Recounts every loaded item from zero instead of adding or subtracting one, so the count
        // stays correct after a group toggle; for example, two checked items out of five give the
        // label "已选2单".
        pagCount = 0;
        int listLength = mAdapter.getListPageInfo().getListLength();
        for (int i = 0; i < listLength; i++) {
            AppointOrderModel model = mAdapter.getItem(i);
            if (model.isChoose()) {
                pagCount++;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (pagCount == 0) {
            tv_selectedOrder.setText("未选择");
        } else {
            tv_selectedOrder.setText("已选" + pagCount + "单");
        }
    }

    @Override
    public void checkedAll(int position) {
        int listLength = mAdapter.getListPageInfo().getListLength();
        // The text on the group's first item decides the direction for the whole group: "取消"
        // clears every item in it, and any other text selects them.
        String checkText = mAdapter.getItem(position).getCheckText();
        for (int i = position; i < listLength; i++) {
            AppointOrderModel item = mAdapter.getItem(i);
            if ("取消".equals(checkText)) {
                item.setChoose(false);
            } else {
                item.setChoose(true);
            }
            // A group runs from position up to the last item before the next item whose month is
            // non-zero, or to the end of the list. Example: months 5,0,0,7 at indexes 3..6 with
            // position 3 make indexes 3–5 one group, and the loop breaks at i=5; the head's text
            // then flips for the next tap.
            if (i == listLength - 1 || mAdapter.getItem(i + 1).getMonth() != 0) {
                checkedChange(position);
                if ("取消".equals(checkText)) {
                    mAdapter.getItem(position).setCheckText("全选");
                } else {
                    mAdapter.getItem(position).setCheckText("取消");
                }
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {//批量预约工单
        // The analytics event is logged before the selection is checked, so it is counted even
        // when nothing is chosen.
        MobclickAgent.onEvent(getActivity(), "AppoinWorkerListBatchAppointmentWorker");
        // Rebuilt from the current checked state on each click, with every value followed by a
        // comma: ids 12 and 15 give "12,15,".
        ids = "";
        serviceNo = "";
        times = "";
        int listLength = mAdapter.getListPageInfo().getListLength();
        for (int i = 0; i < listLength; i++) {
            AppointOrderModel model = mAdapter.getItem(i);
            if (model.isChoose()) {
                ids += (model.getId() + ",");
                serviceNo += (model.getServiceNo() + ",");
                times += (model.getOperationTime() + ",");
            }
        }
        // An empty ids string means no item is checked.
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.toast(getContext(), "请先选择订单");
        } else {
            // The dialog is built every time but shown only when pagCount, the count from the last
            // checkedChange, is 10 or more; otherwise the batch screen opens at once, and when it
            // is shown the screen opens from onDismiss instead.
            HintDialog hintDialog = new HintDialog(getContext(), "您选择订单大于10票，请谨慎安排\n每日服务单量，避免超时！");
            if (pagCount >= 10) {
                hintDialog.show();
            }
            if (!hintDialog.isShowing()) {
                Intent intent = new Intent(getContext(), AppointRedeoloyActivity.class);
                intent.putExtra("orderids", ids);
                intent.putExtra("serviceNo", serviceNo);
                intent.putExtra("times", times);
                startActivityForResult(intent, 4);
            } else {
                hintDialog.setOnDismissListener(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 means reload: the list is disabled and the dialog shown until the data
        // handler's delayed runnable restores them, and the selection count and label are reset.
        if (resultCode == 4) {
            pendingList.setEnabled(false);
            progressDialog.show();
            listData.refresh();
            pagCount = 0;
            tv_selectedOrder.setText("未选择");
        } else if (resultCode != Activity.RESULT_OK && (resultCode & 0x40) == 64) {
            Intent intent = new Intent(activity, ExceptionOrderActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(getContext(), AppointRedeoloyActivity.class);
        intent.putExtra("orderids", ids);
        intent.putExtra("serviceNo", serviceNo);
        intent.putExtra("times", times);
        startActivityForResult(intent, 4);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is live only between onStart and onStop, so onEvent(AppointOrderModel)
        // gets posts only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on button type 2, opening the appointment screen for a single order; opTime
     * becomes its decimal string through "" +, and the result returns with request code 4 as in
     * the batch path.
     */
    public void onEvent(AppointOrderModel data) {
        if (!ClickUtils.isFastDoubleClick()) {
            switch (data.getButtonType()) {
                case 2:
                    LogUtils.d("TEST", "收到预约派工操作消息");
                    Intent intent2 = new Intent(activity, AppointRedeoloyActivity.class);
                    intent2.putExtra("orderids", data.getId());
                    intent2.putExtra("serviceNo", data.getServiceNo());
                    intent2.putExtra("times", "" + data.getOpTime());
                    startActivityForResult(intent2, 4);
                    MobclickAgent.onEvent(getActivity(), "AppoinWorkerListAppointmentWorker");
                    break;
            }
        }
    }
}
