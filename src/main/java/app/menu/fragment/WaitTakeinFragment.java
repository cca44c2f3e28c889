/*
 * Shows a paged, pull-to-refresh list of CareOfOrderModel items from CanCareOfListData and opens
 * OrderInfoActivity for a tapped row. The adapter and listData share one ListPageInfo. A pull-down
 * or the first auto-refresh calls queryFirstPage, the load-more footer calls queryNextPage, and
 * results come back through a SimpleEventHandler registered via EventCenter. Each result ends the
 * refresh and redraws the list; only a successful one updates the footer's empty and has-more
 * state.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.activity.OrderInfoActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.WaitTakeinListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.CanCareOfListData;
import app.menu.model.CareOfOrderModel;
import app.menu.model.OrderModel;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class WaitTakeinFragment extends CubeFragment implements AdapterView.OnItemClickListener {
    private CanCareOfListData listData;
    private PagedListViewDataAdapter<CareOfOrderModel> mAdapter;
    private ListView pendingList;
    private PtrFrameLayout refresh;
    private SimpleEventHandler handler;

    private LoadMoreListViewContainer loadMore;
    /**
     * Cast in onAttach, so the host must be a TitleBaseActivity; here it serves only as the Intent
     * context for the detail screen.
     */
    private TitleBaseActivity activity;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returns no view; onCreateView inflates the layout instead.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        pendingList = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);
        pendingList.setOnItemClickListener(this);
        // No filters come from the host here; only a context and a tag string are passed.
        listData = new CanCareOfListData(getContext(), "WaitTakeinFragment");
        mAdapter = new PagedListViewDataAdapter<>();
        // No callback argument is given to the holders, so rows have no selection hooks into this
        // fragment.
        mAdapter.setViewHolderClass(this, WaitTakeinListHolder.class);
        mAdapter.setListPageInfo(listData.getListPageInfo());
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-to-refresh starts only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });
        // A 5dp spacer header, not clickable, so list positions are offset by one from adapter rows.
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
                // Any result without success only stops the refresh spinner and redraws, keeping
                // the footer's earlier state; unlike the appointment list, no flag is checked.
                if (event.success) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                // Errors end the refresh and put the footer into its error state with the event
                // message.
                refresh.refreshComplete();
                loadMore.loadMoreError(0, event.message);
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // Starts the first load 150 ms after setup; autoRefresh calls onRefreshBegin, and so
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
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtra("fragment", "WaitTakeinFragment");
        // For example, the first data row has list position 1 and maps to adapter index 0.
        CareOfOrderModel careOfOrderModel = mAdapter.getItem(position - 1);
        // The detail screen gets a new OrderModel holding the order number, id, service mode,
        // assigned worker id and the whole CareOfOrderModel; it is started without waiting for a
        // result.
        OrderModel orderModel = new OrderModel();
        orderModel.setOrderNo(careOfOrderModel.getOrderNo());
        orderModel.setId(careOfOrderModel.getId());
        orderModel.setServiceMode(careOfOrderModel.getServiceMode());
        orderModel.setCareOfOrderModel(careOfOrderModel);
        orderModel.setAssignWorkerId(careOfOrderModel.getAssignId());
        intent.putExtra("OrderModel", orderModel);
        startActivity(intent);
    }
}
