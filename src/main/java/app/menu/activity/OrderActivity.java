/*
 * Shows the order list for the signed-in user, with the layout, tabs and fragment keys chosen from
 * the user's type and the intent's "tag" extra. onCreate resolves the role flags first, then
 * builds the custom title bar with its drop-down menu and pushes the first fragment. After that it
 * requests the title categories from the server, which fill the drop-down grid. Later taps on the
 * title-view callbacks, the bottom tabs, the grid or the filter chips mostly pop the fragment
 * stack to its root and push a fresh fragment with new arguments. The filter screen is a
 * startActivityForResult round trip: the returned values are kept in fields, and search() turns
 * them into fragment arguments and into the chip strip shown by isShowScreen.
 */
package app.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.OrderTitleAdapter;
import app.menu.adapter.RedeoloyScreenAdapter;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.PendingOrderScreenBean;
import app.menu.constant.Constant;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.IKEAOrderTitleFace;
import app.menu.face.OrderMenuFace;
import app.menu.fragment.IKEAOrderFragment;
import app.menu.fragment.PendingOrderFragment;
import app.menu.model.LoadResult;
import app.menu.model.OrderTitleModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.view.DefaultOrderTitle;
import app.menu.view.IKEAOrderTitle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.mints.base.TitleHeaderBar;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order list screen. It holds one fragment container and swaps the fragment under it on each
 * title, tab or filter change. The tag field picks between two families: "peldaren" uses
 * PendingOrderFragment with a map argument, and "ikea" uses IKEAOrderFragment with a string key.
 */
public class OrderActivity extends TitleBaseActivity implements OrderMenuFace, View.OnClickListener,AdapterView.OnItemClickListener,IKEAOrderTitleFace {
    /**
     * Grid inside the drop-down popup. It only gets an adapter once the title request succeeds, so
     * it cannot report item clicks before then.
     */
    private GridView gridView;
    private PopupWindow mPopupWindow;
    private TextView tvTitle;
    private ImageView ivBack,ivRightSearch,ivRightScreen, iv_title_bg;
    private RelativeLayout layTitle;
    private LinearLayout layScreenShow;
    private RecyclerView recyclerView;
    private TextView tvClean;
    private OrderTitleAdapter adapter;
    /**
     * Title categories for the drop-down. Index 0 is always the locally added "待处理" entry. After a
     * successful load, the server entries follow and a local "已完成" entry is last.
     */
    private List<OrderTitleModel> data;
    private CustomProgressDialog progressDialog;
    private DefaultOrderTitle defaultOrderTitle;
    private LinearLayout ll_massege, ll_title, ll_bottom;
    private RedeoloyScreenAdapter screenAdapter;
    private TextView tv_count;
    /**
     * Initial tab index from the intent. 4 is the "all orders" value that initLoadFragment maps to
     * ll_allOrder. Any other value in the peldaren flow is handed to initLoadFragment instead of
     * pushing the default fragment.
     */
    private int mTab = 4;
    private String tag = "ikea";
    /**
     * For the ikea flow, true selects the install fragment keys and false the delivery (truk)
     * keys. The bottom tabs can change it after creation.
     */
    private boolean isInstall = true;
    private TextView tv_IKEADefault, tv_IKEAReturn, tv_IKEADistribution;
    /**
     * Only set for user type "4". It adds the distribution tab and makes the first screen the
     * delivery one.
     */
    private boolean isInstallAddDistribution = false;
    /**
     * Position of the last grid item tapped, or -1 before any tap. While it is not -1, every
     * peldaren fragment push also passes data.get(tagPosition) as "model".
     */
    private int tagPosition = -1;
    /**
     * Raw "tag" extra from the intent. Only the value "ikeaFinish" is tested for; it switches the
     * screen to finished orders, hides the title menu and picks the *_finish fragment keys.
     */
    private String ikeaFinish;
    /**
     * Last top-tab type sent to PendingOrderFragment. onItemClick and search reuse it, so a
     * category or filter change keeps the current tab.
     */
    private String tagTopType = "allOrder";
    private int isAdmin = 0;
    private String user_type;
    /**
     * True while the drop-down is open, and for 300 ms after it is dismissed. The tv_title click
     * branch reads it to decide whether to open the popup again.
     */
    private boolean isShowingPupupWindow = false;
    /**
     * Chip texts shown in the filter strip. The RecyclerView adapter is built on this same list
     * object, so it is cleared and refilled in place and never reassigned.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Request code for the filter screen. onActivityResult only accepts a result carrying this
     * code.
     */
    private int SCREEN_CODE_RESULT = 3020;
    /**
     * Filter options returned by the filter screen. It stays null until the first OK result, and
     * showScreenDialog reports that as "isCarryData" false.
     */
    private PendingOrderScreenBean mDatas;
    private List<PendingOrderScreenBean.CurrencyBean> doorList = new ArrayList<>();
    private List<PendingOrderScreenBean.CurrencyBean> allotList = new ArrayList<>();

