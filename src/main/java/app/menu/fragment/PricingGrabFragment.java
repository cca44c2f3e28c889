/*
 * Pages fixed-price grab orders into a ListView. PricingGrabListData owns a ListPageInfo shared
 * with the adapter. A pull calls queryFirstPage and reaching the bottom calls queryNextPage.
 * Results come back as EventCenter events that close the header, update the load-more footer and
 * redraw. Tapping any row posts a GrabOrderMsgBean on the default EventBus with no row data.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.bean.GrabOrderMsgBean;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.PricingGrabBean;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.PricingGrabListHolder;
import app.menu.model.PricingGrabListData;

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
 * 一口价抢单列表（GrabOrderActivity 底部）。点任意一行都发出 GrabOrderMsgBean，
 * 由 GrabOrderActivity 重新检查师傅的审核状态。
 * 宿主 GrabOrderActivity 不是 CubeFragmentActivity，所以这里只用 getActivity()。
 */
public class PricingGrabFragment extends CubeFragment implements AdapterView.OnItemClickListener {

    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<PricingGrabBean> mAdapter;
    private PricingGrabListData listData;
    private SimpleEventHandler handler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Row positions include the header view added below, but onItemClick never reads position
        // or id.
        pendingList.setOnItemClickListener(this);

        listData = new PricingGrabListData(getActivity());
        mAdapter = new PagedListViewDataAdapter<PricingGrabBean>();
        mAdapter.setViewHolderClass(this, PricingGrabListHolder.class);
        // The adapter reads the same ListPageInfo that the queries fill, so the event handler only
        // needs notifyDataSetChanged.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Keeps the pull header up for at least 100 ms when a refresh stays open.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks pendingList itself, so a pull refreshes only when the list is scrolled to
                // the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
                // 列表数据不等结果，先收起下拉头；结果到达时事件处理会再收一次
                refresh.refreshComplete();
            }
        });

        // 5dp 的顶部间隔，占了列表第 0 行
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        // Added before setAdapter on the lines below, which older Android ListView versions
        // require for header views.
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the next page; the footer learns the outcome only from the events
                // handled below.
                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<PricingGrabBean>> event) {
                refresh.refreshComplete();
                if (event.success) {
                    // The footer state changes only on success; on failure it keeps its previous
                    // empty/hasMore values, though the list is still redrawn.
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                }
                mAdapter.notifyDataSetChanged();
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Gives error code 0 and the event's message to the footer so the user can try
                // loading more again.
                loadMore.loadMoreError(0, event.message);
            }
        };

        // The overloads receive data and error events by parameter type; registration happens only
        // if the handler is not already registered.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh(true) runs onRefreshBegin, which starts the first-page query. The
                // refreshComplete that follows closes the header again at once, as the pull path
                // does.
                refresh.autoRefresh(true);
                refresh.refreshComplete();
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the same empty event for every row, so whatever receives it cannot tell which
        // order was tapped.
        EventBus.getDefault().post(new GrabOrderMsgBean());
    }
}
