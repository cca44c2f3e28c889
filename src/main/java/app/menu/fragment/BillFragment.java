/*
 * Lists the user's bills in a paged, pull-to-refresh list under a title bar whose right-hand text
 * is hidden. A BillListData object owns the page info that the PagedListViewDataAdapter reads, so
 * each query it runs changes what the list shows once notifyDataSetChanged is called. Pulling down
 * loads the first page and reaching the list end loads the next. A handler registered with
 * EventCenter answers result and error events by closing the refresh header, updating the
 * load-more footer and redrawing. The first refresh starts 150 ms after the view is set up, and
 * tapping a row opens BillDetailFragment.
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
import app.menu.holder.BillListHolder;
import app.menu.model.BillListData;
import app.menu.model.BillListInfo;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;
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
 * 我的账单
 */
public class BillFragment extends TitleBaseFragment implements AdapterView.OnItemClickListener {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bill_listview, container, false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MintsBaseActivity, or this cast throws. It is kept so item clicks can
        // push the detail fragment.
        this.activity = (MintsBaseActivity) activity;
    }

    private MintsBaseActivity activity;

    private ListView lv_bill_list;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<BillListInfo> mAdapter;
    private BillListData billListData;
    private SimpleEventHandler handler;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("我的账单");
        // The header's right-hand text is hidden on this screen.
        getTitleHeaderBar().getRightTextView().setVisibility(View.GONE);
        lv_bill_list = (ListView) findView(view, R.id.list);

        refresh = (PtrFrameLayout) findView(view, R.id.refresh);

        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);

        lv_bill_list.setOnItemClickListener(this);

        billListData = new BillListData(getContext());

        mAdapter = new PagedListViewDataAdapter<BillListInfo>();

        //把BillListHolder类与View绑定在一起
        mAdapter.setViewHolderClass(this, BillListHolder.class);

        //把BillListData这组数据绑定到mAdapter上
        mAdapter.setListPageInfo(billListData.getListPageInfo());

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_bill_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh header stays open until the handler below receives a result or error
                // event and calls refreshComplete.
                billListData.queryFirstPage();
            }
        });

        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay
                .dp2px(5)));
        // Adds a 5 dp spacer above the first row, before setAdapter, as older ListView versions
        // require for header views.
        lv_bill_list.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();

        lv_bill_list.setAdapter(mAdapter);

        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                billListData.queryNextPage();
            }
        });


        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if (event.success) {
                    refresh.refreshComplete();
                    // isEmpty and hasMore from the shared page info tell the footer whether to
                    // show an empty state, an end state, or stay ready for the next page.
                    loadMore.loadMoreFinish(billListData.getListPageInfo().isEmpty(), billListData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                } else {
                    refresh.refreshComplete();
                    // On a failed result only the header and the list are updated; the footer is
                    // left as it was.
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
                // Starts the first-page query through onRefreshBegin after a 150 ms delay.
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen is pushed with null data, so it does not receive which bill was
        // tapped.
        activity.pushFragmentToBackStack(BillDetailFragment.class, null);
    }
}