    /**
     * Current filter values. An empty string means unset; resetScreenData and search rely on
     * TextUtils.isEmpty for that.
     */
    private String searchAllotStartTime = "";
    private String searchAllotEndTime = "";
    private String searchDoorStartDate = "";
    private String searchDoorEndDate = "";
    private String serviceNos = "";
    private String ordertypes = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        user_type = LoadPlatFormApplication.instance.getClient().getUser().getUserType();
        isAdmin = LoadPlatFormApplication.instance.getClient().getUser().getIsAdmin();
        // The user type and the "tag" extra must be resolved before setTitle and initOrderTitle
        // run, because both branch on tag, isInstall and ikeaFinish.
        mTab = getIntent().getIntExtra("tab", 4);
        // The user type decides the layout. Type "2" sees delivery orders. Type "3" sees install
        // orders. Type "4" gets the extra distribution tab and starts on delivery orders. Any
        // other type uses the "peldaren" flow.
        if ("2".equals(user_type)) {
            tag = "ikea";
            isInstall = false;
        } else if ("3".equals(user_type)) {//安装师傅
            tag = "ikea";
            isInstall = true;
        }else if ("4".equals(user_type)) {//安装师傅（可配送）
            tag = "ikea";
            isInstallAddDistribution = true;
            isInstall = false;
        } else {
            tag = "peldaren";
        }
        ikeaFinish = getIntent().getStringExtra("tag");
        setTitle();

        iv_title_bg = (ImageView) findViewById(R.id.iv_title_bg);
        // The dialog is created here, before queryData at the end of onCreate shows it.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        ll_massege = (LinearLayout) findView(R.id.ll_massege);
        tv_count = (TextView) findView(R.id.tv_count);
        ll_massege.setOnClickListener(this);

        ll_title = (LinearLayout) findView(R.id.ll_title);
        ll_bottom = (LinearLayout) findView(R.id.ll_bottom);
        tv_IKEADefault = (TextView) findView(R.id.tv_IKEADefault);
        tv_IKEAReturn = (TextView) findView(R.id.tv_IKEAReturn);
        tv_IKEADistribution = (TextView) findView(R.id.tv_IKEADistribution);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvClean = (TextView) findViewById(R.id.tv_clean);
        layScreenShow = (LinearLayout) findViewById(R.id.lay_screen_show);
        tvClean.setOnClickListener(this);
        // One horizontal row, so the filter chips scroll sideways.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        screenAdapter = new RedeoloyScreenAdapter(list);
        recyclerView.setAdapter(screenAdapter);

        // Type "4" starts on the distribution tab, highlighted here to match the IKEA_truk
        // fragment that initOrderTitle pushes for this flag.
        if (isInstallAddDistribution){
            tv_IKEADefault.setText("安装订单");
            tv_IKEADistribution.setVisibility(View.VISIBLE);
            changeBg(R.id.tv_IKEADistribution);
        }else{
            if (isInstall) {
                tv_IKEADefault.setText("安装订单");
            } else {
                tv_IKEADefault.setText("配送订单");
            }
        }

        tv_IKEADefault.setOnClickListener(this);
        tv_IKEAReturn.setOnClickListener(this);
        tv_IKEADistribution.setOnClickListener(this);

