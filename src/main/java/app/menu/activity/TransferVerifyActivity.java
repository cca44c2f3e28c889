/*
 * Paged list of transfer requests. TransferVerifyListData loads the pages, and the adapter shares
 * its page info. Results come back as EventCenter events to a SimpleEventHandler that stops the
 * pull-to-refresh and load-more indicators and redraws the list. A 5dp header row shifts click
 * positions by one. Tapping a row builds a minimal OrderModel and opens OrderInfoActivity for a
 * result, and a RESULT_OK return reloads the list.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.event.TransferVerifyBean;
import app.menu.holder.TransferVerifyListHolder;
import app.menu.model.OrderModel;
import app.menu.model.TransferVerifyListData;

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
 * 转单审核（网点管理员）：分页列出转交申请及其审核状态（待审核 / 已通过 / 已驳回），
 * 点开一行进入订单详情，详情页返回 RESULT_OK 时刷新列表。
 */
public class TransferVerifyActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener {

    private PagedListViewDataAdapter<TransferVerifyBean> mAdapter;
    private ListView mList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private TransferVerifyListData listData;
    /**
     * The request code for the details screen, checked again in onActivityResult. The field name
     * shadows that method's parameter, hence this.requestCode there.
     */
    private int requestCode = 1000;

    /**
     * The handler is kept in a field so it stays referenced while EventCenter has it registered.
     */
    private SimpleEventHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carof_ing);
        setHeaderTitle("转单审核");

        initView();
    }

    /**
     * 下拉刷新、5dp 的顶部间隔、上拉加载和事件处理，最后自动加载第一页。
     */
    private void initView() {
        mList = findView(R.id.list);
        refresh = findView(R.id.refresh);
        loadMore = findView(R.id.loadMore);
        mList.setOnItemClickListener(this);

        // 空的审核状态表示全部状态，每行自己显示状态标签
        listData = new TransferVerifyListData(this, "");
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, TransferVerifyListHolder.class);
        // The adapter reads the same page info that listData fills, so each loaded page appears as
        // soon as notifyDataSetChanged runs.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        // The refresh header stays visible for at least 100 ms, even when the answer comes back
        // faster.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 列表滚到顶部时才允许下拉刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts again from the first page, and listData replaces the existing
                // rows.
                listData.queryFirstPage();
            }
        });

        // 顶部间隔占了第 0 行，点击位置比数据下标大 1
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        mList.addHeaderView(headerMarginView);

        // The default footer shows loading, no-more and error states for the load-more container.
        loadMore.useDefaultFooter();
        mList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Triggered when the list is scrolled to the footer. It asks listData for the
                // following page.
                listData.queryNextPage();
            }
        });

        this.handler = new SimpleEventHandler() {
            // One handler serves both first-page and next-page results. The refresh header is
            // always released, but the footer is only updated on success, using the empty and
            // has-more state of the shared page info.
            public void onEvent(RequestJsonDataEvent<List<TransferVerifyBean>> event) {
                refresh.refreshComplete();
                if (event.success) {
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
                            listData.getListPageInfo().hasMore());
                }
                mAdapter.notifyDataSetChanged();
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // On an error, the footer shows the event's message with error code 0 so the user
                // can retry loading more.
                loadMore.loadMoreError(0, event.message);
            }
        };

        // 先注册再自动刷新，否则会错过第一页的结果
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // autoRefresh(true) animates the header and calls onRefreshBegin, which loads the first
        // page. It is posted to run 150 ms later rather than being called inline in onCreate.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the spacer header and is ignored.
        if (position < 1) {
            return;
        }
        // For example, tapping position 3 opens item 2 of the adapter.
        TransferVerifyBean bean = mAdapter.getItem(position - 1);

        // Only id, order number and service mode are copied. The details screen receives nothing
        // else from the list row.
        OrderModel orderModel = new OrderModel();
        orderModel.setId(bean.getId());
        orderModel.setOrderNo(bean.getOrderNo());
        orderModel.setServiceMode(bean.getServiceMode());

        Intent intent = new Intent(this, OrderInfoActivity.class);
        // The source tag selects the transfer-verify branch in the details fragment.
        intent.putExtra("fragment", "TransferVerifyActivity");
        intent.putExtra("OrderModel", orderModel);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 详情页返回 RESULT_OK 时重新加载列表。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Any other result, including a cancelled return, leaves the list as it was.
            listData.refresh();
        }
    }
}
