/*
 * Filter screen for not-yet-grabbed orders. The user sets an allot date range and a door date
 * range, each by one preset chip (today, last 7 days, last 15 days) or by two date pickers, and
 * ticks service-type and exception-type options in two grids. Chips sit in doorList and allotList
 * behind horizontal RecyclerViews. Grid options come from a PendingOrderScreenBean fetched by
 * queryData or restored from the intent. The four date strings are shared by the chip listeners,
 * the pickers and reset. Confirming returns every value, both lists and the bean under the extra
 * keys that initData reads back, so a reopened screen restores its state.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.PendingOrderScreenAdapter;
import app.menu.adapter.PendingOrderScreenFilterAdapter;
import app.menu.app.BaseActivity;
import app.menu.bean.PendingOrderScreenBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;
import app.menu.view.DateOnlySelector;
import app.menu.view.MyGridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未抢订单的筛选器
 */

public class PendingOrderScreenActivity extends BaseActivity {

    @BindView(R.id.lay_right)
    LinearLayout layRight;
    @BindView(R.id.tv_allot_start_time)
    TextView tvAllotStartTime;
    @BindView(R.id.tv_allot_end_time)
    TextView tvAllotEndTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view_allot)
    RecyclerView recyclerViewAllot;
    @BindView(R.id.bt_reset)
    TextView btReset;
    @BindView(R.id.bt_ok)
    TextView btOk;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lay_service_type)
    LinearLayout layServiceType;
    @BindView(R.id.tv_door_start_time)
    TextView tvDoorStartTime;
    @BindView(R.id.tv_door_end_time)
    TextView tvDoorEndTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view_door)
    RecyclerView recyclerViewDoor;
    @BindView(R.id.grid_service_type)
    MyGridView gridServiceType;
    @BindView(R.id.grid_order_exception)
    MyGridView gridOrderException;

    /**
     * Adapters for the two preset-chip rows. Each gets its list in initView and is handed the
     * current list through setDataList when the lists are restored or a chip is toggled.
     */
    private PendingOrderScreenAdapter doorAdapter;
    private PendingOrderScreenAdapter allotAdapter;

    /**
     * Filter options from the server or from the caller's intent. It stays null until queryData
     * succeeds, or when no bean was carried; then reset skips the grid options and confirm returns
     * null for it.
     */
    private PendingOrderScreenBean mDatas;

    /**
     * Holds only the most recently opened picker, because each tap on a date field builds a new
     * one.
     */
    private DateOnlySelector timeSelector;
    /**
     * Preset chip labels. Their order fixes positions 0, 1 and 2, which the chip listeners switch
     * on to choose today, 7 days or 15 days.
     */
    private String[] strs = {"今天", "近7天", "近15天"};
    //列表集合
    private List<PendingOrderScreenBean.CurrencyBean> doorList = new ArrayList<>();
    private List<PendingOrderScreenBean.CurrencyBean> allotList = new ArrayList<>();

    /**
     * Item lists behind the two grids. The grid adapters hold these same list objects, so they are
     * filled with addAll rather than replaced. Their items are the same objects as in mDatas.
     */
    private List<PendingOrderScreenBean.CurrencyBean> orderSearchServiceTypeBeanList = new ArrayList<>();
    private List<PendingOrderScreenBean.CurrencyBean> orderSearchExceptionTypeBeanList = new ArrayList<>();
    private PendingOrderScreenFilterAdapter serviceTypeFilterAdapter;
    private PendingOrderScreenFilterAdapter exceptionTypeFilterAdapter;

    /**
     * Pattern for today's date, used by showDate and by the chip end dates, giving values such as
     * 2017-12-01.
     */
    private String timeFormat = "yyyy-MM-dd";
    /**
     * Lower and upper bounds passed to every DateOnlySelector. Unlike the dates the chips produce,
     * these include a time part.
     */
    private String startTime = "2017-06-01 00:00";
    private String endTime = "2025-12-31 00:00";
    /**
     * Date a picker opens on when its field is empty. initData overwrites this default with today.
     */
    private String showDate = "2017-12-01";

    /**
     * Selected allot range. An empty string means no bound, and it is what reset and chip
     * deselection store.
     */
    private String searchAllotStartTime = "";
    private String searchAllotEndTime = "";

    private String searchDoorStartDate = "";
    private String searchDoorEndDate = "";

    /**
     * True when the caller passes back an earlier result. The screen then restores that state
     * instead of building chips and calling queryData.
     */
    private boolean isCarryData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData uses the adapters and views created in initView, so initView must already have
        // run by the time this call is made.
        initData();
    }

    //设置当前页面布局，返回当前页面资源文件id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pending_order_screen;
    }

    //初始化各控件，实例化各对象
    @Override
    protected void initView() {

        tvTitle.setText("筛选");
        // tvRight reads as cancel; its container lay_right finishes the screen without setting a
        // result.
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);

        serviceTypeFilterAdapter = new PendingOrderScreenFilterAdapter(orderSearchServiceTypeBeanList, mContext);
        exceptionTypeFilterAdapter = new PendingOrderScreenFilterAdapter(orderSearchExceptionTypeBeanList, mContext);

        gridServiceType.setAdapter(serviceTypeFilterAdapter);
        gridOrderException.setAdapter(exceptionTypeFilterAdapter);

        // A one-row horizontal staggered grid, so each chip row scrolls sideways.
        recyclerViewDoor.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerViewAllot.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        doorAdapter = new PendingOrderScreenAdapter(this, doorList);
        allotAdapter = new PendingOrderScreenAdapter(this, allotList);

        doorAdapter.setOnRecycleViewClickListener(listenerDoor);
        allotAdapter.setOnRecycleViewClickListener(listenerAllot);

        recyclerViewDoor.setAdapter(doorAdapter);
        recyclerViewAllot.setAdapter(allotAdapter);
    }

    //初始化界面数据，请求页面数据
    @Override
    protected void initData() {

        isCarryData = this.getIntent().getBooleanExtra("isCarryData", false);

        showDate = DateUtils.getCurrentTime(timeFormat);

        if (isCarryData) {

            searchAllotStartTime = this.getIntent().getStringExtra("searchAllotStartTime");
            searchAllotEndTime = this.getIntent().getStringExtra("searchAllotEndTime");

            searchDoorStartDate = this.getIntent().getStringExtra("searchDoorStartDate");
            searchDoorEndDate = this.getIntent().getStringExtra("searchDoorEndDate");

            // The lists from the intent replace the fields. The adapters built in initView still
            // hold the old empty lists until setDataList at the end of this branch. The listeners
            // read the fields, so they see the restored lists.
            mDatas = (PendingOrderScreenBean) getIntent().getSerializableExtra("mSearchDatas");
            allotList = (List<PendingOrderScreenBean.CurrencyBean>) getIntent().getSerializableExtra("allotList");
            doorList = (List<PendingOrderScreenBean.CurrencyBean>) getIntent().getSerializableExtra("doorList");

            // Grid options are copied into the grid lists by reference. Selection flags set on
            // them therefore stay on mDatas's items and go back to the caller on confirm.
            if (mDatas != null) {
                orderSearchServiceTypeBeanList.addAll(mDatas.getServiceType());
                orderSearchExceptionTypeBeanList.addAll(mDatas.getAbnormalType());

                serviceTypeFilterAdapter.notifyDataSetChanged();
                exceptionTypeFilterAdapter.notifyDataSetChanged();
            }

            tvAllotStartTime.setText(searchAllotStartTime);
            tvAllotEndTime.setText(searchAllotEndTime);
            tvDoorStartTime.setText(searchDoorStartDate);
            tvDoorEndTime.setText(searchDoorEndDate);

            doorAdapter.setDataList(doorList);
            allotAdapter.setDataList(allotList);

        } else {

            // On a fresh start, each row gets one unselected chip per label, then the grid options
            // are fetched. The two loops create separate bean objects, so toggling a chip in one
            // row never changes the other row.
            for (String str : strs) {
                PendingOrderScreenBean.CurrencyBean bean = new PendingOrderScreenBean.CurrencyBean();
                bean.setAppName(str);
                doorList.add(bean);
            }

            for (String str : strs) {
                PendingOrderScreenBean.CurrencyBean bean = new PendingOrderScreenBean.CurrencyBean();
                bean.setAppName(str);
                allotList.add(bean);
            }
            doorAdapter.notifyDataSetChanged();
            allotAdapter.notifyDataSetChanged();

            queryData();
        }
    }

    /**
     * Clears every allot chip. Reset calls it, and so does a manual date pick, because a picked
     * range no longer matches a preset.
     */
    public void initAllotList() {
        //初始化数据
        for (int size = allotList.size(),i = 0;i < size;i++) {
            allotList.get(i).setSelect(false);
        }
        allotAdapter.notifyDataSetChanged();
    }

    /**
     * Door-row counterpart of initAllotList, used in the same places.
     */
    public void initDoorList() {
        //初始化数据
        for (int size = doorList.size(),i = 0;i < size;i++) {
            doorList.get(i).setSelect(false);
        }
        doorAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping a selected chip clears it and the allot range. Tapping any other chip deselects all
     * chips, selects that one and ends the range today. For example, tapping index 1 sets the end
     * to today's yyyy-MM-dd date and the start to DateUtils.getOldDate(-7).
     */
    OnRecycleViewClickListener listenerAllot = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {

            if (allotList.get(postion).isSelect()) {
                allotList.get(postion).setSelect(false);
                searchAllotStartTime = "";
                searchAllotEndTime = "";
            } else {
                //清空，只能只有一个被选择
                for (int size = allotList.size(),i = 0;i < size;i++) {
                    allotList.get(i).setSelect(false);
                }
                allotList.get(postion).setSelect(true);

                searchAllotEndTime = DateUtils.getCurrentTime(timeFormat);
                switch (postion) {
                    case 0://今天
                        searchAllotStartTime = searchAllotEndTime;
                        break;
                    case 1://近7天
                        searchAllotStartTime = DateUtils.getOldDate(-7);
                        break;
                    case 2://近15天
                        searchAllotStartTime = DateUtils.getOldDate(-15);
                        break;
                }
            }
            tvAllotStartTime.setText(searchAllotStartTime);
            tvAllotEndTime.setText(searchAllotEndTime);

            allotAdapter.setDataList(allotList);
        }
    };

    /**
     * Same toggle rules as listenerAllot, applied to doorList and the door range.
     */
    OnRecycleViewClickListener listenerDoor = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {

            if (doorList.get(postion).isSelect()) {
                doorList.get(postion).setSelect(false);
                searchDoorStartDate = "";
                searchDoorEndDate = "";
            } else {
                //清空，只能只有一个被选择
                for (int size = doorList.size(),i = 0;i < size;i++) {
                    doorList.get(i).setSelect(false);
                }
                doorList.get(postion).setSelect(true);
                searchDoorEndDate = DateUtils.getCurrentTime(timeFormat);
                switch (postion) {
                    case 0://今天
                        searchDoorStartDate = searchDoorEndDate;
                        break;
                    case 1://近7天
                        searchDoorStartDate = DateUtils.getOldDate(-7);
                        break;
                    case 2://近15天
                        searchDoorStartDate = DateUtils.getOldDate(-15);
                        break;
                }
            }
            tvDoorStartTime.setText(searchDoorStartDate);
            tvDoorEndTime.setText(searchDoorEndDate);

            doorAdapter.setDataList(doorList);
        }
    };

    @OnClick({R.id.iv_back, R.id.bt_reset, R.id.bt_ok, R.id.tv_allot_start_time, R.id.tv_allot_end_time, R.id.tv_door_start_time, R.id.tv_door_end_time,R.id.lay_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回 等同于取消
               finish();
                break;
            // Reset empties both ranges and unselects every chip and every grid option, but keeps
            // the screen open. Nothing is returned until confirm.
            case R.id.bt_reset://重置
                searchAllotStartTime = "";
                searchAllotEndTime = "";

                searchDoorStartDate = "";
                searchDoorEndDate = "";

                tvAllotStartTime.setText(searchAllotStartTime);
                tvAllotEndTime.setText(searchAllotEndTime);

                tvDoorStartTime.setText(searchDoorStartDate);
                tvDoorEndTime.setText(searchDoorEndDate);

                initAllotList();
                initDoorList();
                // Grid options exist only once mDatas is loaded or carried. Clearing the flags on
                // mDatas's items also clears the grid lists, because both hold the same objects.
                if (mDatas != null) {
                    for (int i = 0,len = mDatas.getServiceType().size();i < len;i++) {
                        mDatas.getServiceType().get(i).setSelect(false);
                    }
                    for (int i = 0,len = mDatas.getAbnormalType().size();i < len;i++) {
                        mDatas.getAbnormalType().get(i).setSelect(false);
                    }
                    serviceTypeFilterAdapter.notifyDataSetChanged();
                    exceptionTypeFilterAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_ok://确定
                // These keys match the ones initData reads when isCarryData is true, so passing
                // this result back with that flag restores the screen.
                Intent intent = new Intent();
                intent.putExtra("searchAllotStartTime",searchAllotStartTime);
                intent.putExtra("searchAllotEndTime",searchAllotEndTime);
                intent.putExtra("searchDoorStartDate",searchDoorStartDate);
                intent.putExtra("searchDoorEndDate",searchDoorEndDate);
                intent.putExtra("mSearchDatas",mDatas);
                // The casts select the Serializable overload of putExtra for the chip lists.
                intent.putExtra("allotList", (Serializable) allotList);
                intent.putExtra("doorList", (Serializable) doorList);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.tv_allot_start_time:

                // Picking a start date: if an end exists and isDateOneBigger(start, end) holds,
                // the end moves to the same date, which gives a one-day range. The chips are
                // cleared because the range is now custom. The picker opens on the current start,
                // or on today when the start is empty.
                timeSelector = new DateOnlySelector(this, new DateOnlySelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        searchAllotStartTime = time;
                        tvAllotStartTime.setText(searchAllotStartTime);

                        if (!TextUtils.isEmpty(searchAllotEndTime) && DateUtils.isDateOneBigger(searchAllotStartTime, searchAllotEndTime)) {
                            searchAllotEndTime = time;
                            tvAllotEndTime.setText(searchAllotEndTime);
                        }
                        initAllotList();
                    }
                }, startTime, endTime,
                        TextUtils.isEmpty(searchAllotStartTime) ? showDate : searchAllotStartTime);
                timeSelector.show();
                break;

            case R.id.tv_allot_end_time:
                // Picking an end date: if the start is empty, or isDateOneBigger(start, end)
                // holds, the start is set equal to the end. After an end pick, both bounds are
                // therefore filled.
                timeSelector = new DateOnlySelector(this, new DateOnlySelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        searchAllotEndTime = time;
                        tvAllotEndTime.setText(searchAllotEndTime);

                        if (TextUtils.isEmpty(searchAllotStartTime) || DateUtils.isDateOneBigger(searchAllotStartTime, searchAllotEndTime)) {
                            searchAllotStartTime = time;
                            tvAllotStartTime.setText(searchAllotStartTime);
                        }
                        initAllotList();
                    }
                }, startTime, endTime,
                        TextUtils.isEmpty(searchAllotEndTime) ? showDate : searchAllotEndTime);

                timeSelector.show();
                break;
            // Door start picker, following the same rules as the allot start picker.
            case R.id.tv_door_start_time:
                timeSelector = new DateOnlySelector(this, new DateOnlySelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        searchDoorStartDate = time;
                        tvDoorStartTime.setText(searchDoorStartDate);

                        if (!TextUtils.isEmpty(searchDoorEndDate) && DateUtils.isDateOneBigger(searchDoorStartDate, searchDoorEndDate)) {
                            searchDoorEndDate = time;
                            tvDoorEndTime.setText(searchDoorEndDate);
                        }
                        initDoorList();
                    }
                }, startTime, endTime,
                        TextUtils.isEmpty(searchDoorStartDate) ? showDate : searchDoorStartDate);

                timeSelector.show();
                break;
            // Door end picker, following the same rules as the allot end picker.
            case R.id.tv_door_end_time:
                timeSelector = new DateOnlySelector(this, new DateOnlySelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        searchDoorEndDate = time;
                        tvDoorEndTime.setText(searchDoorEndDate);

                        if (TextUtils.isEmpty(searchDoorStartDate) || DateUtils.isDateOneBigger(searchDoorStartDate, searchDoorEndDate)) {
                            searchDoorStartDate = time;
                            tvDoorStartTime.setText(searchDoorStartDate);
                        }
                        initDoorList();
                    }
                }, startTime, endTime,
                        TextUtils.isEmpty(searchDoorEndDate) ? showDate : searchDoorEndDate);

                timeSelector.show();
                break;
            case R.id.lay_right://取消
                finish();
                break;
        }
    }

    /**
     * Fetches the filter options from HttpUrls.ORDER_SCREEN_DATA(). Only initData calls it, and
     * only when no state was carried. Results are appended to the grid lists, so a second call
     * would add each option again.
     */
    public void queryData() {
        RequestHandler<LoadResult<PendingOrderScreenBean>> requestHandler = new RequestHandler<LoadResult<PendingOrderScreenBean>>() {
            @Override
            public void onRequestFinish(LoadResult<PendingOrderScreenBean> datas) {
                // If the parsed result is flagged unsuccessful, the server's error message is
                // shown as a toast. Transport failures go to onRequestFail instead.
                if (datas.isSuccess()) {

                    mDatas = datas.getData();

                    if (mDatas != null) {
                        orderSearchServiceTypeBeanList.addAll(mDatas.getServiceType());
                        orderSearchExceptionTypeBeanList.addAll(mDatas.getAbnormalType());

                        serviceTypeFilterAdapter.notifyDataSetChanged();
                        exceptionTypeFilterAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.toast(PendingOrderScreenActivity.this, datas.getError_message());
                }
            }

            @Override
            public LoadResult<PendingOrderScreenBean> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "筛选器数据 " + jsonData.toString());
                LoadResult<PendingOrderScreenBean> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<PendingOrderScreenBean>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Network and HTTP failures are passed to the shared RequestExceptionHandler.
                RequestExceptionHandler handler = new RequestExceptionHandler(PendingOrderScreenActivity.this);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<PendingOrderScreenBean>> request = new SimpleRequest<LoadResult<PendingOrderScreenBean>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_SCREEN_DATA());

        request.send();
    }
}
