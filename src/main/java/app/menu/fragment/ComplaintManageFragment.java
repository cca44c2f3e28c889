/*
 * Shows one tab of a complaint list in an XRecyclerView with pull-to-refresh and paging. The tab
 * index from the arguments picks the request type and, for tab 0, a filter on the rows. Refresh
 * clears mDatas and asks for page 1. Load-more raises pageNum and asks for the next page. Each
 * successful response is parsed with Gson and appended to mDatas, which the adapter reads
 * directly. A short page ends load-more, and a failure rolls pageNum back. Tapping a row opens
 * ComplaintManageDetailsActivity with that row and the tab index.
 */
package app.menu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.ComplaintManageDetailsActivity;
import app.menu.adapter.ComplaintManageAdapter;
import app.menu.event.ComplaintManageBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComplaintManageFragment extends Fragment{

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_empty)
    LinearLayout layoutEmpty;
    private Context mContext;
    /**
     * All rows shown; cleared on refresh, appended on each successful page, and given to the
     * adapter by reference, so changes here only need a notify.
     */
    private List<ComplaintManageBean> mDatas = new ArrayList<>();
    private ComplaintManageAdapter mAdapter;
    /**
     * Page to request next; raised before a load-more request and lowered again if it fails, so a
     * retry asks for the same page.
     */
    private int pageNum=1;
    private int pageSize = 20;
    /**
     * Tab index from the arguments; chooses the request type and, when 0, the isComplain filter.
     */
    private int index=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_manage, container,false);
        ButterKnife.bind(this, view);
        mContext =  getActivity();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView(){
        // Arguments must be set and should hold an int under "index"; a missing key reads as 0.
        index=getArguments().getInt("index");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new ComplaintManageAdapter(mContext,mDatas,index);
        mAdapter.setOnRecycleViewClickListener(listener);
        tvEmpty.setText("暂无内容");
        mRecyclerView.setEmptyView(layoutEmpty);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once, and
                // resetting pageNum makes the request ask for page 1.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                pageNum=1;
                initData();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                initData();
            }
        });
        // Starts the first load through the recycler's refresh path as soon as the view is built.
        mRecyclerView.refresh();
    }

    public void initData(){
        int type=1;
        // Maps tab index to request type: 0 to 1, 1 to 2, 2 to 3; any other index keeps the
        // default 1.
        switch (index){
            case 0:
                 type=1;
                break;
            case 1:
                type=2;
                break;
            case 2:
                type=3;
                break;
        }
        RequestHandler<LoadResult<List<ComplaintManageBean>>> requestHandler =new RequestHandler<LoadResult<List<ComplaintManageBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<ComplaintManageBean>> datas) {
                if (datas.isSuccess()) {
                    mDatas.addAll(datas.getData());
                    // On tab 0, rows whose isComplain is 0 are removed from the whole list,
                    // including rows kept from earlier pages.
                    if (index == 0) {
                        Iterator<ComplaintManageBean> it = mDatas.iterator();
                        while (it.hasNext()) {
                            ComplaintManageBean x = it.next();
                            if (x.getIsComplain() == 0) {
                                it.remove();
                            }
                        }
                    }
                    // Ends the header or footer loading state before the list is redrawn.
                    mRecyclerView.reset();
                    mAdapter.notifyDataSetChanged();
                    // Load-more ends when page one brings fewer than 10 rows, or any page brings
                    // fewer than pageSize (20) while the list holds rows. For example, page 1 with
                    // 5 rows ends on the first test, page 2 with 12 rows ends on the second, and
                    // page 2 with 20 rows keeps load-more open.
                    if (datas.getData().size()<10&&pageNum==1){
                        mRecyclerView.loadMoreEnd();
                    }else if (datas.getData().size()<pageSize&&mDatas.size()>0){
                        mRecyclerView.loadMoreEnd();
                    }
                } else {
                    // Rolls the counter back so the next load-more asks for the page that failed;
                    // page 1 is never lowered below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRecyclerView.reset();
                    // Shows the server's error message as a toast.
                    ToastUtils.toast(getActivity(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<ComplaintManageBean>> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "投诉管理列表" + jsonData.toString());
                // Parses the whole JSON into LoadResult; the TypeToken keeps the nested List
                // element type so each row becomes a ComplaintManageBean.
                LoadResult<List<ComplaintManageBean>> loadEntity = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<ComplaintManageBean>>>() {
                }.getType());
                return loadEntity;
            }

            @Override
            public void onRequestFail(FailData failData) {
                if (pageNum > 1) {
                    pageNum--;
                }
                mRecyclerView.reset();
                RequestExceptionHandler handler = new RequestExceptionHandler(getActivity());
                // Request failures go to the shared exception handler bound to the host activity.
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<ComplaintManageBean>>> request=new SimpleRequest<>(requestHandler);
        RequestData requestData=request.getRequestData();
        requestData.setRequestUrl(HttpUrls.COMPLAINT_LIST());
        // Paging values go in request headers, not the query string; pageCount is sent as the
        // string "false".
        requestData.addHeader("pageNum",pageNum);
        requestData.addHeader("pageSize",pageSize);
        requestData.addHeader("pageCount","false");
        requestData.addQueryData("type",type);
        requestData.addQueryData("objectType","DXLX04");
        request.send();

    }

    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Passes the clicked row and the tab index to the detail screen; the row object must
            // be Serializable or this cast throws.
            startActivity(new Intent(getContext(), ComplaintManageDetailsActivity.class).putExtra("ItemData", (Serializable) mDatas.get(postion)).putExtra("index", index));
        }
    };

    /**
     * Lets other code reload the list through the same refresh path used at startup.
     */
    public void onRefresh() {
        mRecyclerView.refresh();
    }
}
