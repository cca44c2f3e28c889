/*
 * Shows a paged, pull-to-refresh list of orders of the kind named by the tag given in onEnter.
 * Pull-to-refresh loads the first page and scrolling to the end loads the next one, both through
 * IKEAOrderListData. That class reports back through events that the local SimpleEventHandler
 * turns into refresh, footer and adapter updates. Tapping a row opens the order detail screen, and
 * a result with bit 2 set reloads the list.
 */
package app.menu.fragment;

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
import app.menu.activity.IKEAOrderInfoActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.IKEAOrderListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.IKEAOrderListData;
import app.menu.model.IKEAOrderModel;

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
 * 宜家订单列表
 */
public class IKEAOrderFragment extends CubeFragment implements AdapterView.OnItemClickListener {
    private String tag;
    private ListView mList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    /**
     * Shares its page info object with listData, so the rows it shows are the pages that listData
     * has loaded.
     */
    private PagedListViewDataAdapter<IKEAOrderModel> mAdapter;
    private IKEAOrderListData listData;
    private SimpleEventHandler handler;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is done in the overridden onCreateView instead, so this hook supplies no view.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //列表初始化
        initView(view);
    }

    private void initView(View view) {
        mList = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view, R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);
        mList.setOnItemClickListener(this);
        // The tag is passed to both the data source and the row holder, so it must already be set
        // by onEnter.
        listData = new IKEAOrderListData(getContext(), tag);
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, IKEAOrderListHolder.class, tag);
        mAdapter.setListPageInfo(listData.getListPageInfo());

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });

        View headerMarginView = new View(getContext());
        // A 5dp blank header is added as non-selectable, which shifts every row position by one.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        mList.addHeaderView(headerMarginView, null, false);
        loadMore.useDefaultFooter();
        mList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    mList.setEnabled(true);
                    refresh.refreshComplete();
                    // The footer gets both the empty and the has-more flags, so it can show an
                    // empty state or stop offering more pages.
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a failed response only the refresh spinner is stopped; the load-more
                    // footer is left as it is.
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // The load-more error is shown with code 0 and the event's message.
                loadMore.loadMoreError(0, event.message);
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // After 150 ms an automatic refresh is triggered; it runs onRefreshBegin and so loads the
        // first page without a manual pull.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), IKEAOrderInfoActivity.class);
        IKEAOrderModel data = mAdapter.getItem(position - 1); //HeaderView 占了一个位置，position 需减一
        intent.putExtra("tag", tag);
        intent.putExtra("model", data);
        // Request code 2 is not checked again; onActivityResult reacts to the result code alone.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is a bit test, not an equality test. For example, result 2 (from the exception
        // screen) gives 2 & 2 = 2, so the list refreshes, and Activity.RESULT_OK (-1) also has bit
        // 2 set. Result 0 or 1 leaves the list as it is.
        if ((resultCode & 2) == 2) {
            listData.refresh();
        }
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // A plain String is expected here; any other type makes this cast fail.
        tag = (String) data;
    }
}
