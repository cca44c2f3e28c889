/*
 * Shows a paged list of orders inside a pull-to-refresh frame with a load-more footer. initView
 * connects the list, its paged adapter and listData: pulling down calls queryFirstPage, reaching
 * the footer calls queryNextPage, and the replies arrive as events on the handler, which stops the
 * indicators and redraws the adapter. An automatic refresh is posted 150 ms after setup, so the
 * first page loads without user action. Tapping a row opens OrderInfoActivity with the extra
 * "fragment" set to "recentlyFragment".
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
import app.menu.model.PendingOrderListData;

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
 * 近期订单列表
 */
public class RecentlyFragment extends CubeFragment implements AdapterView.OnItemClickListener {

    private PtrFrameLayout refresh;

    private LoadMoreListViewContainer loadMore;

    private ListView pendingList;

    private PendingOrderListData listData;

    private SimpleEventHandler handler;

    private TitleBaseActivity activity;

    private PagedListViewDataAdapter<OrderModel> mAdapter;

    /**
     * Returns no view; the layout for this fragment is inflated in the onCreateView override
     * below.
     */
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a TitleBaseActivity; any other host throws
        // ClassCastException on attach.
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
        pendingList = findView(view, R.id.list);
        refresh = findView(view, R.id.refresh);
        loadMore = findView(view, R.id.loadMore);
        pendingList.setOnItemClickListener(this);

        // The second argument is the literal four-letter string "null", not a null reference.
        listData = new PendingOrderListData(getContext(), "null");
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, OrderListHolder.class); // view holder class
        // The adapter and listData share one page-info object, so pages that listData loads appear
        // in the list once notifyDataSetChanged runs.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Keeps the refresh header showing for at least 100 ms per refresh.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when pendingList itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });

        // A blank 5dp header row adds a top gap and takes list position 0, so data rows start at
        // position 1.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        // The header is added before setAdapter, which ListView on Android releases before 4.4
        // requires.
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        // Events are delivered to the onEvent overload that matches their type. On success the
        // footer is told whether the list is empty and whether more pages exist; on failure the
        // refresh still ends and the list redraws, but the footer state stays as it was.
        handler = new SimpleEventHandler() {

            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) { // update UI here
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) { // Error
                refresh.refreshComplete();
                // Puts the footer into its error state with code 0 and the server's message.
                loadMore.loadMoreError(0, event.message);
            }
        };

        // Registers the handler with this fragment as its container, only if it is not registered
        // already.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position and id are not passed on, so OrderInfoActivity gets no data about
        // which order was tapped.
        Intent it = new Intent(activity, OrderInfoActivity.class);
        it.putExtra("fragment", "recentlyFragment");
        startActivity(it);
    }
}
