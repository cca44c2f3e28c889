/*
 * Grab-order screen: it puts PricingGrabFragment under a title fragment from the layout and,
 * unless told to open the information-completion page, fetches the worker's profile. Each fetch
 * parses the JSON reply with Gson into LoadResult<WorkerInfoBean>, stores the data and hands it to
 * showView. showView either shows a pending-review dialog, logs the user out to the login screen
 * once review has passed, or offers real-name verification, which goTo turns into the right next
 * page. The message area, the bidding and collect-order title callbacks and any GrabOrderMsgBean
 * posted on EventBus while the activity is started all repeat the fetch.
 */
package app.menu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.GrabOrderMsgBean;
import app.menu.dialog.RealNameDialog;
import app.menu.dialog.VerifyResultDialog;
import app.menu.event.WorkerInfoBean;
import app.menu.face.GrabOrderTitleFace;
import app.menu.fragment.GrabOrderTitleFragment;
import app.menu.fragment.PricingGrabFragment;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.Config;
import app.menu.utils.DateUtils;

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

/**
 * 抢单Activity
 */
public class GrabOrderActivity extends BaseActivity implements GrabOrderTitleFace,View.OnClickListener {

    /**
     * 顶部上下布局
     */

    private View line;
    private LinearLayout layMassege;
    private ImageView ivBack;
    private TextView tvTitle;

    private GrabOrderTitleFragment titleManu;
    /**
     * Read once from the "GoToType" intent extra in initView.
     */
    private int GoToType = 0; //0 抢单页面 1.引导完善信息页面

