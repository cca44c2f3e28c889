/*
 * Shows a paged order list with pull-to-refresh and load-more. Both gestures only start queries on
 * OrderHelperListData. Results come back as events through EventCenter and update the refresh
 * header, the load-more footer and the adapter. The adapter and the data object share one list
 * page info, so a query that fills it is shown by notifyDataSetChanged. The first page loads on
 * its own by triggering a refresh shortly after the view is set up.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.OrderHelperListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.OrderHelperListData;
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

public class OrderHelperFragment extends CubeFragment implements AdapterView.OnItemClickListener {

    private SimpleEventHandler handler;
    private TitleBaseActivity activity;

    private ListView pendingList;

    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;

    private OrderHelperListData listData;
    private PagedListViewDataAdapter<OrderModel> mAdapter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated in onCreateView below, which overrides the path that would call
        // this method.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a TitleBaseActivity host.
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_helper_frgment, container, false);
        return view;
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
        listData = new OrderHelperListData(getContext());

        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, OrderHelperListHolder.class);
        // The adapter reads its rows and paging state from the same page info that listData fills.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // The refresh header stays at least this long, so a very fast reply does not just flash
        // it.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to the top and can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });


        View headerMarginView = new View(getContext());
        // Width -1 is MATCH_PARENT; the header is an empty 5dp spacer above the first row.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(5)));
        // The header is added before setAdapter, which older Android versions of ListView require.
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler() {
            // A successful reply ends the refresh and tells the footer whether the list is empty
            // and whether more pages exist, which controls whether load-more fires again.
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A failed reply ends the refresh and redraws the list, but leaves the
                    // load-more footer unchanged.
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Error code 0 is passed along with the message so the footer shows the error
                // text.
                loadMore.loadMoreError(0, event.message);
            }
        };
        // The handler is registered only if it is not already, so the same handler is not added
        // twice for this fragment.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();

        // The delayed post lets the layout finish before the automatic refresh starts, and that
        // refresh loads the first page through onRefreshBegin.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
