/*
 * Shows hand-over records in a paged, pull-to-refresh list whose rows are drawn by
 * CareofRecordListHolder from the order_fragment layout. Pulling down calls
 * CanCareOfListData.queryFirstPage and reaching the footer calls queryNextPage. Data and error
 * events arrive at a SimpleEventHandler that ends the refresh, sets the footer state and redraws
 * the list. Item clicks are registered but lead nowhere.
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
import app.menu.holder.CareofRecordListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.CanCareOfListData;
import app.menu.model.CareOfOrderModel;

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

public class CareOfAgreeFragment extends CubeFragment implements AdapterView.OnItemClickListener {

    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<CareOfOrderModel> mAdapter;
    private CanCareOfListData listData;
    private SimpleEventHandler handler;
    private TitleBaseActivity activity;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Left empty because onCreateView is overridden directly below.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a TitleBaseActivity.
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

    private void initView(View view){
        pendingList = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);

        pendingList.setOnItemClickListener(this);

        // Same page source class as CanCareOfFragment, told apart only by this tag string.
        listData=new CanCareOfListData(getContext(),"CareOfAgreeFragment");
        // 创建 Adapter
        mAdapter = new PagedListViewDataAdapter<>();
        // The extra argument passed on to each CareofRecordListHolder is this tag string, not a
        // listener.
        mAdapter.setViewHolderClass(this, CareofRecordListHolder.class,"CareOfAgreeFragment");
        // 得到需要翻页的数据列表
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // The refresh header stays visible for at least 100 ms.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when pendingList is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });
        //列表顶部留 5dp 间距
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        // This margin view takes ListView position 0, so adapter row n appears at position n + 1.
        pendingList.addHeaderView(headerMarginView);
        // load more container
        loadMore.useDefaultFooter();
        // Header is added before setAdapter, which ListView requires on releases before API 19.
        pendingList.setAdapter(mAdapter);

        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        handler=new SimpleEventHandler() {
            // Success and failure run identical steps: stop the spinner, give the footer the page
            // info's emptiness and hasMore, and redraw.
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the refresh spinner stops and the footer leaves its loading state.
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Error events show the footer's error state with code 0 and the event message.
            public void onEvent(ErrorMessageDataEvent event){
                refresh.refreshComplete();
                loadMore.loadMoreError(0, event.message);
            }
        };

        // Registered before the delayed auto refresh so the first page's event can be received.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        //模拟下拉刷新
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Triggers onRefreshBegin and therefore queryFirstPage without a user gesture.
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
