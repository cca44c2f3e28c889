/*
 * Shows a paged, pull-to-refresh list of NewPricingGrabBean rows in an XRecyclerView, requested
 * from HttpUrls.BIDDING_ORDER_LIST() with a state value taken from the fragment's arguments.
 * initView binds the adapter to dataList, which this fragment owns and changes in place, and then
 * calls refresh(). From then on initData runs only through the loading listener. onRefresh empties
 * the list and restarts at page 1, onLoadMore advances pageNum, and each successful response
 * appends its rows. The success handler compares the page's row count with fixed limits to decide
 * when to stop further load-more.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.menu.R;
import app.menu.adapter.NewPricingGrabAdapter;
import app.menu.event.NewPricingGrabBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 新抢单
 */
public class NewPricingGrabFragment extends Fragment {
    private XRecyclerView mRecyclerView;
    private boolean isFirst = true;
    private List<NewPricingGrabBean> dataList;
    private NewPricingGrabAdapter mAdapter;
    /**
     * Read from the arguments under the key "state" in initView and sent with every request.
     */
    private int state = 0 ;
    /**
     * One-based page index; reset to 1 on refresh and incremented before each load-more request.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page, and also the count below which a later page is treated as the last.
     */
    private int pageSize = 20;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_pricing_grab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
    private void initView(View view){
        // getArguments() must return a Bundle or this throws NullPointerException; if the key is
        // absent, getInt yields 0.
        state = getArguments().getInt("state");
        dataList = new ArrayList<>();
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        // The adapter gets dataList itself, so rows change by editing that list and calling
        // notifyDataSetChanged.
        mAdapter = new NewPricingGrabAdapter(getActivity(),dataList);
        mAdapter.setOnRecycleViewClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request makes the old rows disappear at once, and page 1 is
                // then appended into an empty list.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                initData();
            }
            @Override
            public void onLoadMore() {
                // Incremented before the request so initData asks for the following page.
                pageNum++;
                initData();
            }
        });
        // The first page is loaded by way of refresh(), not by a direct call to initData.
        mRecyclerView.refresh();
    }
    /**
     * Handed to the adapter in initView as its item click listener.
     */
    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
        }
    };

    public void initData(){
        RequestHandler<LoadResult<List<NewPricingGrabBean>>> requestHandler = new RequestHandler<LoadResult<List<NewPricingGrabBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<NewPricingGrabBean>> datas) {
                if(datas.isSuccess()){
                    // New rows are added and the adapter notified; reset() after that is what
                    // ends the spinner.
                    dataList.addAll(datas.getData());
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.reset();
                    // Example with pageSize 20: page 1 with 7 rows hits this branch and ends
                    // load-more. Page 1 with 15 rows misses it, but 15 < 20 ends load-more in the
                    // next branch. Page 3 with 20 rows hits neither, so load-more stays available.
                    if(datas.getData().size()<10&&pageNum==1){
                        mRecyclerView.loadMoreEnd();
                    }else if(datas.getData().size()<pageSize&&dataList.size()>0){
                        mRecyclerView.loadMoreEnd();
                    }
                }else{
                    // Nothing is appended on an unsuccessful result; the spinner stops and the
                    // server's error_message is shown as a toast.
                    mRecyclerView.reset();
                    ToastUtils.toast(getActivity(),datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<NewPricingGrabBean>> processOriginData(JsonData jsonData) {
                XLog.d("TEST",  "添加、取消收藏"+jsonData.toString());
                LoadResult<List<NewPricingGrabBean>> r = new Gson().fromJson(jsonData.toString(),new TypeToken<LoadResult<List<NewPricingGrabBean>>>(){}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // reset() on failure too, so neither the refresh nor the load-more spinner stays
                // on after an error.
                mRecyclerView.reset();
                RequestExceptionHandler ject = new RequestExceptionHandler(getActivity());
                ject.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<NewPricingGrabBean>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.BIDDING_ORDER_LIST());
        // state 作查询参数，页码和每页条数放在请求头里
        requestData.addQueryData("state",state);
        requestData.addHeader("pageNum", pageNum);
        requestData.addHeader("pageSize", pageSize);
        request.send();
    }
}
