/*
 * Shows a paged, pull-to-refresh list of orders that can be handed over, lets the user tick rows,
 * and forwards the ticked ones to a worker-choice screen. initView connects a CanCareOfListData
 * page source to a PagedListViewDataAdapter. Pulling down calls queryFirstPage and reaching the
 * footer calls queryNextPage. Results come back as events to an anonymous SimpleEventHandler,
 * which ends the refresh, sets the footer state and redraws. Row holders reach checkedChange
 * through the CanCareOfListFace interface; it rebuilds commitModel and count, which onClick later
 * reads. Any activity result reloads the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.ChooseWorkerActivity;
import app.menu.activity.OrderInfoActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.CanCareOfListFace;
import app.menu.holder.CanCareOfListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.CanCareOfCommitModel;
import app.menu.model.CanCareOfListData;
import app.menu.model.CareOfOrderModel;
import app.menu.model.OrderModel;
import app.menu.utils.ToastUtils;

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

import java.util.ArrayList;
import java.util.List;

public class CanCareOfFragment extends CubeFragment implements AdapterView.OnItemClickListener,CanCareOfListFace,View.OnClickListener {

    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<CareOfOrderModel> mAdapter;
    private CanCareOfListData listData;
    private SimpleEventHandler handler;
    private TitleBaseActivity activity;
    private LinearLayout ll_careOf;
    private TextView tv_checkOrder,tv_careOf;
    /**
     * Rebuilt by each checkedChange from the ticked rows; null until the first check change. It is
     * passed to the next screen only when count is above zero.
     */
    private CanCareOfCommitModel commitModel;
    /**
     * Number of ticked rows as of the last checkedChange. When it is zero the hand-over button is
     * disabled and onClick shows a prompt instead.
     */
    private int count=0;

    /**
     * The CubeFragment hook is left empty because this class overrides onCreateView directly to
     * inflate careof_fragment.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TitleBaseActivity or this cast throws ClassCastException; the stored
        // activity later serves as the context of the detail Intent.
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.careof_fragment, container, false);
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
        ll_careOf = (LinearLayout) findView(view, R.id.ll_careOf);
        tv_checkOrder = (TextView) findView(view, R.id.tv_checkOrder);
        tv_careOf = (TextView) findView(view, R.id.tv_careOf);
        tv_careOf.setOnClickListener(this);
        pendingList.setOnItemClickListener(this);

        // Each list fragment in this package passes its own name here as the tag, together with
        // the context.
        listData=new CanCareOfListData(getContext(),"CanCareOfFragment");
        // 创建 Adapter
        mAdapter = new PagedListViewDataAdapter<>();
        // The trailing argument is this fragment, which is passed on to each CanCareOfListHolder.
        mAdapter.setViewHolderClass(this, CanCareOfListHolder.class,this);
        // 得到需要翻页的数据列表
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // Keeps the refresh header visible for at least 100 ms, even when data arrives sooner.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only while the list itself is scrolled to its top.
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
        // This header occupies ListView position 0, so every adapter row sits one position lower;
        // onItemClick corrects for this.
        pendingList.addHeaderView(headerMarginView);
        // load more container
        loadMore.useDefaultFooter();
        // addHeaderView runs before setAdapter, which ListView requires on releases before API 19.
        pendingList.setAdapter(mAdapter);

        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        handler=new SimpleEventHandler() {
            // Both branches end the refresh and pass the page info's emptiness and hasMore flag to
            // the footer, so it can show an empty, has-more or finished state.
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a failed response the spinner stops and the load-more footer leaves its
                    // loading state.
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Error events put the footer into its error state with code 0 and the event's
            // message, instead of calling loadMoreFinish.
            public void onEvent(ErrorMessageDataEvent event){
                refresh.refreshComplete();
                loadMore.loadMoreError(0, event.message);
            }
        };

        // Registration happens before the delayed auto refresh below, so the handler is in place
        // before the first page's event can arrive.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        //模拟下拉刷新
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh runs onRefreshBegin, so the first page loads without a user pull.
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击的是头部间距或加载更多的底部
        if (position < 1 || position > mAdapter.getCount()) {
            // With 3 rows loaded, position 0 is the margin view and positions 1 to 3 map to rows 0
            // to 2; any other position returns here.
            return;
        }
        Intent intent=new Intent(activity,OrderInfoActivity.class);
        //-1的原因是应为list的head数量
        CareOfOrderModel careOfOrderModel=mAdapter.getItem(position-1);

        intent.putExtra("fragment","CanCareOfFragment");
        // A new OrderModel is filled from the tapped row: the row's id becomes the order id, and
        // the row itself is attached.
        OrderModel orderModel = new OrderModel();
        orderModel.setOrderNo(careOfOrderModel.getOrderNo());
        orderModel.setId(careOfOrderModel.getId());
        orderModel.setServiceMode(careOfOrderModel.getServiceMode());
        orderModel.setCareOfOrderModel(careOfOrderModel);
        orderModel.setAssignWorkerId(careOfOrderModel.getAssignId());
        intent.putExtra("OrderModel", orderModel);
        // onActivityResult does not check request code 32768 and reloads the list for any result.
        startActivityForResult(intent, 32768);
    }

    /**
     * Rebuilds the selection from scratch on every call by walking all loaded rows. For example,
     * ticks on rows 0 and 2 of 5 give count 2, two assign ids and two orders.
     */
    @Override
    public void checkedChange() {
        commitModel=new CanCareOfCommitModel();
       count=0;
        // getListLength counts only rows already loaded, so rows on pages not yet fetched cannot
        // enter the selection.
        int ln=mAdapter.getListPageInfo().getListLength();
        List<String> assignIdList=new ArrayList<>();
        List<CareOfOrderModel> careOfOrderModelList=new ArrayList<>();
        for (int i=0;i<ln;i++){
            CareOfOrderModel careOfOrderModel=mAdapter.getItem(i);
            if (careOfOrderModel.isChecked()){
                count++;
                assignIdList.add(careOfOrderModel.getAssignId());
                careOfOrderModelList.add(careOfOrderModel);
            }
        }
        if (count==0){
            // When nothing is ticked, the label keeps its last text and the fresh commitModel has
            // no ids or orders set.
            tv_careOf.setEnabled(false);
        }else {
            tv_careOf.setEnabled(true);
            commitModel.setAssignIds(assignIdList);
            // sourceId is read from row 0, whichever rows are ticked.
            commitModel.setSourceId(mAdapter.getItem(0).getSourceId());
            commitModel.setOrders(careOfOrderModelList);
            tv_checkOrder.setText("已选"+count+"单");
        }
    }

    @Override
    public void canCareOf( CareOfOrderModel model) {
    }

    /**
     * Depends on count and commitModel from the last checkedChange; before any tick, count is 0
     * and only the toast appears.
     */
    @Override
    public void onClick(View v) {
        if (count==0){
            ToastUtils.toast(getContext(),"请先选择");
        }else {
            Intent intent=new Intent(getContext(),ChooseWorkerActivity.class);
            intent.putExtra("tag","CanCareOfFragment");
            intent.putExtra("CanCareOfCommitModel",commitModel);
            // Uses the context's startActivity rather than startActivityForResult, so closing the
            // worker screen does not reach onActivityResult.
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // listData.refresh is called whatever the request code, result code or data.
        listData.refresh();
    }
}
