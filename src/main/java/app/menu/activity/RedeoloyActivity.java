/*
 * Hosts four order-status tabs, each showing a fragment in one container, plus a filter dialog and
 * a search shortcut. Filter state lives in the public fields serviceNo, districtNo and mixSearch.
 * confirm() builds these from the selected option beans, and getOrderNumber() sends them with the
 * tab's target to fetch the count shown on each tab label. onCreate starts two asynchronous
 * requests for the filter options and opens the first tab; onResume refreshes the counts. A tab
 * switch clears the filters, recolors the labels, replaces the fragment stack and requests counts
 * again.
 */
package app.menu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.RedeoloyScreenAdapter;
import app.menu.adapter.ServiceAreaFilterAdapter;
import app.menu.adapter.ServiceTypeFilterAdapter;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.OrderSearchServiceRangeBean;
import app.menu.bean.OrderSearchServiceTypeBean;
import app.menu.face.RedeoloyFace;
import app.menu.face.ReservationFace;
import app.menu.fragment.AppointmentFragment;
import app.menu.fragment.RedeoloyFragment;
import app.menu.fragment.ReservationFragment;
import app.menu.fragment.WaitAppointmentFragment;
import app.menu.model.LoadResult;
import app.menu.model.OrderNumber;
import app.menu.model.ReservationModel;
import app.menu.model.WaitRedeployModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.view.MyGridView;
import app.menu.view.RedeployTitleView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

public class RedeoloyActivity extends TitleBaseActivity implements View.OnClickListener, RedeoloyFace, ReservationFace {
    /**
     * Read once in onCreate from the "tab" intent extra, defaulting to 0; it uses the same 0 to 3
     * numbering as initLoadFragment.
     */
    private int mTab = 0;   //标识正在使用的tab
    private Context mContext;
    private boolean isShow = true;
    private ImageView rightTwoImageView;
    private TextView tv_arrival,//已到件
            tv_waitArrival,//未到件
            tvReservation, //已预约
            tv_enRoute;//服务中
    private LinearLayout ll_botoom,ll_waitRedeoloyLayout, layScreen;

    /**
     * screen() switches on this value to rebuild the current tab after a filter change, so each
     * tab switch must set it.
     */
    private int tbaChildType = 0; // 0代表已到件，1代表已预约，2代表服务中,3代表未到件

    private ScrollView scrollView;
    private LinearLayout ll_content;
    private RelativeLayout layDialog;
    private RelativeLayout layDialogTop;
    private TextView tvClean; //筛选全部清除
    private LinearLayout layScreenShow;//筛选是否显示
    private List<OrderSearchServiceTypeBean> orderSearchServiceTypeBeanList = new ArrayList<>();//服务类型集合
    private List<OrderSearchServiceRangeBean> orderSearchServiceRangeBeanList = new ArrayList<>();//服务范围集合
    /**
     * An empty string means no filter for the three fields below. serviceNo and districtNo hold
     * comma-joined codes built in confirm(), and getOrderNumber sends all three as query
     * parameters.
     */
    public String serviceNo = "";//服务类型
    public String districtNo = "";//服务地区
    public String mixSearch = "";//搜索关键字
    private RecyclerView recyclerView;
    private RedeployTitleView redeployTitleView;


    /**
     * Created lazily on the first open and reused afterwards, so every widget field bound inside
     * it stays null until then.
     */
    private Dialog filteringDialog;//筛选提示对话框
    private EditText etSearchText;
    private LinearLayout layServiceArea;//服务区域列
    private LinearLayout layServiceType;//服务类型列
    private MyGridView gridServiceArea;//服务区域gridView
    private MyGridView gridServicetype;//服务类型gridView
    private TextView btReset;//重置按钮
    private TextView btConfirm;//确定按钮
    private ServiceAreaFilterAdapter serviceAreaFilterAdapter;
    private ServiceTypeFilterAdapter serviceTypeFilterAdapter;
    private RedeoloyScreenAdapter adapter;


