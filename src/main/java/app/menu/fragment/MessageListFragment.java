/*
 * Pages platform messages into a ListView. OrderHelperListData owns the paging state, and its
 * ListPageInfo is handed to the adapter so both read the same pages. A pull calls queryFirstPage
 * and reaching the bottom calls queryNextPage. Results come back as EventCenter events, and the
 * handler closes the pull header, updates the load-more footer and redraws the list. A delayed
 * autoRefresh starts the first load through the same pull path.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import app.menu.R;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.MessageListHolder;
import app.menu.model.OrderHelperListData;
import app.menu.model.OrderModel;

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
 * 平台消息列表（MessageListActivity 的内容，标题栏由 Activity 提供）。
 * 下拉刷新、上拉加载更多，行由 MessageListHolder 显示；分页数据与消息助手共用
 * OrderHelperListData，结果通过 EventCenter 的 RequestJsonDataEvent / ErrorMessageDataEvent 回来。
 * 布局与消息助手列表相同（list、refresh、loadMore）。
 */
public class MessageListFragment extends CubeFragment {

    private ListView messageList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;

    /**
     * Created in onViewCreated with the current context; the queries it runs report their results
     * only as events, not through return values.
     */
    private OrderHelperListData listData;
    private PagedListViewDataAdapter<OrderModel> mAdapter;
    private SimpleEventHandler handler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_helper_frgment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageList = findView(view, R.id.list);
        refresh = findView(view, R.id.refresh);
        loadMore = findView(view, R.id.loadMore);

        listData = new OrderHelperListData(getContext());
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, MessageListHolder.class);
        // Adapter and listData share one ListPageInfo, so after a page arrives the handler only
        // has to call notifyDataSetChanged; it never passes rows.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Keeps the pull header visible for at least 100 ms even when the response comes back
        // faster.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 列表滚到顶部时才能下拉刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });

        // 顶部留 5dp 空白
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        // Added before setAdapter on the next lines, because older Android ListView versions
        // require header views to be added before an adapter is set.
        messageList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        messageList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Only the next page is requested here; the rows are appended to the shared page
                // info, and the display updates when the event arrives.
                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<OrderModel>> event) {
                refresh.refreshComplete();
                // The footer state is updated only on success, so a failed page leaves the
                // previous empty/hasMore values. The adapter is notified in both cases.
                if (event.success) {
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                }
                mAdapter.notifyDataSetChanged();
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Reports error code 0 together with the event's message to the footer, which lets
                // the user try loading more again.
                loadMore.loadMoreError(0, event.message);
            }
        };
        // The handler's two onEvent overloads receive data and error events by parameter type.
        // tryToRegisterIfNot registers it only when it is not already registered.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();

        // 布局完成后再自动刷新第一页
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh(true) runs onRefreshBegin, which calls queryFirstPage, so the first
                // page loads exactly as a manual pull would.
                refresh.autoRefresh(true);
            }
        }, 150);
    }
}
