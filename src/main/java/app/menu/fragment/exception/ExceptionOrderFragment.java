/*
 * Shows a paged order list with pull-to-refresh and load-more, where PendingOrderListData runs the
 * queries and an event handler reacts to their results. initView wires everything once the view
 * exists. The adapter is given the page info that listData returns. A pull calls queryFirstPage,
 * and reaching the footer calls queryNextPage. A delayed auto-refresh loads the first page through
 * the same pull path. Results come back as RequestJsonDataEvent or ErrorMessageDataEvent, which
 * stop the refresh spinner, update the footer and redraw the list, and tapping any row opens
 * OrderInfoActivity.
 */
package app.menu.fragment.exception;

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

public class ExceptionOrderFragment extends CubeFragment  implements AdapterView.OnItemClickListener{

    private TitleBaseActivity activity;
    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<OrderModel> mAdapter;
    private PendingOrderListData listData;
    private SimpleEventHandler handler;
    /**
     * Returns null; the layout is inflated in onCreateView instead.
     */
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TitleBaseActivity; any other Activity makes this cast throw
        // ClassCastException.
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        pendingList = findView(view,R.id.list);
        refresh = findView(view,R.id.refresh);

        loadMore = findView(view,R.id.loadMore);
        pendingList.setOnItemClickListener(this);

        // The second argument is the literal string "null", not a null reference.
        listData = new PendingOrderListData(getContext(),"null");
        mAdapter  =  new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this,OrderListHolder.class);
        // The adapter is handed the page info object that listData returns, and the event handler
        // later reads isEmpty and hasMore from that same listData.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Keeps the refresh header visible for at least 100 ms.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list rather than the content view passed in, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, manual or from autoRefresh, reloads from the first page.
                listData.queryFirstPage();
            }
        });

        // A 5 dp blank header spaces the first row from the top; it also shifts list positions by
        // one relative to adapter indexes.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        // Added before setAdapter, which older Android versions require for header views.
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Runs when the user scrolls to the footer and asks for the page after the last
                // one loaded.
                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler(){
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event){
                // On success the footer learns whether the list is empty and whether more pages
                // remain; on failure only the spinner is stopped and the list redrawn, leaving the
                // footer state as it was.
                if (event.success){
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
                            listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }
            public void onEvent(ErrorMessageDataEvent errorMessageDataEvent) {
                refresh.refreshComplete();
                // Shows the error text in the load-more footer with error code 0.
                loadMore.loadMoreError(0, errorMessageDataEvent.message);
            }
        };

        // Registers the handler for this fragment unless it is already registered, so query
        // results reach the onEvent methods.
        EventCenter.bindContainerAndHandler(this,handler).tryToRegisterIfNot();
        // Starts the first load 150 ms after setup by triggering the refresh animation, which
        // calls onRefreshBegin and so queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        },150);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is not used; the opened activity only learns which fragment started
        // it.
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtra("fragment","exceptionOrderFragment");
        startActivity(intent);
    }
}
