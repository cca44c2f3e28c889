/*
 * Shows a paged, pull-to-refresh list of exception orders, always queried with tag "1" and type 0,
 * and opens a tapped order in the detail activity marked as history. ExceptionOrderListData runs
 * the queries and fills the ListPageInfo that the adapter also reads. Results come back as events
 * to a SimpleEventHandler registered through EventCenter, which ends the refresh or load-more
 * state and redraws the list. Control flows from a delayed autoRefresh, to onRefreshBegin, to
 * queryFirstPage, then to the event. Reaching the list's end triggers queryNextPage the same way.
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
import app.menu.activity.ExceptionOrderDeailActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.ExceptionOrderFragmentFace;
import app.menu.holder.ExceptionOrderListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.ExceptionOrderLiseModel;
import app.menu.model.ExceptionOrderListData;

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

public class ExceptionFinishFragment extends CubeFragment implements ExceptionOrderFragmentFace, AdapterView.OnItemClickListener {

    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;

    private TitleBaseActivity activity;

    private PagedListViewDataAdapter<ExceptionOrderLiseModel> mAdapter;
    private ExceptionOrderListData listData;
    private SimpleEventHandler handler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null because the layout is inflated by the onCreateView override below instead.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used as the Intent context in onItemClick; the cast throws if the host is not a
        // TitleBaseActivity.
        this.activity = (TitleBaseActivity)activity;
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

    private void initView(View view) {
        pendingList = findView(view,R.id.list);
        refresh = findView(view,R.id.refresh);
        loadMore = findView(view,R.id.loadMore);
        pendingList.setOnItemClickListener(this);

        // The query arguments are fixed here, unlike ExceptionMineFragment, which reads them from
        // its arguments.
        listData = new ExceptionOrderListData(getContext(), "1", 0);
        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, ExceptionOrderListHolder.class);
        // Adapter and loader share one ListPageInfo, so notifyDataSetChanged after an event shows
        // whatever the query stored there.
        mAdapter.setListPageInfo(listData.getListPageInfo());
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {             //  list item刷新时的回调事件
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when pendingList is scrolled to its top; the list
                // itself is checked rather than the content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();//                刷新时执行模型层
            }
        });

        //增加列表顶部间隔离
        View groupHeader = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView
                .LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5));
        groupHeader.setLayoutParams(params);
        // The spacer is added as a non-selectable header, which shifts adapter positions by one;
        // onItemClick compensates with position - 1.
        pendingList.addHeaderView(groupHeader, null, false);//list item头部间隔

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);//绑定适配器
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {//loadMore容器事件监听
                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler(){
            //一般执行请求成功后事件
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                if(event.success){
                    // Only flag 2 also updates the load-more footer with the empty and hasMore
                    // state; every other outcome just ends the refresh and redraws.
                    if(event.flag==2){
                        //刷新list数据
                        refresh.refreshComplete();
                        loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
                                listData.getListPageInfo().hasMore());
                        mAdapter.notifyDataSetChanged();
                    }else{
                        refresh.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }

            // On a failed request the pull header is closed and the message is shown in the footer
            // with error code 0.
            public void onEvent(ErrorMessageDataEvent event) {
                //更新refresh (失败的时候刷新)
                refresh.refreshComplete();
                //加载 显示错误信息
                loadMore.loadMoreError(0, event.message);
            }
        };
        // Registration has to happen before the delayed autoRefresh below fires, or the first
        // page's result event would have no receiver.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();//注册handler事件

        // 延迟150ms 显示下拉刷新头部并执行回调事件
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the spacer header, so the first order is at position 1 and maps to item
        // 0.
        ExceptionOrderLiseModel model = mAdapter.getItem(position - 1);
        Intent intent = new Intent(activity, ExceptionOrderDeailActivity.class);
        intent.putExtra("orderModel", model);
        //判断历史异常单
        intent.putExtra("history", true);
        startActivity(intent);
    }

    @Override
    public void refresh() {

    }
}
