/*
 * Searches orders by text typed into et_orderNo or spoken into the speech recognizer, and shows
 * the matching orders in a paged, pull-to-refresh list. The list views, SearchOrderListData, the
 * adapter and the event handler are built lazily by initList on the first search. Later searches
 * reuse listData through refreshData followed by autoRefresh. Query results come back as events on
 * the SimpleEventHandler, which ends the refresh, updates the load-more footer and closes the
 * progress dialog. Holding tv_voice sends "asr.start" to the speech EventManager and releasing it
 * sends "asr.stop". Recognized text arrives as a Message on mHandler, and handleMsg runs the same
 * search() path.
 */
package app.menu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.OrderListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.OrderModel;
import app.menu.model.SearchOrderListData;
import app.menu.utils.ClickUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;
import app.menu.utils.voice.AlarmListener;
import app.menu.utils.voice.RecogEventAdapter;
import app.menu.view.xiuxiuxiu.WaveCircleView;
import app.menu.view.xiuxiuxiu.WaveLayout;
import app.menu.view.xiuxiuxiu.WaveView;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有单号
 */

public class SearchOrderActivity extends MintsBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    private TextView tv_search;
    private EditText et_orderNo;
    private ListView pendingList;
    private PtrFrameLayout refresh;
    private PagedListViewDataAdapter<OrderModel> mAdapter;
    private LoadMoreListViewContainer loadMore;
    private SimpleEventHandler handler;
    private SearchOrderListData listData;
    private CustomProgressDialog mDialog;
    private ImageView iv_inputDel;
    /**
     * Read from the "isCarryData" intent extra. When it is true and "searchStr" is non-empty,
     * onCreate fills the field and searches right away.
     */
    private boolean isCarryData = false;//是否携带数据


    //语音输入
    private TextView tvVoice;
    private TextView tvHintTitle;
    private TextView tvHintContent;
    protected Handler mHandler;
    private EventManager asr;
    private FrameLayout layFram;
    private LinearLayout layHint;
    /**
     * 波动View
     */
    private WaveView wave_view;
    private WaveLayout wl_content;

    /**
     * Start (x1, y1) and end (x2, y2) points of a touch on the list, shared between the
     * ACTION_DOWN and ACTION_UP branches of onTouchListener.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * A vertical swipe of more than 50 px toggles the voice button. For example, down at y=300 and
     * up at y=200 gives y1-y2=100, which hides tvVoice. Vertical tests come first, so a diagonal
     * swipe counts as vertical and horizontal swipes only log.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = event.getX();
                y1 = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x2 = event.getX();
                y2 = event.getY();
                if (y1 - y2 > 50) {
                    tvVoice.setVisibility(View.GONE);
                    XLog.d("TEST", "向上滑");
                } else if (y2 - y1 > 50) {
                    tvVoice.setVisibility(View.VISIBLE);
                    XLog.d("TEST", "向下滑");

                } else if (x1 - x2 > 50) {
                    XLog.d("TEST", "向左滑");

                } else if (x2 - x1 > 50) {
                    XLog.d("TEST", "向右滑");
                }
            }
            // Hands the event on to the activity's own onTouchEvent, and its result decides
            // whether the list consumes the touch.
            return onTouchEvent(event);
        }
    };
    /**
     * Adds one WaveCircleView per run and reposts itself after 1 s while wl_content holds fewer
     * than 10 children, so the circles stop growing at 10.
     */
    private Runnable waveRunable = new Runnable() {
        @Override
        public void run() {
            WaveCircleView circleView = new WaveCircleView(SearchOrderActivity.this);
            wl_content.addView(circleView);
            if (wl_content.getChildCount() < 10) {
                wl_content.postDelayed(this, 1000L);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        // The dialog cannot be cancelled by the user, so it closes only through the dismiss calls
        // in the event handler.
        mDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        isCarryData = this.getIntent().getBooleanExtra("isCarryData", false);

        tv_search = (TextView) findView(R.id.tv_search);
        et_orderNo = (EditText) findView(R.id.et_orderNo);
        iv_inputDel = (ImageView) findView(R.id.iv_inputDel);

        et_orderNo.addTextChangedListener(this);

        tv_search.setOnClickListener(this);
        iv_inputDel.setOnClickListener(this);

        // The Enter key (on ACTION_DOWN only) runs the same steps as search() and also hides the
        // soft keyboard. It returns true so the field does not also handle the Enter press.
        et_orderNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String orderNo = et_orderNo.getText().toString();
                    if (TextUtils.isEmpty(orderNo)) {
                        ToastUtils.toast(SearchOrderActivity.this, "请输入单号");
                    } else {
                        mDialog.show();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_orderNo.getWindowToken(), 0);
                        // initList must run only once because it registers listeners and adds a
                        // header view, so later queries go through refreshData instead.
                        if (listData == null) {
                            initList(orderNo);
                        } else {
                            // Ends any refresh that is still shown before the new query text is
                            // set and a new refresh is started.
                            refresh.refreshComplete();
                            listData.refreshData(orderNo);
                            refresh.autoRefresh(true);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        if (isCarryData) {
            String searchStr = this.getIntent().getStringExtra("searchStr");
            if (!TextUtils.isEmpty(searchStr)) {
                et_orderNo.setText(searchStr);
                search(searchStr);
            }
        }

        initVoice();
    }

    // 初始化列表
    private void initList(String orderNo) {
        pendingList = (ListView) findView(R.id.list);
        refresh = (PtrFrameLayout) findView(R.id.refresh);
        loadMore = (LoadMoreListViewContainer) findView(R.id.loadMore);
        pendingList.setOnItemClickListener(this);
        listData = new SearchOrderListData(this, orderNo);

        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, OrderListHolder.class);
        mAdapter.setListPageInfo(listData.getListPageInfo());

        //触摸监听
        pendingList.setOnTouchListener(onTouchListener);

        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新页面数据
                listData.queryFirstPage();
            }
        });

        // A 5 dp spacer above the items takes adapter position 0, which is why onItemClick reads
        // item position - 1.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px((float) 5)));
        pendingList.addHeaderView(headerMarginView);

        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // 加载更多
                listData.queryNextPage();
            }
        });
        // SimpleEventHandler dispatches each event to the onEvent overload that matches its type.
        // On success the footer learns from the page info whether the list is empty and whether
        // more pages exist. On failure only the refresh ends and the list redraws.
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                try {
                    if (event.success) {
                        refresh.refreshComplete();
                        loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refresh.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                    mDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // Shows the error message in the load-more footer, with error code 0.
                loadMore.loadMoreError(0, event.message);
                mDialog.dismiss();
            }
        };
        // 注册Event
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String orderNo = et_orderNo.getText().toString();
                if (TextUtils.isEmpty(orderNo)) {
                    // Empty input only shows a hint listing what can be searched: order number,
                    // recipient or recipient phone.
                    ToastUtils.toast(this, "订单号/收件人/收件人电话");
                } else {
                    search(orderNo);
                }
                break;
            case R.id.iv_inputDel:
                // Clearing the text triggers onTextChanged, which hides this delete icon.
                et_orderNo.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 初始语音
     */
    public void initVoice() {
        layFram = (FrameLayout) findViewById(R.id.lay_fram);
        layHint = (LinearLayout) findViewById(R.id.lay_hint);
        wl_content = (WaveLayout) findViewById(R.id.wl_content);
        wave_view = (WaveView) findViewById(R.id.wave_view);
        //启动波动View动画效果,时间：1秒
        wl_content.postDelayed(waveRunable, 1000L);
        tvVoice = (TextView) findView(R.id.tv_voice);
        tvHintTitle = (TextView) findView(R.id.tv_hint_title);
        tvHintContent = (TextView) findView(R.id.tv_hint_content);
        tvVoice.setOnTouchListener(pressOnTouchListener);

        wave_view.start();
        // 初始化
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        asr = EventManagerFactory.create(this, "asr");

        // 注册自己的输出事件类
        AlarmListener listener = new AlarmListener(mHandler);
        asr.registerListener(new RecogEventAdapter(listener));

    }

    /**
     * 语音回调结果显示
     *
     * @param msg
     */
    protected void handleMsg(Message msg) {
        // Ignores results that are null or empty so that a blank recognition does not clear the
        // list with an empty search.
        if (et_orderNo == null || msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
            return;
        }
        String strSearch = msg.obj.toString();
        XLog.d("TEST", "输出参数：" + strSearch + "\n");
        et_orderNo.setText(strSearch);
        // Puts the cursor after the recognized text.
        et_orderNo.setSelection(strSearch.length());
        search(strSearch);
    }

    /**
     * 搜索执行数据刷新
     *
     * @param searchStr
     */
    public void search(String searchStr) {
        // The dialog is dismissed by the event handler once the query succeeds or fails.
        mDialog.show();
        if (listData == null) {
            initList(searchStr);
        } else {
            refresh.refreshComplete();
            listData.refreshData(searchStr);
            refresh.autoRefresh(true);
        }

    }

    /**
     * 列表item触发事件
     *
     * @param adapterView
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (!ClickUtils.isFastDoubleClick()) {
                Intent intent = new Intent(this, OrderInfoActivity.class);
                // Subtracts 1 for the header spacer. For example, a tap on the first order arrives
                // as position 1 and reads item 0.
                OrderModel model = mAdapter.getItem(position - 1);
                if (model != null) {
                    // Dispatch orders open OrderInfoActivity with "ReservationFragment" as the
                    // fragment name; all other orders open it with "SearchOrderActivity".
                    if (model.isDispatch()) {
                        intent.putExtra("fragment", "ReservationFragment");
                    } else {
                        intent.putExtra("fragment", "SearchOrderActivity");
                    }
                    intent.putExtra("OrderModel", model);
                    startActivityForResult(intent, 128);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete icon is visible only while the field holds text.
        if (TextUtils.isEmpty(et_orderNo.getText().toString())) {
            iv_inputDel.setVisibility(View.GONE);
        } else {
            iv_inputDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground after a search has run, the current
        // query is reloaded. On the first resume listData is still null unless onCreate already
        // searched.
        if (refresh != null) {
            refresh.refreshComplete();
        }
        if (listData != null) {
            mDialog.show();
            listData.refresh();
            if (null != refresh) {
                refresh.autoRefresh(true);
            }
        }
    }


    //语音按钮点击监听
    View.OnTouchListener pressOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://ACTION_DOWN为按下时
                    start();
                    wl_content.setVisibility(View.VISIBLE);
                    layFram.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP://ACTION_UP为弹起
                    stop();
                    wl_content.setVisibility(View.GONE);
                    layFram.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 开始语音识别
     */
    private void start() {
        // 清空参数
        et_orderNo.setText("");
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String event = null;
        event = "asr.start";

        // 设置识别参数
        params.put("accept-audio-volume", false);
        String json = new JSONObject(params).toString();

        asr.send(event, json, null, 0, 0);
        XLog.d("TEST", "输入参数：" + json);
    }

    private void stop() {
        // Sends no parameters. Recognition output for the press then arrives through the
        // registered RecogEventAdapter.
        asr.send("asr.stop", null, null, 0, 0);
    }

}
