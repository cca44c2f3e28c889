/*
 * Hosts a three-page bidding screen and keeps it in step with a title fragment. The pages are
 * NewPricingGrabFragment instances told apart only by a "state" argument of 0, 1 or 2. Swiping a
 * page highlights its tab, and tapping a tab through the GrabOrderTitleFace callbacks highlights
 * it and moves the pager. Worker info fetched by getWorkerInfo flows to showView, which, by audit
 * and info state, shows a pending-review dialog, shows a real-name prompt that hands off to goTo,
 * or calls adopt to log out and return to login. The activity listens on EventBus only between
 * onStart and onStop.
 */
package app.menu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.ViewPagerAdapter;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.GrabOrderMsgBean;
import app.menu.dialog.RealNameDialog;
import app.menu.dialog.VerifyResultDialog;
import app.menu.event.WorkerInfoBean;
import app.menu.face.GrabOrderTitleFace;
import app.menu.fragment.GrabOrderTitleFragment;
import app.menu.fragment.NewPricingGrabFragment;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.Config;
import app.menu.utils.DateUtils;
import app.menu.view.NoScrollViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

public class NewGrabOrderActivity extends BaseActivity implements GrabOrderTitleFace , View.OnClickListener{

    private NoScrollViewPager viewPager;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout layMassege;
    private View line;
    private GrabOrderTitleFragment titleManu;
    /**
     * The order of adds fixes the pager index, so indexes 0, 1 and 2 hold the fragments with state
     * 0, 1 and 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_grab_order;
    }

    @Override
    protected void initView() {
        line = findViewById(R.id.line);
        layMassege = findViewById(R.id.lay_massege);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.view_pager);

        // Every page is the same fragment class, and the "state" int in its arguments is what sets
        // the pages apart; its value equals the page's index in fragments.
        Fragment f1 = new NewPricingGrabFragment();
        Fragment f2 = new NewPricingGrabFragment();
        Fragment f3 = new NewPricingGrabFragment();
        Bundle bundle0 = new Bundle();
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle0.putInt("state" , 0);
        bundle1.putInt("state" , 1);
        bundle2.putInt("state" , 2);
        f1.setArguments(bundle0);
        f2.setArguments(bundle1);
        f3.setArguments(bundle2);
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        adapter = new ViewPagerAdapter(getSupportFragmentManager() , fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay built while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(pageChangeListener);
        layMassege.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText("竞价抢单");
        line.setVisibility(View.GONE);
        // The title bar is a fragment declared in the layout, so it is looked up by id rather than
        // added. The page listener and the three tab callbacks all call changeBg on it.
        titleManu =  (GrabOrderTitleFragment) getSupportFragmentManager().findFragmentById(R.id.titleManu);
    }

    @Override
    protected void initData() {

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page index to a tab id: 0 to pricingGrab, 1 to biddingGrab and 2 to
            // collectOrder. The tab callbacks below use the same pairs in the other direction.
            switch (position) {
                case 0:
                    titleManu.changeBg(R.id.pricingGrab);
                break;
                case 1:
                    titleManu.changeBg(R.id.biddingGrab);
                    break;
                case 2:
                    titleManu.changeBg(R.id.collectOrder);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Receives GrabOrderMsgBean posts from EventBus while this activity is registered, and only
     * logs that one arrived.
     */
    public void onEvent(GrabOrderMsgBean bean){
        Log.d("TEST","收到跳转消息");
    }
    @Override
    public void onResume() {
        super.onResume();
        /**SDK统计页面**/
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        /**SDK统计页面**/
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs the calls, so events reach this
        // activity only while it is started and it is not registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The message area opens the bidding notice screen, and the back icon closes this
            // activity.
            case R.id.lay_massege:
                startActivity(new Intent(mContext,BiddingNoticeActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Called by the title fragment when its pricing tab is tapped; it highlights that tab and
     * shows page 0.
     */
    @Override
    public void pricingGrab() {
        titleManu.changeBg(R.id.pricingGrab);
        viewPager.setCurrentItem(0);
    }

    /**
     * The collect-order tab maps to page 2, the last page.
     */
    @Override
    public void collectOrder() {
        titleManu.changeBg(R.id.collectOrder);
        viewPager.setCurrentItem(2);
    }

    /**
     * The bidding tab maps to the middle page, index 1, even though it is declared last here.
     */
    @Override
    public void biddingGrab() {
        titleManu.changeBg(R.id.biddingGrab);
        viewPager.setCurrentItem(1);
    }
    /**
     * Holds the last successfully loaded worker info; a failed or unsuccessful request leaves it
     * as it was.
     */
    public WorkerInfoBean workerInfoBean;
    public void getWorkerInfo() {
        // processOriginData parses the raw JSON first, then onRequestFinish stores the result and
        // passes it to showView, but only on success. Failures go to RequestExceptionHandler
        // instead.
        RequestHandler<LoadResult<WorkerInfoBean>> handler = new RequestHandler<LoadResult<WorkerInfoBean>>() {
            @Override
            public void onRequestFinish(LoadResult<WorkerInfoBean> data) {
                if (data.isSuccess()) {
                    workerInfoBean = data.getData();
                    showView(workerInfoBean);
                }

            }

            @Override
            public LoadResult<WorkerInfoBean> processOriginData(JsonData jsonData) {
                Log.d("获取用户信息...", jsonData.toString());
                // The anonymous TypeToken subclass carries the full generic type
                // LoadResult<WorkerInfoBean>, which Gson needs because the type argument is erased
                // at run time.
                LoadResult<WorkerInfoBean> data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<WorkerInfoBean>>() {
                }.getType());
                return data;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler mExceptionHandler = new RequestExceptionHandler(NewGrabOrderActivity.this);
                mExceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<WorkerInfoBean>> simpleRequest = new SimpleRequest<LoadResult<WorkerInfoBean>>(handler);
        RequestData requestData = simpleRequest.getRequestData();
        requestData.setRequestUrl(HttpUrls.WORKER_INFO());
        simpleRequest.send();
    }

    public void showView(WorkerInfoBean data) {
        // Decides by the pair of audit state and info state. Audit 0 with info 2 shows the pending
        // dialog with a phone button, and audit 1 with info 2 calls adopt. Any other pair, for
        // example audit 0 with info 1, shows the real-name dialog, whose OK button runs goTo. A
        // null data shows nothing.
        if (data != null) {
            //#信息状态
            //         0未上传,
            //        1已上传,
            //        2已审核

            if (data.getAuditState() == 0 && data.getInfoState() == 2) { //未审核
                // Dialog mode 1 is shown with the worker's submit time, formatted as a date, in
                // its time text.
                final VerifyResultDialog dialog = new VerifyResultDialog(this, 1);
                dialog.setTimeText(DateUtils.getInstance().format(data.getSubmitTime(), "yyyy年MM月dd日") + " 提交");
                dialog.show();
                dialog.setPhoneOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials the service line directly only when CALL_PHONE is held; on API 23
                        // and above the platform check must also pass, otherwise the tap does
                        // nothing. Without the permission, it is requested with request code 300
                        // and nothing is dialled on this tap.
                        if (AndPermission.hasPermission(NewGrabOrderActivity.this, Manifest.permission.CALL_PHONE)) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    // ACTION_CALL places the call without a confirmation step,
                                    // which is why the CALL_PHONE checks guard it.
                                    Intent it = new Intent(new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + "12300000000")));
                                    startActivity(it);
                                }
                            } else {
                                Intent it = new Intent(new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + "12300000000")));
                                startActivity(it);
                            }
                        } else {
                            AndPermission.with(NewGrabOrderActivity.this)
                                    .requestCode(300)
                                    .permission(
                                            Manifest.permission.CALL_PHONE)
                                    .start();
                        }
                    }
                });

            } else if (data.getAuditState() == 1 && data.getInfoState() == 2) {//审核过
                adopt();
            } else {
                // Any state pair not handled above lands here; the OK button routes through goTo
                // and then dismisses the dialog.
                final RealNameDialog dialog = new RealNameDialog(this);
                dialog.show();
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTo(data);
                        dialog.dismiss();
                    }
                });
            }
        }
    }
    /**
     * Routes by audit state first. Audit 0 opens PerfectInformationActivity with loadType 0 or 1,
     * matching info state 0 or 1, or for info 2 shows the pending dialog without a phone listener.
     * Audit 1 calls adopt whatever the info state is, and any other value does nothing. Example:
     * audit 1 with info 0 reaches here from the real-name dialog and still logs out.
     */
    public void goTo(WorkerInfoBean data) {

        if (data != null) {
            if (data.getAuditState() == 0) {
                if (data.getInfoState() == 0) {//未上传
                    startActivity(new Intent(NewGrabOrderActivity.this, PerfectInformationActivity.class).putExtra("loadType",0));
                } else if (data.getInfoState() == 1) {//已上传
                    startActivity(new Intent(NewGrabOrderActivity.this, PerfectInformationActivity.class).putExtra("loadType", 1));
                } else if (data.getInfoState() == 2) {//已审核
                    final VerifyResultDialog dialog = new VerifyResultDialog(NewGrabOrderActivity.this, 1);
                    dialog.setTimeText(DateUtils.getInstance().format(data.getSubmitTime(), "yyyy年MM月dd日") + " 提交");
                    dialog.show();
                }
            } else if (data.getAuditState() == 1) {//审核过
                adopt();
            }
        }
    }


    /**
     * 审核通过，退出登录并跳转到登录界面
     */
    public void adopt() {
        // The phone must be read before the client is cleared below. It is saved as the last phone
        // only when the application, the client and the user all exist.
        if (null != LoadPlatFormApplication.instance && null != LoadPlatFormApplication.instance.getClient()
                && null != LoadPlatFormApplication.instance.getClient().getUser()) {
            String phone = LoadPlatFormApplication.instance.getClient().getUser().getPhone();
            Config.setLastPhone(this, phone);
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so pressing back on
        // the login screen cannot return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Clears both the stored client and the in-memory client and login flag before the login
        // screen starts.
        Config.setCommonUserClient(this, "");
        LoadPlatFormApplication.instance.setClient(null);
        LoadPlatFormApplication.instance.isLogin = false;
        startActivity(intent);
        finish();
    }
}