        // initOrderTitle must run before queryData, because it creates the data list that the
        // request callback appends to.
        initOrderTitle();
        queryData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transfer-count banner is only refreshed while Constant.repairConfigBean is null;
        // otherwise the banner keeps its last state.
        if (Constant.repairConfigBean == null){
            query();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Seeds the title list and installs the title view and first fragment for the current flow. In
     * the peldaren flow, ll_bottom is hidden. In the ikea flow, it shows the install/delivery
     * tabs.
     */
    private void initOrderTitle() {
        data = new ArrayList<OrderTitleModel>();
        OrderTitleModel orderTitleModel = new OrderTitleModel();
        orderTitleModel.setContent("待处理");
        orderTitleModel.setValue("");
        data.add(orderTitleModel);
        if ("peldaren".equals(tag)) {
            defaultOrderTitle = new DefaultOrderTitle(this, this, "peldaren");
            ll_title.addView(defaultOrderTitle);
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("tag", "allOrder");
            // With a tab other than 4, the all-orders fragment is not pushed here. The tab goes to
            // initLoadFragment, which selects the matching entry on defaultOrderTitle.
            if (mTab != 4) {
                initLoadFragment(mTab);
            } else {
                pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
            }
            ll_bottom.setVisibility(View.GONE);
        } else {
            // In the finished view, no title menu is shown at all; only the fragment key changes
            // to the *_finish variant.
            if ("ikeaFinish".equals(ikeaFinish)){
                ll_title.setVisibility(View.GONE);
            } else {
                if (isInstallAddDistribution){
                    ll_title.addView(new IKEAOrderTitle(this, this, false));
                }else{
                    ll_title.addView(new IKEAOrderTitle(this, this, isInstall));
                }
            }

            // Type "4" always starts on delivery, so its title view is built with false regardless
            // of isInstall. This matches isInstall having been set false in onCreate.
            if (isInstallAddDistribution){
                String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_truk_finish" : "IKEA_truk" ;
                pushFragmentToBackStack(IKEAOrderFragment.class, s);
            }else {
                if (isInstall) {
                    String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_install_finish" : "IKEA_giveOut" ;
                    pushFragmentToBackStack(IKEAOrderFragment.class, s);
                } else {
                    String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_truk_finish" : "IKEA_truk" ;
                    pushFragmentToBackStack(IKEAOrderFragment.class, s);
                }
            }
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据筛选条件数量是否显示筛选条件栏
     */
    public void isShowScreen(){
        if (list != null && list.size() > 0){
            screenAdapter.notifyDataSetChanged();
            layScreenShow.setVisibility(View.VISIBLE);
        }else {
            layScreenShow.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the custom title layout (layTitle) and builds the drop-down popup. The library header
     * bar is still given its title and icons, but it is hidden at the end of this method.
     */
    private void setTitle() {
        layTitle = (RelativeLayout) findViewById(R.id.lay_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivRightSearch = (ImageView) findViewById(R.id.iv_right_search);
        ivRightScreen = (ImageView) findViewById(R.id.iv_right_screen);
        ivBack.setOnClickListener(this);
        ivRightSearch.setOnClickListener(this);
        ivRightScreen.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        TitleHeaderBar titleHeaderBar = getTitleHeaderBar();
        // The finished view gets a plain title. The pending view gets a "▼" suffix and the
        // triangle icon that hints at the drop-down.
        if ("ikeaFinish".equals(ikeaFinish)) {
            setHeaderTitle("已完成订单");
            tvTitle.setText("已完成订单");
        } else {
            setHeaderTitle("待处理订单");
            tvTitle.setText("待处理订单▼");
            ImageView titleRightImageView = titleHeaderBar.getTitleRightImageView();
            titleRightImageView.setOnClickListener(this);
            titleRightImageView.setImageResource(R.mipmap.order_sanjiao);
            titleRightImageView.setVisibility(View.VISIBLE);
        }
        String user_type = LoadPlatFormApplication.instance.getClient().getUser().getUserType();
        ImageView rightImageView = titleHeaderBar.getRightImageView();
        rightImageView.setImageResource(R.mipmap.home_sousuo);
        rightImageView.setOnClickListener(this);
        // Only the peldaren flow gets a filter icon on the header bar. In the ikea flow, the
        // custom filter icon is hidden, so showScreenDialog is never reached there.
        if ("peldaren".equals(tag)) {
            getTitleHeaderBar().getRightTwoImageView().setImageResource(R.mipmap.icon_screen);
            getTitleHeaderBar().getRightTwoImageView().setVisibility(View.VISIBLE);
            getTitleHeaderBar().getRightTwoImageView().setOnClickListener(this);
        } else {
            ivRightScreen.setVisibility(View.GONE);
        }
        if (!"2".equals(user_type) && !"3".equals(user_type)) {

        }
        titleHeaderBar.getTitleTextView().setOnClickListener(this);

        View menuView = LayoutInflater.from(this).inflate(R.layout.order_title_view, null);
        gridView = (GridView) menuView.findViewById(R.id.recyclerView);
        gridView.setOnItemClickListener(this);
        // The menu view fills the popup, so a tap on the dimmed area outside the grid lands here
        // and closes the popup.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏窗口
                if (mPopupWindow != null && isShowingPupupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // A full-screen popup with a semi-transparent black background, so it dims the screen
        // below the title. Outside-touchable also lets a touch beyond the popup dismiss it.
        mPopupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The flag is cleared 300 ms later rather than at once. A tap on the title that
                // itself dismissed the popup then still sees the flag set and does not reopen the
                // menu.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowingPupupWindow = false;
                    }
                }, 300);
            }
        });
        titleHeaderBar.setVisibility(View.GONE);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.order_container;
    }


    @Override
    public void onClick(View view) {
        String user_type = LoadPlatFormApplication.instance.getClient().getUser().getUserType();
        switch (view.getId()) {
            case R.id.ll_massege:
                // Admins (isAdmin == 1) go to TransferVerifyActivity; everyone else goes to
                // CarofIngActivity.
                if (isAdmin == 1) {
                    startActivity(new Intent(this, TransferVerifyActivity.class));
                } else {
                    startActivity(new Intent(this, CarofIngActivity.class));
                }
                break;
            case R.id.tv_title:
                // The open-guard only applies once the list holds at least two entries, that is,
                // after the title request has added items. Before that, a title tap shows the
                // popup with the seed entry only.
                if (isShowingPupupWindow && data != null && data.size() >= 2){
                    break;
                }
                isShowingPupupWindow = true;

                // Below API 24, the popup is anchored as a drop-down under layTitle. From 24 on,
                // it is placed at x 0 and y equal to layTitle's screen top plus its height. For
                // example, a title at y 72 with height 120 puts the popup top at 192.
                if (Build.VERSION.SDK_INT < 24) {
                    mPopupWindow.showAsDropDown(layTitle);
                } else {
                    int[] location = new int[2];
                    layTitle.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    mPopupWindow.showAtLocation(layTitle, Gravity.NO_GRAVITY, 0, y + layTitle.getHeight());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clean:
                resetScreenData();
                search();
                break;
            // Each user type gets its own isInstall here: "2" gets false, "3" true, "4" false. Any
            // other type keeps its current value. The title is always rebuilt in delivery mode
            // (false), while the fragment key still follows isInstall.
            case R.id.tv_IKEADistribution://安装老师傅 配送订单
                if ("2".equals(user_type)) {
                    isInstall = false;
                } else if ("3".equals(user_type)) {//安装师傅
                    isInstall = true;
                }else if ("4".equals(user_type)) {//安装师傅（可配送）
                    isInstall = false;
                }

                if ("ikeaFinish".equals(ikeaFinish)){
                    ll_title.setVisibility(View.GONE);
                }else{
                    // Old title views are removed first, so ll_title holds exactly one title view
                    // after each tab switch.
                    if (ll_title.getChildCount() != 0) {
                        ll_title.removeAllViews();
                    }
                    ll_title.addView(new IKEAOrderTitle(this, this, false));
                }
                changeBg(R.id.tv_IKEADistribution);
                // The stack is popped to root before the push, so tab switches replace the visible
                // fragment rather than stacking up.
                popToRoot(null);
                if (isInstall) {
                    String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_install_finish" : "IKEA_giveOut" ;
                    pushFragmentToBackStack(IKEAOrderFragment.class, s);
                } else {
                    String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_truk_finish" : "IKEA_truk" ;
                    pushFragmentToBackStack(IKEAOrderFragment.class, s);
                }
                break;
            // Type "4" maps to install here, the opposite of the distribution tab. For types "2"
            // and "3" both tabs give the same isInstall.
            case R.id.tv_IKEADefault://安装订单or配送
                if ("2".equals(user_type)) {
                    isInstall = false;
                } else if ("3".equals(user_type)) {//安装师傅
                    isInstall = true;
                }else if ("4".equals(user_type)) {//安装师傅（可配送）
                    isInstall = true;
                }
                if ("ikeaFinish".equals(ikeaFinish)){
                    ll_title.setVisibility(View.GONE);
                } else{
                    if (ll_title.getChildCount() != 0) {
                        ll_title.removeAllViews();
                    }
                    ll_title.addView(new IKEAOrderTitle(this, this, isInstall));
                }
                changeBg(R.id.tv_IKEADefault);
                popToRoot(null);
                if (isInstall) {
                    String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_install_finish" : "IKEA_giveOut" ;
                    pushFragmentToBackStack(IKEAOrderFragment.class, s);
                } else {
                    String s = "ikeaFinish".equals(ikeaFinish) ? "IKEA_truk_finish" : "IKEA_truk" ;
                    pushFragmentToBackStack(IKEAOrderFragment.class, s);
                }
                break;
            // This tab only swaps in a DefaultOrderTitle in ikea mode and moves the highlight. It
            // neither pops nor pushes a fragment, so the list below stays as it was until a title
            // callback fires.
            case R.id.tv_IKEAReturn:
                if ("ikeaFinish".equals(ikeaFinish)){
                    ll_title.setVisibility(View.GONE);
                }else{
                    if (ll_title.getChildCount() != 0) {
                        ll_title.removeAllViews();
                    }
                    ll_title.addView(new DefaultOrderTitle(this, this, "ikea"));
                }
                changeBg(R.id.tv_IKEAReturn);

                break;
            // Search goes to IKEASearchOrderActivity in the ikea flow and to SearchOrderActivity
            // otherwise. Each search or filter opening is also logged as an analytics event.
            case R.id.right_image:
                Intent intent;
                if (tag.equals("ikea")){
                    intent = new Intent(this, IKEASearchOrderActivity.class);
                }else {
                    intent = new Intent(this, SearchOrderActivity.class);
                }
                startActivity(intent);
                MobclickAgent.onEvent(this,"ToDoOrderSearch");
                break;
            case R.id.rightTwo_image:
                showScreenDialog();
                MobclickAgent.onEvent(this,"ToDoOrderScreen");
                break;
            case R.id.iv_right_search:
                Intent intent2;
                if (tag.equals("ikea")){
                    intent2 = new Intent(this, IKEASearchOrderActivity.class);
                }else {
                    intent2 = new Intent(this, SearchOrderActivity.class);
                }
                startActivity(intent2);
                MobclickAgent.onEvent(this,"ToDoOrderSearch");
                break;
            case R.id.iv_right_screen:
                showScreenDialog();
                MobclickAgent.onEvent(this,"ToDoOrderScreen");
                break;
            default:
                break;
        }
    }


    /**
     * Resets all three bottom tabs to black text on white, then paints the one matching id orange
     * with white text. An id outside the three leaves every tab unhighlighted.
     */
    private void changeBg(int id){
        int black = getResources().getColor(R.color.black_color);
        int white = getResources().getColor(R.color.whiteColor);
        int orange = getResources().getColor(R.color.orange_bg);

        tv_IKEADistribution.setTextColor(black);
        tv_IKEADistribution.setBackgroundColor(white);
        tv_IKEADefault.setTextColor(black);
        tv_IKEADefault.setBackgroundColor(white);
        tv_IKEAReturn.setTextColor(black);
        tv_IKEAReturn.setBackgroundColor(white);

        switch (id){
            case R.id.tv_IKEADistribution:
                tv_IKEADistribution.setBackgroundColor(orange);
                tv_IKEADistribution.setTextColor(white);
                break;
            case R.id.tv_IKEADefault:
                tv_IKEADefault.setTextColor(white);
                tv_IKEADefault.setBackgroundColor(orange);
                break;
            case R.id.tv_IKEAReturn:
                tv_IKEAReturn.setTextColor(white);
                tv_IKEAReturn.setBackgroundColor(orange);
                break;
        }
    }

    /**
     * 初始化
     *
     * @param tab
     */
    public void initLoadFragment(int tab) {
        // This only has an effect in the "peldaren" flow, where defaultOrderTitle exists. Tab values
        // outside 0 to 4 are ignored.
        if (defaultOrderTitle != null) {
            switch (tab) {
                case 0:
                    defaultOrderTitle.changeOrderMenu(R.id.ll_delivery);
                    break;
                case 1:
                    defaultOrderTitle.changeOrderMenu(R.id.ll_dropIn);
                    break;
                case 2:
                    defaultOrderTitle.changeOrderMenu(R.id.ll_sign);
                    break;
                case 3:
                    defaultOrderTitle.changeOrderMenu(R.id.ll_exception);
                    break;
                case 4:
                    defaultOrderTitle.changeOrderMenu(R.id.ll_allOrder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks only entry i as chosen. It uses the adapter built in queryData, which already exists
     * whenever the grid can deliver a click.
     */
    private void notifyAdapter(int i) {
        for (int j = 0; j < data.size(); j++) {
            data.get(j).setChoosed(false);
        }
        data.get(i).setChoosed(true);
        adapter.notifyDataSetChanged();
    }

    private void queryData() {
        // The dialog is dismissed in both the failure path and the non-success result path. On
        // success it is dismissed only while the activity is not finishing.
        progressDialog.show();
        RequestHandler<LoadResult<List<OrderTitleModel>>> requestHandler = new RequestHandler<LoadResult<List<OrderTitleModel>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<OrderTitleModel>> datas) {
                if (datas.isSuccess()) {
                    if (!isFinishing()) {
                        progressDialog.dismiss();
                        // Server entries are appended after the seed "待处理" item, so the seed stays
                        // at index 0 and is the one pre-selected. For example, three server
                        // entries give a five-item list whose last entry is "已完成".
                        for (int i = 0; i < datas.getData().size(); i++) {
                            data.add(datas.getData().get(i));
                        }
                        data.get(0).setChoosed(true);
                        OrderTitleModel orderTitleModel = new OrderTitleModel();
                        orderTitleModel.setContent("已完成");
                        orderTitleModel.setValue("");
                        data.add(orderTitleModel);
                        // A new adapter is built over the shared data list. notifyAdapter later
                        // mutates that same list and notifies it.
                        adapter = new OrderTitleAdapter(OrderActivity.this, data);
                        gridView.setAdapter(adapter);
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public LoadResult<List<OrderTitleModel>> processOriginData(JsonData jsonData) {
                Log.d("订单筛选title...", jsonData.toString());
                Gson gson = new Gson();
                // The raw JSON is parsed with Gson into LoadResult wrapping the title list;
                // TypeToken keeps the generic list type.
                LoadResult<List<OrderTitleModel>> r = gson.fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<OrderTitleModel>>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(OrderActivity.this);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<OrderTitleModel>>> request = new SimpleRequest<LoadResult<List<OrderTitleModel>>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_TITLE());
        request.send();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * 普通配送
     */
    @Override
    public void delivery() {
        // Shared pattern of the five top-tab callbacks: pop to root, then in the peldaren flow
        // clear all filters, record the tab in tagTopType and push PendingOrderFragment, plus the
        // current category as "model" if one was picked. In the ikea flow, each pushes its own
        // IKEA_SAMS_* key instead.
        popToRoot(null);
        if ("peldaren".equals(tag)) {
            resetScreenData();
            Map<String, Object> dataMap = new HashMap<String, Object>();
            tagTopType = "delivery";
            dataMap.put("tag", tagTopType);
            if (data != null && tagPosition != -1) {
                OrderTitleModel orderTitleModel = data.get(tagPosition);
                dataMap.put("model", orderTitleModel);
            }
            pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_SAMS_giveOut");
        }
    }

    @Override
    public void dropIn() {
        popToRoot(null);
        if ("peldaren".equals(tag)) {
            resetScreenData();
            Map<String, Object> dataMap = new HashMap<String, Object>();
            tagTopType = "dropIn";
            dataMap.put("tag", tagTopType);
            if (data != null && tagPosition != -1) {
                OrderTitleModel orderTitleModel = data.get(tagPosition);
                dataMap.put("model", orderTitleModel);
            }
            pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_SAMS_start");
        }
    }

    /**
     * 开箱签收
     */
    @Override
    public void sign() {
        popToRoot(null);
        if ("peldaren".equals(tag)) {
            resetScreenData();
            Map<String, Object> dataMap = new HashMap<String, Object>();
            tagTopType = "sign";
            dataMap.put("tag", tagTopType);
            if (data != null && tagPosition != -1) {
                OrderTitleModel orderTitleModel = data.get(tagPosition);
                dataMap.put("model", orderTitleModel);
            }
            pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_SAMS_delivery");
        }
    }

    /**
     * 异常订单
     */
    @Override
    public void exception() {
        popToRoot(null);
        if ("peldaren".equals(tag)) {
            resetScreenData();
            Map<String, Object> dataMap = new HashMap<String, Object>();
            tagTopType = "exception";
            dataMap.put("tag", tagTopType);
            if (data != null && tagPosition != -1) {
                OrderTitleModel orderTitleModel = data.get(tagPosition);
                dataMap.put("model", orderTitleModel);
            }
            pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_SAMS_arrive");
        }
    }

    /**
     * 全部订单
     */
    @Override
    public void allOrder() {
        popToRoot(null);
        if ("peldaren".equals(tag)) {
            resetScreenData();
            Map<String, Object> dataMap = new HashMap<String, Object>();
            tagTopType = "allOrder";
            dataMap.put("tag", tagTopType);
            if (data != null && tagPosition != -1) {
                OrderTitleModel orderTitleModel = data.get(tagPosition);
                dataMap.put("model", orderTitleModel);
            }
            pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
        } else {
            // In the ikea flow, allOrder pushes the "IKEA_SAMS_exception" key.
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_SAMS_exception");
        }
    }

    @Override
    public void goOutIKEA() {
        popToRoot(null);
        if (isInstall) {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_giveOut");
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_truk");
        }
    }

    @Override
    public void dropInIKEA() {
        popToRoot(null);
        pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_dropIn");
    }


    @Override
    public void signIKEA() {
        popToRoot(null);
        if (isInstall) {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_install_sign");
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_sign");
        }
    }

    @Override
    public void exceptionIKEA() {
        popToRoot(null);
        if (isInstall) {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_install_exception");
        } else {
            pushFragmentToBackStack(IKEAOrderFragment.class, "IKEA_exception");
        }
    }

    /**
     * 查询转交中数量
     */
    public void query() {
        RequestHandler<LoadResult<Integer>> requestHandler = new RequestHandler<LoadResult<Integer>>() {
            @Override
            public void onRequestFinish(LoadResult<Integer> datas) {
                if (datas.isSuccess() && datas.getData() != null && datas.getData() != 0) {
                    tv_count.setText("您有" + String.valueOf(datas.getData()) + "个订单正在转交");
                    ll_massege.setVisibility(View.VISIBLE);
                } else {
                    ll_massege.setVisibility(View.GONE);
                }
            }

            @Override
            public LoadResult<Integer> processOriginData(JsonData jsonData) {
                Log.d("发起异常...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<Integer> r = gson.fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Integer>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(OrderActivity.this);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Integer>> request = new SimpleRequest<LoadResult<Integer>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.CAREOF_ORDER_COUNT());
        request.send();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // tagPosition is stored before anything else, so later tab callbacks and search() pass
        // this category as "model" as well.
        tagPosition = i;
        notifyAdapter(i);
        if (mPopupWindow != null && isShowingPupupWindow) {
            mPopupWindow.dismiss();
        }
        if (data != null && "peldaren".equals(tag)) {
            // The last entry, or any entry reading "已完成", leaves for OrderFinishActivity and
            // finishes this screen. For example, with five entries, i = 4 gives 4 + 1 == 5. The
            // header and title text below are still updated in that case.
            if (i + 1 == data.size() || data.get(i).getContent().equals("已完成")) {
                Intent intent2 = new Intent(this, OrderFinishActivity.class);
                startActivity(intent2);
                finish();
            } else {
                popToRoot(null);
                OrderTitleModel orderTitleModel = data.get(i);
                Map<String, Object> dataMap = new HashMap<String, Object>();
                // The category change keeps the current top tab (tagTopType) but does not carry
                // the active filter values, while the chip list is left as it is.
                dataMap.put("tag", tagTopType);
                dataMap.put("model", orderTitleModel);
                pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
            }
            setHeaderTitle(data.get(i).getContent() + "订单");
            tvTitle.setText(data.get(i).getContent() + "订单");
        }


    }


    /**
     * 筛选
     */
    public void showScreenDialog() {
        // Sends the current filter state so the filter screen can show it again. "isCarryData" is
        // false until a first filter result has set mDatas.
        Intent intent = new Intent(this, PendingOrderScreenActivity.class);
        intent.putExtra("isCarryData", mDatas != null);//是否携带数据
        intent.putExtra("searchAllotStartTime", searchAllotStartTime);
        intent.putExtra("searchAllotEndTime", searchAllotEndTime);
        intent.putExtra("searchDoorStartDate", searchDoorStartDate);
        intent.putExtra("searchDoorEndDate", searchDoorEndDate);
        intent.putExtra("mSearchDatas", mDatas);
        intent.putExtra("allotList", (Serializable) allotList);
        intent.putExtra("doorList", (Serializable) doorList);


        startActivityForResult(intent, SCREEN_CODE_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the filter request code with a non-null intent is applied. The
        // stored values are replaced by the returned ones and a filtered search runs at once.
        if (SCREEN_CODE_RESULT == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            searchAllotStartTime = data.getStringExtra("searchAllotStartTime");
            searchAllotEndTime = data.getStringExtra("searchAllotEndTime");
            searchDoorStartDate = data.getStringExtra("searchDoorStartDate");
            searchDoorEndDate = data.getStringExtra("searchDoorEndDate");

            mDatas = (PendingOrderScreenBean) data.getSerializableExtra("mSearchDatas");

            allotList = (List<PendingOrderScreenBean.CurrencyBean>) data.getSerializableExtra("allotList");
            doorList = (List<PendingOrderScreenBean.CurrencyBean>) data.getSerializableExtra("doorList");

            // Selected service-type and abnormal-type values are flattened to comma-separated
            // strings for the fragment arguments.
            serviceNos = fileTurnString(mDatas.getServiceType());
            ordertypes = fileTurnString(mDatas.getAbnormalType());
            search();
        }

    }

    /**
     * 筛选数据list转String
     * @param datas
     * @return
     */
    private String fileTurnString(List<PendingOrderScreenBean.CurrencyBean> datas){
        // Concatenates the app value of every selected entry that has a non-empty value, each
        // followed by a comma, then drops the trailing comma. Selected values A and B give "A,B".
        // A null list or no selected entries gives an empty string.
        String types = "";
        if (datas != null) {
            for (int i = 0, len = datas.size(); i < len; i++) {
                if (datas.get(i).isSelect() && !TextUtils.isEmpty(datas.get(i).getAppValue())) {//选中
                    types += datas.get(i).getAppValue() + ",";
                }
            }
            if (!TextUtils.isEmpty(types)) {
                types = types.substring(0, types.length() - 1);
            }
        }
        return types;
    }
    /**
     * 重置筛选条件
     */
    private void resetScreenData(){
        searchAllotStartTime = "";
        searchAllotEndTime = "";
        searchDoorStartDate = "";
        searchDoorEndDate = "";
        serviceNos = "";
        ordertypes = "";
        list.clear();
        for (int i = 0, len = allotList.size(); i < len; i++) {
            allotList.get(i).setSelect(false);
        }
        for (int i = 0, len = doorList.size(); i < len; i++) {
            doorList.get(i).setSelect(false);
        }

        if (mDatas != null) {
            // Select flags are also reset inside mDatas, because search() rebuilds the chips from
            // those flags.
            for (int i = 0, len = mDatas.getServiceType().size(); i < len; i++) {
                mDatas.getServiceType().get(i).setSelect(false);
            }
            for (int i = 0, len = mDatas.getAbnormalType().size(); i < len; i++) {
                mDatas.getAbnormalType().get(i).setSelect(false);
            }
        }
        isShowScreen();
    }


    public void search(){
        // The chip list is emptied and rebuilt below from the current state, so repeated searches
        // do not duplicate chips.
        list.clear();

        // The fragment stack is reset even for the "ikea" tag, but a new fragment is only pushed
        // for "peldaren". The chip list rebuilt below is filled for either tag.
        popToRoot(null);
        if ("peldaren".equals(tag)) {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("tag",tagTopType);
            // The fragment receives the raw filter fields plus the comma-joined serviceNos and
            // ordertypes built in onActivityResult.
            dataMap.put("isCarrySearchData", true);//是否携带筛选数据
            dataMap.put("searchAllotStartTime", searchAllotStartTime);
            dataMap.put("searchAllotEndTime", searchAllotEndTime);
            dataMap.put("searchDoorStartDate", searchDoorStartDate);
            dataMap.put("searchDoorEndDate", searchDoorEndDate);
            dataMap.put("serviceNos", serviceNos);
            dataMap.put("ordertypes", ordertypes);
            if (data != null && tagPosition != -1){
                OrderTitleModel orderTitleModel = data.get(tagPosition);
                dataMap.put("model", orderTitleModel);
            }
            pushFragmentToBackStack(PendingOrderFragment.class, dataMap);
        }

        // Each selected service type and abnormal type adds its display name as a chip.
        if (mDatas != null) {
            for (int i = 0, len = mDatas.getServiceType().size(); i < len; i++) {
                if (mDatas.getServiceType().get(i).isSelect()){
                    list.add(mDatas.getServiceType().get(i).getAppName());
                }
            }
            for (int i = 0, len = mDatas.getAbnormalType().size(); i < len; i++) {//异常单类型
                if (mDatas.getAbnormalType().get(i).isSelect()) {
                    list.add(mDatas.getAbnormalType().get(i).getAppName());
                }
            }
        }
        // A time range becomes one chip. With both ends set it reads "分配时间:start - end"; with one
        // end set it shows only that value; with neither it adds no chip. The visit time below
        // follows the same rule.
        if (!TextUtils.isEmpty(searchAllotStartTime) && !TextUtils.isEmpty(searchAllotEndTime)) {
            list.add("分配时间:" + searchAllotStartTime + " - " + searchAllotEndTime);
        } else if (!TextUtils.isEmpty(searchAllotStartTime)) {
            list.add("分配时间:" + searchAllotStartTime);
        } else if (!TextUtils.isEmpty(searchAllotEndTime)) {
            list.add("分配时间:" + searchAllotEndTime);
        }

        if (!TextUtils.isEmpty(searchDoorStartDate) && !TextUtils.isEmpty(searchDoorEndDate)) {
            list.add("上门时间:" + searchDoorStartDate + " - " + searchDoorEndDate);
        } else if (!TextUtils.isEmpty(searchDoorStartDate)) {
            list.add("上门时间:" + searchDoorStartDate);
        } else if (!TextUtils.isEmpty(searchDoorEndDate)) {
            list.add("上门时间:" + searchDoorEndDate);
        }
        // Shows the chip bar if at least one chip was added, and hides it otherwise.
        isShowScreen();
    }
}
