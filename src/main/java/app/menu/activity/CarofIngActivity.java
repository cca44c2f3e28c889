/*
 * Lists orders that are partway through being handed over to another worker, paging them in
 * through a careofIngListData object whose ListPageInfo the adapter is given. Pulling down asks
 * that object for the first page, and scrolling to the end asks for the next page. Results come
 * back as events to a SimpleEventHandler, which closes the refresh and load-more indicators and
 * redraws the list. A tap opens OrderInfoActivity for a result, with an OrderModel built from the
 * tapped row, and an OK result reloads the data.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.CareofIngHolder;
import app.menu.model.BillListInfo;
import app.menu.model.CareOfOrderModel;
import app.menu.model.OrderModel;
import app.menu.model.careofIngListData;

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
 * 转交中订单
 */
public class CarofIngActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener {

    private PagedListViewDataAdapter<CareOfOrderModel> mAdapter;
    private ListView mList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private careofIngListData listData;
    /**
     * Request code used when a row tap opens the order detail screen.
     */
    private int resultCode = 1000;

    private SimpleEventHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carof_ing);
        setHeaderTitle("转交中订单");

        initView();

    }

    private CustomProgressDialog progressDialog;

    private void initView() {
        progressDialog = new CustomProgressDialog(CarofIngActivity.this, "", R.anim.frame);
        mList = findView(R.id.list);
        refresh = findView(R.id.refresh);
        loadMore = findView(R.id.loadMore);
        mList.setOnItemClickListener(this);

        // The adapter is given this object's ListPageInfo, and the event handler below redraws the
        // adapter after each page result.
        listData = new careofIngListData(this);
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, CareofIngHolder.class);
        mAdapter.setListPageInfo(listData.getListPageInfo());

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only while the list is scrolled to its top, so pulling down in the
                // middle of the list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });

        // A 5 dp spacer above the first row that cannot be selected. Because it is a header, every
        // row position that onItemClick sees is one higher than its adapter index.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        mList.addHeaderView(headerMarginView, null, false);

        loadMore.useDefaultFooter();
        mList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        this.handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    // Tells the footer whether the data set is empty and whether more pages
                    // remain, which decides whether it keeps offering to load more.
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
                            listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A failed request only stops the pull-to-refresh spinner and leaves the
                    // load-more footer as it was.
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Shows the event's message in the load-more footer as an error, with code 0.
                loadMore.loadMoreError(0, event.message);
            }
        };

        // Registers the handler for events tied to this activity, unless it is already registered.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // After 150 ms the refresh is started in code, which runs onRefreshBegin and loads the
        // first page through the same path as a manual pull.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(CarofIngActivity.this, OrderInfoActivity.class);
        // Subtract 1 for the spacer header view; a click on the header itself is ignored.
        CareOfOrderModel mCareOfOrderModel = mAdapter.getItem(position - 1);
        intent.putExtra("fragment", "CarofIngActivity");

        // The detail screen takes an OrderModel, so the row's ids, service mode and assigned
        // worker are copied into one, with the full row attached.
        OrderModel mOrderModel = new OrderModel();
        mOrderModel.setOrderNo(mCareOfOrderModel.getOrderNo());
        mOrderModel.setId(mCareOfOrderModel.getId());
        mOrderModel.setServiceMode(mCareOfOrderModel.getServiceMode());
        mOrderModel.setCareOfOrderModel(mCareOfOrderModel);
        mOrderModel.setAssignWorkerId(mCareOfOrderModel.getAssignId());
        mOrderModel.setInfoId(mCareOfOrderModel.getInfoId());

        intent.putExtra("OrderModel", mOrderModel);
        startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == resultCode) {
            if (resultCode == RESULT_OK) {
                // A detail screen that finishes with RESULT_OK causes the list to be reloaded.
                listData.refresh();
            }
        }
    }
}
