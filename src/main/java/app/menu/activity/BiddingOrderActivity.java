/*
 * Lists orders in the bidding state in an XRecyclerView, requesting pages of twenty from the
 * server. Pull-to-refresh empties dataList, resets pageNum to 1 and calls initData; load-more
 * increments pageNum and then calls initData. initData appends each successful page to dataList
 * and decides whether load-more should stop. The success, error and failure paths all reset the
 * list's loading state.
 */
package app.menu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.NewPricingGrabAdapter;
import app.menu.app.BaseActivity;
import app.menu.event.NewPricingGrabBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import butterknife.BindView;
import butterknife.OnClick;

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

public class BiddingOrderActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;


    private int state =3;//3竞价中

    /**
     * The page to request next, shared by onRefresh, onLoadMore and initData.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    private List<NewPricingGrabBean> dataList;
    private NewPricingGrabAdapter mAdapter;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bidding_order;
    }

    @Override
    protected void initView() {
        tvTitle.setText("竞价中订单");
        dataList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mAdapter = new NewPricingGrabAdapter(mContext, dataList);
        mAdapter.setOnRecycleViewClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);
        // 默认触发下拉刷新，由它请求第一页
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                dataList.clear();
                // Clearing before the request leaves the list empty until page 1 arrives.
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                initData();

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so initData asks for the following page.
                pageNum++;
                // 上拉加载
                initData();
            }
        });
        // Placed after setLoadingListener so the onRefresh it triggers finds the listener set.
        mRecyclerView.refresh();
    }

    @Override
    public void initData() {
        // 获取竞价中订单的数据
        RequestHandler<LoadResult<List<NewPricingGrabBean>>> requestHandler = new RequestHandler<LoadResult<List<NewPricingGrabBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<NewPricingGrabBean>> datas) {
                if (datas.isSuccess()) {
                    dataList.addAll(datas.getData());
                    // Ends whichever refresh or load-more indicator started this request.
                    mRecyclerView.reset();
                    // A first page under 10 items stops load-more; otherwise a page shorter than
                    // pageSize stops it. E.g. page 1 with 15 items: 15 < 10 fails, then 15 < 20
                    // with 15 rows stops it, while page 3 with 20 items leaves load-more on.
                    if (datas.getData().size() < 10 && pageNum == 1) {
                        mRecyclerView.loadMoreEnd();
                    } else if (datas.getData().size() < pageSize && dataList.size() > 0) {
                        mRecyclerView.loadMoreEnd();
                    }
                } else {
                    ToastUtils.toast(mContext, datas.getError_message());
                    mRecyclerView.reset();
                }

            }

            @Override
            public LoadResult<List<NewPricingGrabBean>> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "添加、取消收藏" + jsonData.toString());
                LoadResult<List<NewPricingGrabBean>> r = new Gson()
                        .fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<List<NewPricingGrabBean>>>() {
                                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
                // The indicator is cleared on transport failure too, so it does not keep running.
                mRecyclerView.reset();

            }

        };
        SimpleRequest<LoadResult<List<NewPricingGrabBean>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.BIDDING_ORDER_LIST());
        // state 作查询参数，页码和每页条数放在请求头里
        requestData.addQueryData("state", state);
        requestData.addHeader("pageNum", pageNum);
        requestData.addHeader("pageSize", pageSize);
        request.send();

    }

    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {

        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