    /**
     * The tab index and target differ: tab 0 uses target 1, tab 1 uses 3, tab 2 uses 0 and tab 3
     * uses 2. getOrderNumber reads the current value, so it must be set before that call.
     */
    private int target = 1; // 0.服务中   1.已到件  2.未到件 3.预约中
    /**
     * This same list object is handed to the chip adapter at construction, so it is only cleared
     * and refilled, never reassigned.
     */
    private List<String> list = new ArrayList<>(); //已选筛选条件


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeoloy);

        mContext = this;

        // Must run before initLoadFragment, which sets the visibility of rightTwoImageView; that
        // field is assigned here.
        initTitle();
        mTab = getIntent().getIntExtra("tab", 0);
        ImmersionBar.with(this).statusBarColor(R.color.orange_bg).init();

        ll_waitRedeoloyLayout = findView(R.id.ll_waitRedeoloyLayout);

        ll_botoom = findView(R.id.ll_botoom);

        tv_arrival = findView(R.id.tv_arrival);

        tv_waitArrival = findView(R.id.tv_waitArrival);

        tvReservation = (TextView) this.findViewById(R.id.tv_reservation);

        layScreen = (LinearLayout) this.findViewById(R.id.lay_screen);

        tv_enRoute = findView(R.id.tv_enRoute);

        ll_content = findView(R.id.ll_content);


        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);

        tvClean = (TextView) this.findViewById(R.id.tv_clean);
        layScreenShow = (LinearLayout) this.findViewById(R.id.lay_screen_show);


        tvReservation.setOnClickListener(this);
        tv_waitArrival.setOnClickListener(this);

        tv_arrival.setOnClickListener(this);
        tv_enRoute.setOnClickListener(this);

        layScreen.setOnClickListener(this);
        tvClean.setOnClickListener(this);

        //获取筛选list数据
        getOrderSearchServiceTypeList();
        // Both requests are asynchronous. If the filter dialog opens before a response arrives,
        // setFilterSections hides that section until a later opening.
        getOrderSearchServiceRangeList();

        // One span in horizontal orientation lays the selected-filter chips out as a single
        // sideways-scrolling row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        adapter = new RedeoloyScreenAdapter(list);
        recyclerView.setAdapter(adapter);

        //判断选哪个tag
        if (mTab != 0) {
            // Tab 0 skips initLoadFragment and so skips the reset, recoloring and count request.
            // The field defaults target 1 and tbaChildType 0 already match that tab, and onResume
            // requests the counts.
            initLoadFragment(mTab);
        } else {
            pushFragmentToBackStack(WaitAppointmentFragment.class, null);
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //获取各个状态数量
        getOrderNumber();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Both title icons route to onClick: the right image opens search and the second right image
     * opens the filter dialog.
     */
    private void initTitle() {

        getTitleHeaderBar().getTitleTextView().setText("预约派工");
        getTitleHeaderBar().getRightImageView().setImageResource(R.mipmap.home_sousuo);
        getTitleHeaderBar().getRightImageView().setOnClickListener(this);
        rightTwoImageView = getTitleHeaderBar().getRightTwoImageView();
        rightTwoImageView.setVisibility(View.VISIBLE);
        rightTwoImageView.setImageResource(R.mipmap.icon_screen);
        rightTwoImageView.setOnClickListener(this);
    }

    public void isShowScreen() {
        // notifyDataSetChanged is called only when chips will be visible; an empty list just hides
        // the row.
        if (list != null && list.size() > 0) {
            adapter.notifyDataSetChanged();
            layScreenShow.setVisibility(View.VISIBLE);
        } else {
            layScreenShow.setVisibility(View.GONE);
        }
    }

    // 0.已到件   1.已预约  2.服务中 3.未到件
    public void initLoadFragment(int tab) {
        switch (tab) {

            case 0:
                target = 1;
                reset();
                tbaChildType = 0;
                changeRedeoloyTitleBg(R.id.tv_arrival);
                popToRoot(null);
                pushFragmentToBackStack(WaitAppointmentFragment.class, null);
                getOrderNumber();
                rightTwoImageView.setVisibility(View.VISIBLE);
                break;
            case 1:
                target = 3;
                reset();
                tbaChildType = 1;
                changeRedeoloyTitleBg(R.id.tv_reservation);
                popToRoot(null);
                pushFragmentToBackStack(ReservationFragment.class, null);
                getOrderNumber();
                rightTwoImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                tbaChildType = 2;
                target = 0;
                reset();
                changeRedeoloyTitleBg(R.id.tv_enRoute);
                popToRoot(null);
                pushFragmentToBackStack(RedeoloyFragment.class, "enRoute");
                getOrderNumber();
                // The in-service tab offers no filter, so its filter icon is hidden; the other
                // three tabs show it.
                rightTwoImageView.setVisibility(View.GONE);
                break;
            case 3:
                target = 2;
                reset();
                tbaChildType = 3;
                changeRedeoloyTitleBg(R.id.tv_waitArrival);
                popToRoot(null);
                pushFragmentToBackStack(AppointmentFragment.class, null);
                getOrderNumber();
                rightTwoImageView.setVisibility(View.VISIBLE);
                break;

        }
    }


    @Override
    public void onClick(View v) {

        // Runs before the switch, so every click handled here hides this layout, including search
        // and filter.
        ll_botoom.setVisibility(View.GONE);

        switch (v.getId()) {
            // Clearing list here repeats what reset() also does. The counts are not requested
            // again on this path.
            case R.id.tv_clean:  //重置
                list.clear();
                this.reset();
                // Rebuilds the current tab's fragment without filters; target is unchanged.
                this.screen();
                break;
            case R.id.tv_arrival:
                // target is assigned before getOrderNumber below, which reads it for the count
                // request.
                target = 1;
                reset();
                tbaChildType = 0;
                changeRedeoloyTitleBg(R.id.tv_arrival);
                popToRoot(null);
                pushFragmentToBackStack(WaitAppointmentFragment.class, null);
                getOrderNumber();
                rightTwoImageView.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_reservation:
                target = 3;
                reset();
                tbaChildType = 1;
                changeRedeoloyTitleBg(R.id.tv_reservation);
                popToRoot(null);
                pushFragmentToBackStack(ReservationFragment.class, null);
                getOrderNumber();
                rightTwoImageView.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_enRoute:
                tbaChildType = 2;
                target = 0;
                reset();
                changeRedeoloyTitleBg(R.id.tv_enRoute);
                popToRoot(null);
                // The "enRoute" string is passed as the fragment's data; the other tabs pass null.
                pushFragmentToBackStack(RedeoloyFragment.class, "enRoute");
                getOrderNumber();
                rightTwoImageView.setVisibility(View.GONE);
                break;
            case R.id.tv_waitArrival:
                target = 2;
                reset();
                tbaChildType = 3;
                changeRedeoloyTitleBg(R.id.tv_waitArrival);
                popToRoot(null);
                pushFragmentToBackStack(AppointmentFragment.class, null);
                getOrderNumber();
                rightTwoImageView.setVisibility(View.VISIBLE);
                break;
            case R.id.right_image:
                // 搜索订单
                startActivity(new Intent(this, SearchOrderActivity.class));

                // Records an analytics event after launching the search screen.
                MobclickAgent.onEvent(this, "AppoinWorkerSearch");
                break;
            case R.id.rightTwo_image:
                // 筛选
                this.showFilteringDialog();

                MobclickAgent.onEvent(this, "AppoinWorkerScreen");
                break;
            default:
                break;
        }
    }

    /**
     * Paints all four labels black, then highlights only the one matching id in orange_bg. An
     * unknown id leaves all four black.
     */
    private void changeRedeoloyTitleBg(int id) {
        int black_color = getResources().getColor(R.color.black_color);
        int white_color = getResources().getColor(R.color.orange_bg);

        tv_arrival.setTextColor(black_color);
        tv_waitArrival.setTextColor(black_color);
        tv_enRoute.setTextColor(black_color);
        tvReservation.setTextColor(black_color);

        switch (id) {
            case R.id.tv_arrival:
                tv_arrival.setTextColor(white_color);
                break;

            case R.id.tv_reservation:
                tvReservation.setTextColor(white_color);
                break;
            case R.id.tv_enRoute:
                tv_enRoute.setTextColor(white_color);
                break;
            case R.id.tv_waitArrival:
                tv_waitArrival.setTextColor(white_color);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContainerId() {
        // The base activity places fragments pushed by this screen into this container.
        return R.id.redeoloyContainer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up by the init calls in this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * 获取筛选器，服务类型  的集合
     */
    private void getOrderSearchServiceTypeList() {
        Log.d("TEST", "获取筛选器服务类型集合");
        RequestHandler<LoadResult<List<OrderSearchServiceTypeBean>>> requestHandler = new RequestHandler<LoadResult<List<OrderSearchServiceTypeBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<OrderSearchServiceTypeBean>> datas) {
                if (datas.isSuccess()) {
                    Log.d("TEST", "获取筛选器服务类型集合 请求成功");
                    if (datas.getData() != null) {
                        orderSearchServiceTypeBeanList = datas
                                .getData();
                    }
                } else {
                    ToastUtils.toast(RedeoloyActivity.this,
                            datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<OrderSearchServiceTypeBean>> processOriginData(
                    JsonData jsonData) {
                Log.d("获取筛选器服务类型集合...", jsonData.toString());
                // The anonymous TypeToken subclass carries the full generic type to Gson; a plain
                // class literal would lose the element type of the list.
                LoadResult<List<OrderSearchServiceTypeBean>> r = new Gson()
                        .fromJson(
                                jsonData.toString(),
                                new TypeToken<LoadResult<List<OrderSearchServiceTypeBean>>>() {
                                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(
                        RedeoloyActivity.this);
                handler.handlerException(failData);


            }
        };
        SimpleRequest<LoadResult<List<OrderSearchServiceTypeBean>>> request = new SimpleRequest<>(
                requestHandler
        );
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_SEARCH_SERVICE_TYPE_LIST());
        request.send();
    }

    /**
     * 获取筛选器，服务范围  的集合
     */
    private void getOrderSearchServiceRangeList() {

        // The area options are scoped to the logged-in user's city. An empty cityNo sends no
        // request, so the area list stays empty and its section stays hidden.
        String cityNo = LoadPlatFormApplication.instance.getClient().getUser()
                .getCityNo();
        if (!TextUtils.isEmpty(cityNo)) {
            Log.d("TEST", "获取筛选器服务范围集合");
            RequestHandler<LoadResult<List<OrderSearchServiceRangeBean>>> requestHandler = new RequestHandler<LoadResult<List<OrderSearchServiceRangeBean>>>() {
                @Override
                public void onRequestFinish(
                        LoadResult<List<OrderSearchServiceRangeBean>> datas) {
                    if (datas.isSuccess()) {
                        Log.d("TEST", "获取筛选器服务范围集合 请求成功");
                        if (datas.getData() != null) {
                            orderSearchServiceRangeBeanList = datas
                                    .getData();
                        }
                    } else {
                        ToastUtils.toast(RedeoloyActivity.this,
                                datas.getError_message());
                    }
                }

                @Override
                public LoadResult<List<OrderSearchServiceRangeBean>> processOriginData(
                        JsonData jsonData) {
                    Log.d("获取筛选器服务范围集合...", jsonData.toString());
                    LoadResult<List<OrderSearchServiceRangeBean>> r = new Gson()
                            .fromJson(
                                    jsonData.toString(),
                                    new TypeToken<LoadResult<List<OrderSearchServiceRangeBean>>>() {
                                    }.getType());
                    return r;
                }

                @Override
                public void onRequestFail(FailData failData) {
                    RequestExceptionHandler handler = new RequestExceptionHandler(
                            RedeoloyActivity.this);
                    handler.handlerException(failData);

                }
            };
            SimpleRequest<LoadResult<List<OrderSearchServiceRangeBean>>> request = new SimpleRequest<>(
                    requestHandler);
            RequestData requestData = request.getRequestData();
            // The city number is appended as a parentNo query parameter by plain string
            // concatenation.
            requestData
                    .setRequestUrl(HttpUrls.ORDER_SEARCH_SERVICE_RANGE_LIST()
                            + "?parentNo=" + cityNo);
            request.send();
        }
    }


    /**
     * 获取各个状态数量
     */
    private void getOrderNumber() {
        Log.d("TEST", "获取订单数量");
        RequestHandler<LoadResult<OrderNumber>> requestHandler = new RequestHandler<LoadResult<OrderNumber>>() {

            @Override
            public void onRequestFinish(LoadResult<OrderNumber> datas) {
                if (datas.isSuccess()) {
                    tv_arrival.setText("已到件(" + datas.getData().getAppointAccount() + ")");
                    tv_waitArrival.setText("未到件(" + datas.getData().getOutboundAccout() + ")");
                    tvReservation.setText("已预约(" + datas.getData().getSumAppAppoint() + ")");
                    tv_enRoute.setText("服务中(" + datas.getData().getSumAppDistr() + ")");
                } else {
                    ToastUtils.toast(RedeoloyActivity.this, datas.getError_message());
                }
            }

            @Override
            public LoadResult<OrderNumber> processOriginData(JsonData jsonData) {
                Log.d("获取订单数量...", jsonData.toString());
                LoadResult<OrderNumber> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<OrderNumber>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(
                        RedeoloyActivity.this);
                handler.handlerException(failData);


            }
        };

        SimpleRequest<LoadResult<OrderNumber>> request = new SimpleRequest<>(
                requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.APPOINT_ALL_ACCOUNT());
        // target is read at send time, so a caller must update it before calling this method.
        requestData.addQueryData("target", target);
        requestData.addQueryData("serviceNo", serviceNo);
        requestData.addQueryData("districtNo", districtNo);
        requestData.addQueryData("mixSearch", mixSearch);
        request.send();
    }

    /**
     * 筛选提示对话框
     */
    private void showFilteringDialog() {
        if (filteringDialog == null) {
            filteringDialog = new Dialog(mContext,
                    R.style.OrderFilteringDialog);
            filteringDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = filteringDialog.getWindow();
            window.setContentView(R.layout.filter_popupwindow);

            window.setWindowAnimations(R.style.AnimationRightFade);
            window.setGravity(Gravity.RIGHT); //靠右弹出
            // 设置显示大小
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            etSearchText = (EditText) window.findViewById(R.id.et_search_text);
            layServiceArea = (LinearLayout) window.findViewById(R.id.lay_service_area);
            layServiceType = (LinearLayout) window.findViewById(R.id.lay_service_type);
            gridServiceArea = (MyGridView) window.findViewById(R.id.grid_service_area);
            gridServicetype = (MyGridView) window.findViewById(R.id.grid_service_type);
            btReset = (TextView) window.findViewById(R.id.bt_reset);
            btConfirm = (TextView) window.findViewById(R.id.bt_confirm);
            scrollView = (ScrollView) window.findViewById(R.id.scroll_view);
            layDialog = (RelativeLayout) window.findViewById(R.id.lay_dialog);
            layDialogTop = (RelativeLayout) window.findViewById(R.id.lay_dialog_top);
            // 拦截点击，防止触发外层的关闭
            layDialogTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            //点击筛选框以外区域隐藏键盘并关闭对话框
            layDialog.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);

                    filteringDialog.dismiss();
                    ImmersionBar.with(RedeoloyActivity.this).statusBarColor(R.color.orange_bg).init();
                    return false;
                }
            });
            //触摸滚动区域时隐藏键盘
            scrollView.setOnTouchListener(new View.OnTouchListener() {


                // Returns false so the ScrollView still scrolls after the keyboard is hidden.
                public boolean onTouch(View v, MotionEvent event) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);


                    return false;
                }
            });
            etSearchText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Boolean flag = false;
                    // Acts only on the key-down of Enter and consumes it by returning true, so
                    // Enter applies the filter like the confirm button. Every other key event
                    // returns false.
                    if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);
                        confirm();
                        flag = true;
                    }
                    return flag;
                }
            });

            //取消时恢复状态栏颜色
            filteringDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);

                    ImmersionBar.with(RedeoloyActivity.this).statusBarColor(R.color.orange_bg).init();
                }
            });

            // Called before the first show so sections whose data has already arrived appear
            // immediately.
            setFilterSections();

            //重置按钮点击事件
            btReset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);

                    // Clears all selections and fields, then rebuilds the current tab. The dialog
                    // stays open and counts are not requested again.
                    reset();

                    screen();
                }
            });

            //确定按钮点击事件
            btConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);
                    confirm();
                }
            });

            filteringDialog.show();

        } else {
            // Repeating this on each reopen lets option data that arrived after the first opening
            // fill its section.
            setFilterSections();
            filteringDialog.show();
        }
        // 状态栏颜色改为深灰色
        ImmersionBar.with(this).statusBarColor(R.color.text_666).init();
    }

    // A section with no data is hidden and gets no adapter until the dialog is shown again after
    // its data has loaded.
    private void setFilterSections() {
        // Once an adapter exists it is kept, so it keeps the option list object it was given here.
        if (serviceAreaFilterAdapter == null && orderSearchServiceRangeBeanList != null
                && orderSearchServiceRangeBeanList.size() >= 1) {
            serviceAreaFilterAdapter = new ServiceAreaFilterAdapter(
                    orderSearchServiceRangeBeanList, mContext);
            gridServiceArea.setAdapter(serviceAreaFilterAdapter);
        }
        layServiceArea.setVisibility(serviceAreaFilterAdapter == null ? View.GONE : View.VISIBLE);
        if (serviceTypeFilterAdapter == null && orderSearchServiceTypeBeanList != null
                && orderSearchServiceTypeBeanList.size() >= 1) {
            serviceTypeFilterAdapter = new ServiceTypeFilterAdapter(
                    orderSearchServiceTypeBeanList, mContext);
            gridServicetype.setAdapter(serviceTypeFilterAdapter);
        }
        layServiceType.setVisibility(serviceTypeFilterAdapter == null ? View.GONE : View.VISIBLE);
    }

    // 重置
    public void reset() {
        //重置筛选选择
        if (serviceAreaFilterAdapter != null) {
            serviceAreaFilterAdapter.reset();
        }
        if (serviceTypeFilterAdapter != null) {
            serviceTypeFilterAdapter.reset();
        }
        if (etSearchText != null) {
            etSearchText.setText("");
        }
        serviceNo = "";
        districtNo = "";
        mixSearch = "";
        list.clear();
        //如果已选条件都为空，则隐藏已选条件列表
        isShowScreen();
    }

    //确定
    public void confirm() {

        list.clear();
        serviceNo = "";
        districtNo = "";
        ImmersionBar.with(this).statusBarColor(R.color.orange_bg).init();

        if (filteringDialog != null) {
            filteringDialog.dismiss();
        }

        // The search text is taken as typed, with no trimming; etSearchText must already be bound
        // by an earlier dialog opening.
        mixSearch = etSearchText.getText().toString();

        // Selection is read from each bean's isSelect flag. Each selected value is prefixed with a
        // comma: values A then B give ",A" then ",A,B".
        for (OrderSearchServiceTypeBean bean : orderSearchServiceTypeBeanList) {
            if (bean.isSelect()) {
                serviceNo = serviceNo + "," + bean.getValue();
                list.add(bean.getText());
            }
        }
        // Dropping the first character removes the leading comma, so ",A,B" becomes "A,B"; with
        // nothing selected the field stays empty.
        if (!TextUtils.isEmpty(serviceNo)) {
            serviceNo = serviceNo.substring(1, serviceNo.length());
        }

        for (OrderSearchServiceRangeBean bean : orderSearchServiceRangeBeanList) {
            if (bean.isSelect()) {
                // Area names are added to the chips after the service type texts, so chips show
                // types first, then areas.
                districtNo = districtNo + "," + bean.getAreaNo();
                list.add(bean.getAreaName());
            }
        }
        if (!TextUtils.isEmpty(districtNo)) {
            districtNo = districtNo.substring(1, districtNo.length());
        }

        this.screen();
        //获取各个状态数量
        getOrderNumber();

        //如果已选条件都为空，则隐藏已选条件列表
        isShowScreen();
    }

    /**
     * Only recolors the labels and replaces the fragment for the current tbaChildType; it leaves
     * target, the filters and the counts unchanged.
     */
    public void screen() {
        switch (tbaChildType) {
            case 0:
                changeRedeoloyTitleBg(R.id.tv_arrival);
                popToRoot(null);
                pushFragmentToBackStack(WaitAppointmentFragment.class, null);
                break;
            case 1:
                changeRedeoloyTitleBg(R.id.tv_reservation);
                popToRoot(null);
                pushFragmentToBackStack(ReservationFragment.class, null);
                break;
            case 2:
                changeRedeoloyTitleBg(R.id.tv_enRoute);
                popToRoot(null);
                pushFragmentToBackStack(RedeoloyFragment.class, "enRoute");
                break;
            case 3:
                changeRedeoloyTitleBg(R.id.tv_waitArrival);
                popToRoot(null);
                pushFragmentToBackStack(AppointmentFragment.class, null);
                break;
        }
    }

    /**
     * The four interface callbacks below do nothing here; the tab labels are only updated by
     * getOrderNumber.
     */
    @Override
    public void refreshNum(WaitRedeployModel waitRedeployModel) {

    }

    @Override
    public void checkedChange() {

    }

    @Override
    public void refreshNumRe(ReservationModel reservationModel) {

    }

    @Override
    public void checkedChangeRe() {

    }
}
