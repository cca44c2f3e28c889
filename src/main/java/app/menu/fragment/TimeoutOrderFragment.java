/*
 * Lists timed-out orders in a paged list with pull-to-refresh and load-more, and opens an order's
 * detail screen on tap. TimeoutOrderListData runs the queries and owns the ListPageInfo that the
 * adapter reads, so the list shows whatever pages it has loaded. Results come back as EventCenter
 * events rather than callbacks. The handler built in initView ends the refresh animation, updates
 * the load-more footer and redraws. The first load starts with a delayed autoRefresh, which goes
 * through the same refresh handler as a manual pull.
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
import app.menu.holder.OrderListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.OrderModel;
import app.menu.model.TimeoutOrderListData;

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
 * 超时订单
 */
public class TimeoutOrderFragment extends CubeFragment implements AdapterView.OnItemClickListener {
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private ListView pendingList;
    private PagedListViewDataAdapter<OrderModel> mAdapter;
    private TimeoutOrderListData listData;
    /**
     * Host set by the cast in onAttach and used as the Intent context in onItemClick; a host of
     * another type throws ClassCastException.
     */
    private TitleBaseActivity activity;
    private SimpleEventHandler handler;
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TitleBaseActivity) activity;
    }

    /**
     * The layout is inflated here directly, while createView returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.timeout_order_fragment, container, false);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initView(contentView);
    }
    private void initView(View contentView){
        pendingList = (ListView) findView(contentView, R.id.list);
        refresh = (PtrFrameLayout) findView(contentView, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(contentView, R.id.loadMore);
        //给ListView的每个条目设置点击事件
        pendingList.setOnItemClickListener(this);
        //初始化适配器
        listData = new TimeoutOrderListData(getContext());
        mAdapter = new PagedListViewDataAdapter<OrderModel>();
        mAdapter.setViewHolderClass(this, OrderListHolder.class);
        // The adapter and listData share this page-info object. Queries add pages to it, and
        // notifyDataSetChanged makes the list show the new rows.
        mAdapter.setListPageInfo(listData.getListPageInfo());
        //设置下拉刷新
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is already scrolled to its top, so
                // pulling down mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });
        // A 5dp blank header adds spacing above the first item. It is not clickable, and it moves
        // every position in onItemClick down by one.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        // Added before setAdapter, which ListView on older Android versions requires for header
        // views.
        pendingList.addHeaderView(headerView, null, false);
        //设置默认的loadmore
        loadMore.useDefaultFooter();
        //设置数据
        pendingList.setAdapter(mAdapter);
        //添加监听
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });
        handler = new SimpleEventHandler() {
            // On success the footer is told whether the page info is empty and whether more pages
            // exist, which decides what it offers next. A failed event only stops the refresh and
            // redraws, leaving the footer state unchanged.
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success){
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Error code 0 is passed along with the event's message for the footer to show.
                loadMore.loadMoreError(0, event.message);
            }
        };
        // Registers the handler with this fragment as its container, unless it is already
        // registered. Without this step none of the events above arrive.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // After 150 ms the refresh is triggered in code, which calls onRefreshBegin and loads the
        // first page the same way a manual pull does.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with a source tag and the tapped order; position 1 is row 0.
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtra("fragment", "timeoutOrderFragment");
        // putExtra with an object argument only compiles for Serializable or Parcelable types, so
        // OrderModel must be one of them to travel in the Intent.
        intent.putExtra("OrderModel", mAdapter.getItem(position - 1));
        startActivity(intent);
    }
}
