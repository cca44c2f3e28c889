/*
 * Shows a paged, pull-to-refresh list of order packages for the tag passed in through onEnter, and
 * opens a detail screen when a row is tapped. A RedeployListData instance owns the page info,
 * which the adapter shares, and both refresh and load-more go through it; results come back as
 * events that SimpleEventHandler routes here to update the list and the empty view. In the tag
 * "wiatStartOff" mode, rows report check changes back through RedeoloyFace, and the bottom bar
 * sends the checked order ids in one request. Detail screens and worker reassignment return
 * through onActivityResult, which reloads the list.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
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
import app.menu.activity.RedeoloyDetailActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.RedeoloyFace;
import app.menu.holder.RedeployListHolder;
import app.menu.model.BackoutRedeoloyModel;
import app.menu.model.BillListInfo;
import app.menu.model.LoadResult;
import app.menu.model.OutBoundModel;
import app.menu.model.RedeoloyOrderModel;
import app.menu.model.RedeployListData;
import app.menu.model.WaitRedeployModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.LogUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;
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

public class RedeoloyFragment extends CubeFragment implements AdapterView.OnItemClickListener,View.OnClickListener,RedeoloyFace{

    private ListView listView;
    private LoadMoreListViewContainer loadMore;
    private PtrFrameLayout refresh;

    private PagedListViewDataAdapter<RedeoloyOrderModel> mAdapter;

    /**
     * Set in onAttach with a cast, so the host activity must be a TitleBaseActivity or attaching
     * throws ClassCastException.
     */
    private TitleBaseActivity activity;

    /**
     * Owns the paging state; the adapter reads the same page-info object, so a query here changes
     * what the adapter shows.
     */
    private RedeployListData listData;

    private SimpleEventHandler handler;


    /**
     * Assigned in onEnter and read while the views are built; if it is still null, each
     * "wiatStartOff" check fails and the list-only layout is used.
     */
    private String tag;

    private LinearLayout layEmpty;

    private TextView tv_selectedOrder,tv_commit;

    private LinearLayout ll_bottom;

    private CustomProgressDialog progressDialog;

    /**
     * Stays null until the first checkedChange, and is reset to null after a successful submit;
     * onClick treats null and empty the same.
     */
    private List<String> selectOrders;



    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((TitleBaseActivity) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appointment_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    private void initView(View view){
        layEmpty = (LinearLayout) findView(view,R.id.lay_empty);
        initListView(view);
        // The dialog cannot be cancelled by the user, so each show must be paired with a dismiss
        // in a callback or in the delayed task in the event handler.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        ll_bottom = (LinearLayout) findView(view,R.id.ll_bottom);
        tv_selectedOrder = (TextView) findView(view,R.id.tv_selectedOrder);
        tv_commit = (TextView) findView(view,R.id.tv_commit);

        // Only this mode shows the bottom bar and wires the submit button; in the other mode
        // tv_commit gets no listener.
        if("wiatStartOff".equals(tag)){
            ll_bottom.setVisibility(View.VISIBLE);
            tv_selectedOrder.setText("未选择");
            tv_commit.setOnClickListener(this);
        }else{
            ll_bottom.setVisibility(View.GONE);
        }


    }

    private void initListView(View view){

        listView = (ListView) findView(view, R.id.list);
        refresh = (PtrFrameLayout) findView(view,R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(view,R.id.loadMore);
        listView.setOnItemClickListener(this);
        listData = new RedeployListData(getContext(),tag);

        mAdapter = new PagedListViewDataAdapter<RedeoloyOrderModel>();
        // In selection mode the holder gets the fragment itself, which implements RedeoloyFace;
        // otherwise it gets the tag string.
        if("wiatStartOff".equals(tag)){
            mAdapter.setViewHolderClass(this, RedeployListHolder.class,this);
        }else{
            mAdapter.setViewHolderClass(this, RedeployListHolder.class,tag);
        }

        mAdapter.setListPageInfo(listData.getListPageInfo());
        // The pull-to-refresh header stays at least 100 ms, even when the first page arrives
        // sooner.
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }
        });



        // A 5 dp spacer header at adapter position 0; it is not selectable, and every list
        // position after it is one more than its adapter index.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(5)));
        listView.addHeaderView(headerMarginView, null, false);

        loadMore.useDefaultFooter();
        listView.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                listData.queryNextPage();
            }
        });

        handler = new SimpleEventHandler(){
            // Runs for both first-page and next-page results. Only on success is load-more told
            // whether the list is empty and whether more pages exist.
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event){
                if(event.success){
                    refresh.refreshComplete();
                    loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),listData.getListPageInfo().hasMore());
                    mAdapter.notifyDataSetChanged();
                }else {
                    refresh.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
                // The empty view and the refresh layout swap visibility, so an empty result also
                // hides the pull-down area.
                if(listData.getListPageInfo().isEmpty()){
                    layEmpty.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                }else{
                    layEmpty.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                }
                // Re-enables the list and hides the dialog one second later, after checking the
                // activity still exists, because onActivityResult disables the list and shows the
                // dialog before reloading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null && !getActivity().isFinishing() ){
                            listView.setEnabled(true);
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                        }
                    }
                },1000);

            }
            public void onEvent(ErrorMessageDataEvent event){
                refresh.refreshComplete();
                // Passes 0 as the error code and the event's message as text to the load-more
                // footer.
                loadMore.loadMoreError(0,event.message);
                listView.setEnabled(true);
            }

        };

        // Registers the event handler with the event center, keyed to this fragment;
        // tryToRegisterIfNot is called on the binding this line creates.
        EventCenter.bindContainerAndHandler(this,handler).tryToRegisterIfNot();

        // Waits 150 ms before starting the automatic refresh, which calls onRefreshBegin and so
        // loads the first page.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        },150);

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, RedeoloyDetailActivity.class);
        // Subtracts one for the spacer header. For example, list position 3 is adapter item 2.
        RedeoloyOrderModel pagModel = mAdapter.getItem(i - 1);
        intent.putExtra("pagModel",pagModel);
        intent.putExtra("tag",tag);
        // Request code 4096; onActivityResult tests the result code, not this request code.
        startActivityForResult(intent, 4096);
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // The data passed on entry must be a String, or the cast throws.
        this.tag = (String) data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_commit:
                // Submitting with nothing checked shows a toast and sends no request.
                if(selectOrders == null || selectOrders.size() == 0){
                    ToastUtils.toast(getContext(),"请先选择订单包！");
                    return;
                }
                outBuond();

                break;
        }
    }

    @Override
    public void refreshNum(WaitRedeployModel model) {

    }

    @Override
    public void checkedChange() {
        // Rebuilds the selection from scratch on every change by scanning all loaded items. For
        // example, if items 0 and 3 of 5 are checked, selectOrders holds their two order-id
        // strings and the label shows a count of 2.
        selectOrders  = new ArrayList<>();
        int count = 0,orderCount = mAdapter.getListPageInfo().getListLength();
        for(int i=0;i<orderCount;i++){
            // Uses adapter indexes directly, so the header offset used in onItemClick does not
            // apply here.
            RedeoloyOrderModel model = mAdapter.getItem(i);
            if(model.isChecked()){
                count ++;
                selectOrders.add(model.getOrderIds());
            }
        }
        tv_selectedOrder.setText("已选"+count+"个订单包");
    }

    private void outBuond(){
        progressDialog.show();
        RequestHandler<LoadResult<OutBoundModel>> requestHandler = new RequestHandler<LoadResult<OutBoundModel>>() {
            @Override
            public void onRequestFinish(LoadResult<OutBoundModel> datas) {
                // Dismisses the dialog before handling the result, on both success and error
                // responses.
                progressDialog.dismiss();
                if(datas.isSuccess()){
                    OutBoundModel model = datas.getData();
                    ToastUtils.toast(getContext(),"成功"+model.getSuccessful()+"单，失败"+model.getFailure()+"单");
                    // Clears the selection and relabels the bar, then reloads so the list reflects
                    // the server's changes.
                    selectOrders = null;
                    tv_selectedOrder.setText("未选择");
                    listData.refresh();
                }else{
                    ToastUtils.toast(getContext(),datas.getError_message());
                }


            }

            @Override
            public LoadResult<OutBoundModel> processOriginData(JsonData jsonData) {
                Log.d("出库",jsonData.toString());
                // Parses the whole response JSON into LoadResult<OutBoundModel>; the TypeToken
                // keeps the generic type for Gson.
                LoadResult<OutBoundModel> baseResult = new Gson().fromJson(jsonData.toString(),new TypeToken<LoadResult<OutBoundModel>>(){}.getType());
                return baseResult;
            }

            @Override
            public void onRequestFail( FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(getContext());
                exceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<OutBoundModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.OUT_BOUND());
        // Sends the list of selected order-id strings as the "byteData" post field.
        requestData.addPostData("byteData", selectOrders);
        request.send();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whenever the result code has the 4096 bit set, whatever the request code. The
        // list stays disabled until the event handler's delayed task re-enables it.
        if ((resultCode & 4096) == 4096) {
            progressDialog.show();
            listData.refresh();
            listView.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus delivers onEvent(RedeoloyOrderModel) only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @SuppressWarnings("unused")
    public void onEvent(RedeoloyOrderModel event){
        // Drops an event that follows another within the fast-double-click window.
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        // Handles only button type 2; any other type is ignored.
        switch (event.getButtonType()){
            case 2:
                try {
                    LogUtils.d("TEST", "收到服务中操作重新指派消息");
                    // The order ids arrive as one comma-separated string. For example, "a,b" gives
                    // two assign ids. A null string throws here, and the catch below swallows it.
                    String[] orderIds = event.getOrderIds().split(",");
                    List<String> assignIds = new ArrayList<>();
                    for(int i=0;i<orderIds.length;i++){
                        assignIds.add(orderIds[i]);
                    }
                    BackoutRedeoloyModel model = new BackoutRedeoloyModel();
                    model.setAssignIds(assignIds);
                    model.setSourceId(event.getWorkerId());
                    // Changes the event object itself, which is then passed on as pagModel.
                    event.setTotalMoney(event.getCargoPrice());
                    Intent intent = new Intent(getContext(), ChooseWorkerActivity.class);
                    intent.putExtra("tag","RedeoloyDetailFragment");
                    intent.putExtra("BackoutRedeoloyModel",model);
                    intent.putExtra("pagModel",event);
                    // Uses the same 4096 request code, so a matching result from the worker screen
                    // also reloads the list.
                    startActivityForResult(intent, 4096);
                }catch (Exception e){
                    e.printStackTrace();

                }
                break;

        }

    }

}
