/*
 * Lists hand-over records in a paged, pull-to-refresh list and opens an order detail screen when a
 * row is tapped. A CanCareOfListData tagged with this class's name supplies pages: pulling down
 * loads page one and reaching the footer loads the next. A SimpleEventHandler receives data and
 * error events, ends the refresh, sets the footer and redraws. Unlike CanCareOfFragment, the
 * detail OrderModel takes its id from getOrderId, and the screen is started without waiting for a
 * result, so coming back does not reload the list.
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
import app.menu.holder.CareofRecordHolder;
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

/**
 * 转关怀记录列表
 */
public class CareofRecordFragment extends CubeFragment implements AdapterView.OnItemClickListener {

    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<CareOfOrderModel> mAdapter;
    private CanCareOfListData listData;
    private SimpleEventHandler handler;
    private TitleBaseActivity activity;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Left empty because onCreateView is overridden directly.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a TitleBaseActivity makes this cast throw; the value is used as the
        // detail Intent's context.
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

        listData=new CanCareOfListData(getContext(),"CareofRecordFragment");
        // 创建 Adapter
        mAdapter = new PagedListViewDataAdapter<>();
        // No extra argument is passed on to CareofRecordHolder here.
        mAdapter.setViewHolderClass(this, CareofRecordHolder.class);
        // 得到需要翻页的数据列表
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Refresh header stays at least 100 ms.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down begins only when pendingList is at its top.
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
        // Margin view at position 0 shifts every row down by one position.
        pendingList.addHeaderView(headerMarginView);
        // load more container
        loadMore.useDefaultFooter();
        // Header comes before setAdapter, as ListView requires on releases before API 19.
        pendingList.setAdapter(mAdapter);

        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        handler=new SimpleEventHandler() {
            // Both outcomes end the refresh, update the footer from the page info's emptiness and
            // hasMore, and redraw.
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the spinner stops and the footer leaves its loading state.
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Error events set the footer's error state with code 0 and the event message.
            public void onEvent(ErrorMessageDataEvent event){
                refresh.refreshComplete();
                loadMore.loadMoreError(0, event.message);
            }
        };

        // Registered before the delayed auto refresh so the first page's event reaches this
        // handler.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        //模拟下拉刷新
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs onRefreshBegin, loading page one without a user pull.
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击的是头部间距或加载更多的底部
        if (position < 1 || position > mAdapter.getCount()) {
            // With 4 rows loaded, positions 1 to 4 map to rows 0 to 3; position 0 and the footer
            // position return here.
            return;
        }
        Intent intent=new Intent(activity,OrderInfoActivity.class);
        //-1的原因是应为list的head数量
        CareOfOrderModel careOfOrderModel=mAdapter.getItem(position-1);

        intent.putExtra("fragment","CareofRecordFragment");
        OrderModel orderModel = new OrderModel();
        orderModel.setOrderNo(careOfOrderModel.getOrderNo());
        // The order id comes from getOrderId here, where CanCareOfFragment uses getId.
        orderModel.setId(careOfOrderModel.getOrderId());
        orderModel.setServiceMode(careOfOrderModel.getServiceMode());
        orderModel.setCareOfOrderModel(careOfOrderModel);
        orderModel.setAssignWorkerId(careOfOrderModel.getAssignId());
        intent.putExtra("OrderModel", orderModel);
        // Started with startActivity, so this fragment receives no result and the list is not
        // reloaded on return.
        startActivity(intent);
    }

}
