/*
 * Shows one month of order settlement flow entries as a paged list loaded from the server.
 * initView wires the list and its refresh/load-more listener, sets the month header, then calls
 * refresh so that onRefresh runs initData for page 1. initData sends one request; its handler
 * parses the JSON, fills event, appends rows to dataList and switches between the list and the
 * empty layout. pageNum, searchTime and dataList are shared state: load-more advances pageNum, a
 * failure steps it back, and a refresh or a month returned by the picker screen clears dataList
 * and resets pageNum to 1 before reloading.
 */
package app.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.OrderStreamAdapter;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.event.OrderStreamBean;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kf5.sdk.system.utils.ToastUtil;
import com.pgyersdk.crash.PgyCrashManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/*
 * 订单结算流水页面
 * */
public class OrderStreamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 请求数据的事件
     **/
    private RequestJsonDataEvent<List<OrderStreamBean>> event;
    /**
     * 返回按钮
     **/
    private ImageView ivback;
    /**
     * 标题
     **/
    private TextView tvTitle;
    /**
     * Clickable row around the month label; its click opens the month picker screen for a result.
     */
    private LinearLayout layTime;
    /**
     * 筛选对应的月份
     **/
    private TextView tvTime;
    /**
     * 账本列表数据集合
     **/
    private List<OrderStreamBean> dataList = new ArrayList<>();
    /**
     * 账本列表的适配器
     **/
    private OrderStreamAdapter mAdapter;
    /**
     * 当前recycleview
     **/
    private XRecyclerView mRecyclerView;
    /**
     * Request code that onActivityResult compares against to recognise the picker's reply.
     */
    private final int TIME_SCREEN_CODE = 1001;
    /**
     * 搜索对应的时间
     **/
    private String searchTime = "";
    /**
     * 1-based page index sent as a request header; only onRefresh and onActivityResult reset it to
     * 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Sent as a string header and never changed here.
     */
    private String pageCount = "false";

    /**
     * 账本列表的数据为空的布局
     **/
    private LinearLayout layEmpty;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_stream;
    }

    @Override
    public void initView() {
        // Current month in yyyy-MM, the same format the picker returns, so either value can go
        // straight into the queryTime parameter; the header label just appends "月".
        searchTime = DateUtils.getCurrentTime("yyyy-MM");
        layTime = (LinearLayout) findViewById(R.id.lay_time);
        ivback = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        layEmpty = (LinearLayout) findViewById(R.id.lay_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText("您还没有任何相关流水哦~");
        // 分页
        // 滚动加载更多的recycleview特殊处理
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this same dataList instance, so the handler's addAll and the clear
        // calls, followed by notifyDataSetChanged, are how rows reach the screen.
        mAdapter = new OrderStreamAdapter(this, dataList);
        mAdapter.setOnRecycleViewClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);
        // 设置监听
        ivback.setOnClickListener(this);
        layTime.setOnClickListener(this);
        // 初始化数据
        tvTitle.setText("订单结算流水");
        tvTime.setText(searchTime + "月");
        //分页
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing before resetting to page 1 keeps the fresh first page from being
                // appended after stale rows.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed load-more steps it back.
                pageNum++;
                initData();
            }
        });
        // Starts the refresh cycle, so the onRefresh listener above performs the initial page-1
        // load.
        mRecyclerView.refresh();
    }

    @Override
    public void initData() {
        // processOriginData stores the server's success flag and message on this event, and
        // onRequestFinish reads them from the field.
        event = new RequestJsonDataEvent<>();
        final RequestHandler<List<OrderStreamBean>> requestHandler = new RequestHandler<List<OrderStreamBean>>() {
            @Override
            public void onRequestFinish(List<OrderStreamBean> jsonObject) {
                // 数据相应成功
                if (event.success) {
                    dataList.addAll(jsonObject);
                    mRecyclerView.reset();
                    mAdapter.notifyDataSetChanged();
                    // Two ways to stop load-more: a first page with fewer than 10 rows, or any
                    // page shorter than pageSize. For example, page 1 with 15 rows fails the first
                    // test but 15 < 20 passes the second; page 3 with 20 rows leaves load-more
                    // enabled.
                    if (jsonObject.size() < 10 && pageNum == 1) {
                        mRecyclerView.loadMoreEnd();
                    } else if (jsonObject.size() < pageSize && dataList.size() > 0) {
                        mRecyclerView.loadMoreEnd();
                    }
                } else {
                    ToastUtil.showToast(OrderStreamActivity.this, event.message);
                    // Server-reported failure: the message is toasted and the earlier pageNum++ is
                    // undone so the next load-more asks for the same page again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRecyclerView.reset();
                }
                /**接口请求结束之后的数据非空验证**/
                if (dataList.size() <= 0) {
                    // Reached after both the success and the server-failure branches, so a failed
                    // or empty first load shows the empty layout instead of the list.
                    layEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public List<OrderStreamBean> processOriginData(JsonData jsonData) {
                Log.d("TEST", "账单列表: " + jsonData.toString());
                List<OrderStreamBean> listInfos = new ArrayList<OrderStreamBean>();
                // The TypeToken keeps the full generic type LoadResult<List<OrderStreamBean>> at
                // runtime, so Gson builds OrderStreamBean objects rather than generic maps.
                LoadResult<List<OrderStreamBean>> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<OrderStreamBean>>>() {

                        }.getType());
                if (r != null) {
                    event.data = listInfos;
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
                }
                return r.getData();
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport-level failure: the error goes to RequestExceptionHandler, and the page
                // step is undone. The empty-layout check is not run on this path.
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(OrderStreamActivity.this);
                exceptionHandler.handlerException(failData);
                if (pageNum > 1) {
                    pageNum--;
                }
                mRecyclerView.reset();
            }
        };
        SimpleRequest<List<OrderStreamBean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        String branchTypeb = "";
        try {
            // Any exception from this chain is reported to the crash manager and branchTypeb stays
            // empty, which takes the ACCOUNT_FLOW branch below.
            branchTypeb = LoadPlatFormApplication.instance.getClient().getUser().getBranchType();
        } catch (Exception e) {
            PgyCrashManager.reportCaughtException(mContext, e);
        }
        // Only this branch type code switches to the direct-clearing endpoint; every other value,
        // empty included, uses ACCOUNT_FLOW.
        if (TextUtils.equals(branchTypeb, "BHTE04")) {
            requestData.setRequestUrl(HttpUrls.ACCOUNT_FLOW_CLEARNIG_DIRECT());
        } else {
            requestData.setRequestUrl(HttpUrls.ACCOUNT_FLOW());
        }
        // Paging values travel as headers, while the month goes as the queryTime query parameter.
        requestData.addHeader("pageNum", pageNum);
        requestData.addHeader("pageSize", pageSize);
        requestData.addHeader("pageCount", pageCount);
        requestData.addQueryData("queryTime", searchTime);
        request.send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TIME_SCREEN_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns the month as yyyy-MM under the "time" key.
            searchTime = data.getStringExtra("time");
            tvTime.setText(searchTime + "月");
            // Same reset as onRefresh, done before refresh() so the new month starts from an empty
            // list at page 1.
            dataList.clear();
            mAdapter.notifyDataSetChanged();
            pageNum = 1;
            mRecyclerView.refresh();
        }
    }

    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_time:
                // Opened for a result so onActivityResult can pick up the chosen month under
                // TIME_SCREEN_CODE.
                startActivityForResult(new Intent(OrderStreamActivity.this, OrderStreamTimeScreenActivity.class), TIME_SCREEN_CODE);
                break;
            default:
                break;
        }
    }
}