    /**
     * Holds the latest successful fetch; left unchanged when a request fails or reports no
     * success.
     */
    public WorkerInfoBean workerInfoBean; //工人信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grab_order;
    }

    @Override
    protected void initView() {
        /**
         * 顶部布局
         */
        line = (View) findViewById(R.id.line);
        layMassege = (LinearLayout) findViewById(R.id.lay_massege);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        layMassege.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        tvTitle.setText("抢单");
        line.setVisibility(View.GONE);

        /**
         * 加载底部布局
         */
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        PricingGrabFragment fragment = new PricingGrabFragment();
        // replace leaves only this fragment in containerGrab.
        fragmentTransaction.replace(R.id.containerGrab, fragment);
        fragmentTransaction.commit();

        // Fragment declared in the layout; pricingGrab calls it, so it must be found here.
        titleManu = (GrabOrderTitleFragment) getSupportFragmentManager().findFragmentById(R.id.titleManu);


        // A missing extra gives 0; any value other than 0 or 1 neither fetches nor navigates.
        GoToType =getIntent().getIntExtra("GoToType",0);

        switch (GoToType){
            case 0:
                getWorkerInfo();
                break;
            case 1: //引导完善信息
                // Skips the profile fetch and opens information completion directly with loadType
                // 0.
                startActivity(new Intent(this, PerfectInformationActivity.class).putExtra("loadType",0));
                break;
        }

    }

    @Override
    protected void initData() {

    }


    /**
     * EventBus delivers to this onEvent method only while the activity is registered, between
     * onStart and onStop; each message starts a new fetch.
     */
    public void onEvent(GrabOrderMsgBean bean){
        Log.d("TEST","收到跳转消息");
        getWorkerInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onStart(){
        super.onStart();
        // Paired with unregister in onStop, so events posted while stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lay_massege:
                getWorkerInfo();
            break; // 点击抢单消息
            case R.id.iv_back:
                finish();
            break;  // 点击返回
        }
    }
    @Override
    public void pricingGrab() {
        titleManu.changeBg(R.id.pricingGrab);
    }

    @Override
    public void biddingGrab() {
        getWorkerInfo();
    }

    @Override
    public void collectOrder() {
        getWorkerInfo();


    }


    /**
     *获取工人信息网络请求
     */
    public void getWorkerInfo() {
        // The request calls processOriginData to turn the raw JSON into the result, then
        // onRequestFinish with it; failures go to onRequestFail.
        RequestHandler<LoadResult<WorkerInfoBean>> requestHandler = new RequestHandler<LoadResult<WorkerInfoBean>>() {
            @Override
            public void onRequestFinish(LoadResult<WorkerInfoBean> datas) {
                // A reply without success is ignored: no field update and no dialog.
                if (datas.isSuccess()) {
                    workerInfoBean = datas.getData();
                    showView(workerInfoBean);
                }
            }

            @Override
            public LoadResult<WorkerInfoBean> processOriginData(JsonData jsonData) {
                Log.d("获取用户信息...", jsonData.toString());
                // The anonymous TypeToken keeps the generic type LoadResult<WorkerInfoBean>, which
                // a plain class literal would lose to erasure.
                LoadResult<WorkerInfoBean> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<WorkerInfoBean>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(GrabOrderActivity.this);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<WorkerInfoBean>> request = new SimpleRequest<LoadResult<WorkerInfoBean>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.WORKER_INFO());
        request.send();


    }

    /**
     * 判断该跳转哪个页面
     */
    public void showView(WorkerInfoBean data) {
        // Routing: auditState 0 with infoState 2 shows the pending dialog, auditState 1 with
        // infoState 2 calls adopt, and any other pair shows the real-name dialog. Example: states
        // 0 and 1 give the real-name dialog, whose OK goes through goTo to information completion
        // with loadType 1. A null bean does nothing.
        if(data!=null){
            if(data.getAuditState() == 0 && data.getInfoState()==2){
                //待审核
                VerifyResultDialog dialog = new VerifyResultDialog(this, 1);
                // The submit time is formatted as a year-month-day date followed by " 提交".
                dialog.setTimeText(  DateUtils.getInstance().format(data.getSubmitTime(), "yyyy年MM月dd日")+" 提交");
                dialog.show();
                // 拨打电话
                dialog.setPhoneOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the permission reported granted, API 23 and above check it again
                        // through checkSelfPermission before dialing, while older versions dial
                        // directly; without it this tap only requests the permission with code 300
                        // and places no call.
                        if (AndPermission.hasPermission(GrabOrderActivity.this, Manifest.permission.CALL_PHONE)) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                if (checkSelfPermission(
                                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(new Intent(
                                            new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12345678900"))));
                                }
                            } else {
                                startActivity(new Intent(
                                        new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12345678900"))));
                            }
                        } else {
                            AndPermission.with(GrabOrderActivity.this)
                                    .requestCode(300)
                                    .permission(
                                            Manifest.permission.CALL_PHONE
                                    )
                                    .start();
                        }
                    }
                });
            }else if(data.getAuditState() == 1 && data.getInfoState()==2){
                //审核通过
                //跳转登录页面
                adopt();
            }else{
                RealNameDialog dialog = new RealNameDialog(this);
                dialog.show();
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转去实名认证
                        goTo(data);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Only auditState 0 and 1 lead anywhere: with 0, infoState 0 or 1 opens information completion
     * with that loadType and 2 shows the pending dialog without a phone action; with 1, adopt runs
     * whatever infoState is.
     */
    public void goTo(WorkerInfoBean data){
        if(data!=null){
            if(data.getAuditState() == 0){
                if(data.getInfoState()==0){
                    startActivity(new Intent(this, PerfectInformationActivity.class).putExtra("loadType",0));
                }else if(data.getInfoState()==1){
                    startActivity(new Intent(this, PerfectInformationActivity.class).putExtra("loadType",1));
                }else if(data.getInfoState()==2){
                    //待审核
                    VerifyResultDialog dialog = new VerifyResultDialog(this, 1);
                    dialog.setTimeText(  DateUtils.getInstance().format(data.getSubmitTime(), "yyyy年MM月dd日")+" 提交");
                    dialog.show();
                }
            }else if(data.getAuditState() == 1){
                //审核通过
                adopt();
            }
        }
    }

    public void adopt() {
        String phone;
        // The phone is read and saved before the client is cleared below, since afterwards the
        // user is no longer reachable through the application.
        if (LoadPlatFormApplication.instance != null && LoadPlatFormApplication.instance.getClient() != null && LoadPlatFormApplication.instance.getClient().getUser() != null) {
            phone = LoadPlatFormApplication.instance.getClient().getUser().getPhone();
            //保存上次登录的手机号
            Config.setLastPhone(this, phone);
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so back cannot
        // return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Clears the stored client, the in-memory client and the login flag so the app treats the
        // user as logged out before login opens.
        Config.setCommonUserClient(this, "");//清除已有用户信息
        LoadPlatFormApplication.instance.setClient(null);
        LoadPlatFormApplication.instance.isLogin = false;
        startActivity(intent);
        finish();
    }



}
