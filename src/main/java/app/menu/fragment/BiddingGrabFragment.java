/*
 * Shows a paged, pull-to-refresh list of bid-grab entries. initView connects a PricingGrabListData
 * source to a PagedListViewDataAdapter that shares its page info, so the list shows whatever pages
 * the data object has loaded. Pulling down calls queryFirstPage and reaching the list end calls
 * queryNextPage. Results return as events to a handler registered with EventCenter, which closes
 * the refresh header, updates the load-more footer and redraws the list. A refresh starts on its
 * own 150 ms after setup, and tapping any row posts a GrabOrderMsgBean on the default EventBus.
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
import app.menu.bean.GrabOrderMsgBean;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.PricingGrabBean;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.PricingGrabListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.PricingGrabListData;

import de.greenrobot.event.EventBus;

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
 *投标抢单
 */
public class BiddingGrabFragment  extends CubeFragment implements AdapterView.OnItemClickListener {

    /**
     * Returns no view; the overridden onCreateView below supplies the layout instead.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a TitleBaseActivity, or this cast throws.
        this.activity = (TitleBaseActivity) activity;
    }

    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<PricingGrabBean> mAdapter;
    private PricingGrabListData listData;
    private SimpleEventHandler handler;
    private TitleBaseActivity activity;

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
        pendingList = (ListView) findView(view, R.id.list);

        refresh = (PtrFrameLayout) findView(view, R.id.refresh);

        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);

        pendingList.setOnItemClickListener(this);

        listData = new PricingGrabListData(getContext());

        mAdapter = new PagedListViewDataAdapter<PricingGrabBean>();

        //把PricingGrabListHolder类与View绑定在一起
        mAdapter.setViewHolderClass(this, PricingGrabListHolder.class);

        //把PricingGrabListData这组数据绑定到mAdapter上
        mAdapter.setListPageInfo(listData.getListPageInfo());

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top; anywhere else
                // the gesture just scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();

                // The refresh is completed right after the query starts, so the header closes
                // without waiting for the result event.
                refresh.refreshComplete();

            }
        });

        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay
                .dp2px(5)));
        // Adds a 5 dp blank strip above the first row. It is added before setAdapter, which older
        // ListView versions require for header views.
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
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    // Passes whether the loaded list is empty and whether more pages remain, so
                    // the footer shows an empty state, an end state, or stays ready for the next
                    // page.
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a failed result only the header and the list are updated; the footer
                    // keeps its current state.
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Error events put the footer into its error state with the event's message, using
                // code 0.
                loadMore.loadMoreError(0, event.message);
            }
        };

        //把用户自己的内容以及所指定的 Handler 进行关联的类。
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh(true) shows the header and calls onRefreshBegin, which starts the
                // first-page query.
                refresh.autoRefresh(true);
                refresh.refreshComplete();
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is ignored, so every row posts the same new message object.
        EventBus.getDefault().post(new GrabOrderMsgBean());
    }
}
