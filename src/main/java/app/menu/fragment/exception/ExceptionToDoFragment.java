/*
 * Shows a paged list of exception orders, filtered by the exceptionTag and exceptionType
 * arguments, with pull-to-refresh, load-more and an empty-state view. initView gives
 * ExceptionOrderListData the two arguments and hands its page info to the adapter. Pull,
 * scroll-to-footer and a delayed auto-refresh call its first- and next-page queries. Results
 * arrive as events that stop the spinner, update the footer and switch between the list and the
 * empty view. Tapping a row opens ExceptionOrderDeailActivity for that order. A returned result
 * whose low bit is set disables the list and reloads it until the next event re-enables it.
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
import android.widget.LinearLayout;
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
import app.menu.utils.XLog;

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

public class ExceptionToDoFragment extends CubeFragment implements ExceptionOrderFragmentFace,AdapterView.OnItemClickListener{

    private TitleBaseActivity activity;
    private ListView pendingList;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<ExceptionOrderLiseModel> mAdapter;
    private ExceptionOrderListData listData;
    private SimpleEventHandler handler;
    private LinearLayout layEmpty;//无内容视图
    /**
     * Defaults that onViewCreated overwrites from the fragment arguments before initView runs.
     */
    private String exceptionTag = "1";
    private int exceptionType = 0;
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both arguments must be supplied: absent arguments throw NullPointerException, and a
        // missing exceptionType also fails when unboxed to int.
        exceptionTag =(String) getArguments().get("exceptionTag");
        exceptionType=(int)getArguments().get("exceptionType");
        initView(view);
    }

    private void initView(View view) {
        layEmpty = findView(view,R.id.lay_empty);
        pendingList = findView(view,R.id.list);
        refresh = findView(view,R.id.refresh);

        loadMore = findView(view,R.id.loadMore);
        pendingList.setOnItemClickListener(this);

        // The query is filtered by the tag and type read in onViewCreated, so they must be set
        // before initView runs.
        listData = new ExceptionOrderListData(getContext(),exceptionTag,exceptionType);
        mAdapter  =  new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this,ExceptionOrderListHolder.class);
        mAdapter.setListPageInfo(listData.getListPageInfo());

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });

        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5)));
        // Passing false for isSelectable keeps the 5 dp spacer from being clickable. It is added
        // before setAdapter, as older Android versions require.
        pendingList.addHeaderView(headerMarginView, null, false);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler(){
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event){
                // Only a successful event with flag 1 updates the footer; any other event,
                // including a success with a different flag, just stops the spinner and redraws.
                if (event.success&&event.flag==1){
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
                            listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
                // Re-enables the list that onActivityResult disabled while reloading.
                pendingList.setEnabled(true);
                // When no rows are loaded, the empty view replaces the whole pull-to-refresh
                // layout; otherwise the list is shown again.
                if (listData.getListPageInfo().isEmpty()){
                    layEmpty.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                }else {
                    layEmpty.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                }
            }
            // Errors stop the spinner, show the message in the footer and re-enable the list, but
            // leave the empty-view state unchanged.
            public void onEvent(ErrorMessageDataEvent errorMessageDataEvent) {
                refresh.refreshComplete();
                loadMore.loadMoreError(0, errorMessageDataEvent.message);
                pendingList.setEnabled(true);
            }
        };

        EventCenter.bindContainerAndHandler(this,handler).tryToRegisterIfNot();
        // First load starts 150 ms after setup through autoRefresh, which leads to onRefreshBegin
        // and queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        },150);
    }

    /**
     * Does nothing; reloads come from pulls, auto-refresh and onActivityResult.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i includes the 5 dp header, so i-1 is the adapter index; taps on the header
        // are ignored.
        ExceptionOrderLiseModel model = mAdapter.getItem(i-1);
        // history is true only for tag "3". The tag is also sent as an int, so a non-numeric tag
        // throws NumberFormatException here. Request code 1 brings the result back to
        // onActivityResult.
        Intent intent = new Intent(getContext(), ExceptionOrderDeailActivity.class);
        intent.putExtra("orderModel",model);
        intent.putExtra("history",exceptionTag.equals("3"));
        intent.putExtra("exceptionType",exceptionType);
        intent.putExtra("exceptionTag",Integer.parseInt(exceptionTag));
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the low bit of resultCode, not the request code. RESULT_OK is -1 and -1 & 1 == 1,
        // so it reloads. RESULT_CANCELED is 0 and does not. A custom code such as 3 also reloads.
        if ((resultCode&1) == 1){
            //刷新列表
            pendingList.setEnabled(false);
            listData.refresh();
            XLog.d("TEST","操作回调 刷新列表");
        }
    }
}
