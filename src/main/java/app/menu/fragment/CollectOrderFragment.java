/*
 * Shows a paged list loaded by PricingGrabListData, with pull-to-refresh at the top and load-more
 * at the bottom. Both gestures only start queries on listData. Results come back as events to a
 * SimpleEventHandler, which closes the refresh indicator, updates the footer and redraws the
 * adapter. The adapter shares listData's page info, so it shows whatever pages listData has
 * filled. A delayed automatic refresh loads the first page, and a row click posts a
 * GrabOrderMsgBean on the default EventBus.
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
 * 代收代付
 */
public class CollectOrderFragment extends CubeFragment implements AdapterView.OnItemClickListener {
    private PagedListViewDataAdapter<PricingGrabBean> mAdapter;
    /**
     * Source of the list pages; its page info object is handed to mAdapter, so pages loaded here
     * are the rows the adapter shows.
     */
    private PricingGrabListData listData;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private ListView pendingList;
    /**
     * Receives the load results of listData's queries; it is connected to event delivery at the
     * end of initView.
     */
    private SimpleEventHandler handler;
    private TitleBaseActivity activity;
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout comes from onCreateView below, which this class overrides, so nothing is
        // inflated here.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a TitleBaseActivity, or this cast throws ClassCastException.
        this.activity = (TitleBaseActivity)activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.order_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        pendingList = (ListView) findView(view,R.id.list);
        refresh = (PtrFrameLayout)findView(view,R.id.refresh);
        loadMore = (LoadMoreListViewContainer)findView(view,R.id.loadMore);
        pendingList.setOnItemClickListener(this);

        listData = new PricingGrabListData(getContext());
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this,PricingGrabListHolder.class);
        // Adapter and listData share one page info object, so no copying is needed when a page
        // arrives; only notifyDataSetChanged is.
        mAdapter.setListPageInfo(listData.getListPageInfo());

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top, so pulling
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only starts loading page one; the indicator is closed on the next line without
                // waiting, and the result event closes it again when it arrives.
                listData.queryFirstPage();
                refresh.refreshComplete();
            }
        });


        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        // A 5 dp blank header gives the first row a top gap; it is added before setAdapter, which
        // older ListView versions require for header views.
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Only requests the next page; the footer's finished or error state is set later
                // by the event handler.
                listData.queryNextPage();
            }
        });
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    // Tells the footer whether the list is empty and whether more pages remain, so
                    // it stops offering load-more after the last page.
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Puts the footer into its error state with the message; 0 is passed as the error
                // code.
                loadMore.loadMoreError(0, event.message);
            }
        };
        // Connects the handler to event delivery for this fragment; without it no load result
        // reaches the list and the footer never settles.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 150 ms after setup, runs a refresh as if the user had pulled, which reaches
                // onRefreshBegin and loads page one.
                refresh.autoRefresh(true);
                refresh.refreshComplete();
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Every row click posts the same new GrabOrderMsgBean; the row position and id are not
        // passed on.
        EventBus.getDefault().post(new GrabOrderMsgBean());
    }
}
