/*
 * Lists appointments for the "2" query with pull-to-refresh and paging. initView connects the
 * ListView, refresh frame and load-more container to one AppointmentAllListData: a pull calls
 * queryFirstPage and scrolling to the end calls queryNextPage. Replies come back as events to the
 * SimpleEventHandler, which ends the refresh, sets the footer state and redraws. A tap opens
 * OrderInfoActivity with an OrderModel built from the tapped row.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.activity.OrderInfoActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.AppointmentFragmentFace;
import app.menu.holder.AppointmentOrderListHolder;
import app.menu.model.AppointOrderModel;
import app.menu.model.AppointmentAllListData;
import app.menu.model.BillListInfo;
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

/**
 * 预约失效
 */

public class AppointmentAfterFragment extends CubeFragment implements AppointmentFragmentFace, AdapterView.OnItemClickListener {

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.order_fragment, viewGroup, false);
    }

    /**
     * Assigned in onAttach, whose cast throws ClassCastException unless the host is a
     * TitleBaseActivity; onItemClick uses it to build its Intent.
     */
    private TitleBaseActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private AppointmentAllListData listData;
    private PagedListViewDataAdapter<AppointOrderModel> mAdapter;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private ListView pendingList;

    private void initView(View view) {
        pendingList = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);

        pendingList.setOnItemClickListener(this);

        // The flag argument 3 is the value the handler below checks in event.flag before counting
        // a reply as this list's.
        listData = new AppointmentAllListData(getContext(), "2", 3);
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, AppointmentOrderListHolder.class);
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Even a fast reply leaves the refresh header shown for 100 ms at least.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh begins only when the list cannot scroll further up; otherwise the drag
                // just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });

        // This empty 5 dp header adds top spacing and holds position 0, so onItemClick shifts taps
        // down by one. It must come before setAdapter, since older ListViews refuse headers after
        // an adapter is set.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        // No code here calls these methods; the event center invokes them on this handler.
        handler = new SimpleEventHandler() {
            @SuppressWarnings("unused")
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                // A failure, or any flag other than 3, only stops the spinner and redraws, without
                // touching the footer.
                if ((!event.success || event.flag != 3)) {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                refresh.refreshComplete();
                // This reports an empty result and whether another page can be loaded.
                loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                mAdapter.notifyDataSetChanged();
            }

            @SuppressWarnings("unused")
            public void onEvent(ErrorMessageDataEvent event) {
                // An error stops the spinner and shows its message in the footer with code 0.
                refresh.refreshComplete();
                loadMore.loadMoreError(0, event.message);
            }
        };

        // Only after this registration do the onEvent methods run; without it the refresh below
        // would never finish.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();

        // The initial load starts here: 150 ms later autoRefresh triggers onRefreshBegin, which
        // calls queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    private SimpleEventHandler handler;

    /**
     * Left empty; data reloads only by pulling or by reaching the list's end.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // position 0 is the header margin view; positions past the data belong to the footer
        if (position < 1 || position - 1 >= mAdapter.getCount()) {
            return;
        }
        Intent it = new Intent(activity, OrderInfoActivity.class);
        it.putExtra("fragment","AllAppointmentFragment");
        OrderModel orderModel = new OrderModel();
        // For example, a tap at position 1 reads adapter item 0. Only its id, order number and
        // service mode are copied into the OrderModel sent to OrderInfoActivity.
        AppointOrderModel appointOrderModel = mAdapter.getItem(position - 1);
        orderModel.setId(appointOrderModel.getId());
        orderModel.setOrderNo(appointOrderModel.getOrderNo());
        orderModel.setServiceMode(appointOrderModel.getServiceMode());
        it.putExtra("OrderModel",orderModel);
        startActivity(it);
    }
}
