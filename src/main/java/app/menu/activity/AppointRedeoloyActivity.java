/*
 * Lets the user book delivery, and optionally installation, for one or more orders and assign a
 * worker to each before submitting. onCreate reads the order ids, service number and arrival times
 * from the launching intent, keeps the earliest time, and builds a calendar plus a worker picker
 * for delivery. The install calendar and picker are created lazily on the first tap of the install
 * tab. The type field records which tab is active and decides in commit which fields and URL are
 * posted. Picking a worker goes out to ChooseWorkerActivity and comes back through
 * onActivityResult to whichever picker started it; commitData posts the model and closes with
 * result code 4 on success.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.RedeoloyViewFace;
import app.menu.model.AppointRedeoloyCommitModel;
import app.menu.model.LoadResult;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.view.CanlenderView;
import app.menu.view.RedeoloyView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

/**
 * 预约派工
 */

public class AppointRedeoloyActivity extends TitleBaseActivity implements View.OnClickListener, RedeoloyViewFace {
    private LinearLayout ll_distribution, ll_installParent, ll_install;
    /**
     * Active tab: "yt" for delivery only, "fl" for delivery plus install; commit posts nothing for
     * any other value.
     */
    private String type = "yt";
    private TextView tv_yt, tv_fl, tv_commit;
    /**
     * Comma-separated order ids from the "orderids" extra, split on commas when the request is
     * built.
     */
    private String ids;
    private CustomProgressDialog progressDialog;
    private LinearLayout ll_disRedeoloy, ll_insRedeoloy;
    /**
     * The picker that last opened the worker chooser; onActivityResult writes the returned worker
     * into it, so it must be set before a result comes back.
     */
    private RedeoloyView currRedeoloyView;
    private String serviceNo;
    private CanlenderView distributionView, installView;//派送预约日历view、安装预约日历view
    private RedeoloyView disRedeoloyView, insRedeoloyView;//派送预约派工view、安装预约派工view
    /**
     * Codes checked by substring against serviceNo in initView; if any one appears, the install
     * tab is disabled.
     */
    private String[] serviceYT = new String[]{"SETE02", "SETE05", "SETE06", "SETE08", "SETE10", "SETE09", "SETE11", "SETE13",};
    private String[] serviceFL = new String[]{"SETE01", "SETE04", "SETE07", "SETE12"};
    /**
     * Earliest of the comma-separated "times" extra, kept as a string and parsed as a long each
     * time a calendar is built.
     */
    private String arriveTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_redeoloy);
        // Not cancelable by touch or back, so it stays up until a request callback dismisses it.
        progressDialog = new CustomProgressDialog(AppointRedeoloyActivity.this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        ids = getIntent().getStringExtra("orderids");
        serviceNo = getIntent().getStringExtra("serviceNo");

        //取所有时间中最早的一个
        String[] split = getIntent().getStringExtra("times").split(",");
        // The "times" extra must be present, or split throws. The loop keeps the smallest value by
        // string comparison: "300,200,250" yields "200".
        arriveTime = split[0];
        for (int i = 1; i < split.length; i++) {
            if (arriveTime.compareTo(split[i]) > 0) {
                arriveTime = split[i];
            }
        }

        setHeaderTitle("预约派工");
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        //日历
        ll_distribution = (LinearLayout) findView(R.id.ll_distribution);
        ll_installParent = (LinearLayout) findView(R.id.ll_installParent);
        ll_install = (LinearLayout) findView(R.id.ll_install);//安装相关
        tv_yt = (TextView) findView(R.id.tv_yt);//派送预约
        tv_fl = (TextView) findView(R.id.tv_fl);//安装预约
        tv_commit = (TextView) findView(R.id.tv_commit);//提交派工
        ll_disRedeoloy = (LinearLayout) findView(R.id.ll_disRedeoloy);//派送预约派工页面
        ll_insRedeoloy = (LinearLayout) findView(R.id.ll_insRedeoloy);//安装预约派工页面
        //加载输配预约相关VIEW
        distributionView = new CanlenderView(AppointRedeoloyActivity.this, true, Long.parseLong(arriveTime));
        // The delivery calendar just built parses arriveTime as a long, so the earliest time must
        // be numeric; the delivery picker reports taps back through redeoloyViewOnclick.
        ll_distribution.addView(distributionView);
        disRedeoloyView = new RedeoloyView(AppointRedeoloyActivity.this, AppointRedeoloyActivity.this);
        ll_disRedeoloy.addView(disRedeoloyView);

        tv_yt.setOnClickListener(this);
        tv_fl.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        // Disables the install tab if serviceNo contains any YT code; the else branch re-enables
        // it on each non-matching code, so the tab ends disabled only when a match breaks the
        // loop. An empty or null serviceNo breaks at once and leaves the tab as laid out.
        for (int i = 0; i < serviceYT.length; i++) {
            if (TextUtils.isEmpty(serviceNo)) break;
            if (serviceNo.contains(serviceYT[i])) {
                //不可点击
                tv_fl.setEnabled(false);
                tv_fl.setTextColor(getResources().getColor(R.color.splitColor));
                tv_fl.setBackgroundResource(R.drawable.stroke_split_butten);
                break;
            } else {
                tv_fl.setEnabled(true);
                tv_fl.setTextColor(getResources().getColor(R.color.whiteColor));
                tv_fl.setBackgroundResource(R.drawable.stroke_white_butten);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yt://预配预约
                type = "yt";
                // Switching back to delivery-only turns the calendar's ageing flag on, hides the
                // install section and clears the chosen delivery worker.
                distributionView.setHasAgeing(true);
                ll_installParent.setVisibility(View.GONE);
                changeBg(R.id.tv_yt);

                //重置人员信息
                disRedeoloyView.refresh(null);
                break;
            case R.id.tv_fl://安装预约
                // The install calendar and picker are built once and then reused; on later taps
                // both chosen workers are cleared instead.
                if (installView == null) {//初始化一次
                    installView = new CanlenderView(AppointRedeoloyActivity.this, true, Long.parseLong(arriveTime));
                    ll_install.addView(installView);

                    insRedeoloyView = new RedeoloyView(AppointRedeoloyActivity.this, AppointRedeoloyActivity.this);
                    ll_insRedeoloy.addView(insRedeoloyView);
                } else {
                    //重置人员信息
                    disRedeoloyView.refresh(null);
                    insRedeoloyView.refresh(null);
                }

                // With install shown, the delivery calendar's ageing flag is turned off.
                distributionView.setHasAgeing(false);
                ll_installParent.setVisibility(View.VISIBLE);
                type = "fl";
                changeBg(R.id.tv_fl);
                break;
            case R.id.tv_commit://提交
                // Disabled here to block a double submit; both request callbacks in commitData
                // turn it back on.
                tv_commit.setEnabled(false);
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * 切换背景
     *
     * @param viewId
     */
    private void changeBg(int viewId) {
        // Resets both tabs to the outlined white style, then fills only the selected one; an
        // unknown id leaves both outlined.
        int orColor = getResources().getColor(R.color.orange_bg);
        int whColor = getResources().getColor(R.color.whiteColor);
        tv_yt.setBackgroundResource(R.drawable.stroke_white_butten);
        tv_yt.setTextColor(whColor);
        tv_fl.setBackgroundResource(R.drawable.stroke_white_butten);
        tv_fl.setTextColor(whColor);

        switch (viewId) {
            case R.id.tv_yt:
                tv_yt.setBackgroundResource(R.drawable.solid_white_butten);
                tv_yt.setTextColor(orColor);
                break;
            case R.id.tv_fl:
                tv_fl.setBackgroundResource(R.drawable.solid_white_butten);
                tv_fl.setTextColor(orColor);
                break;

            default:
                break;
        }
    }

    /**
     * 提交派工
     */
    private void commit() {
        // Builds the request from the active tab's views. A worker never chosen is sent as an
        // empty id, and the cause is sent only when the calendar reports one was chosen, otherwise
        // as an empty string.
        switch (type) {
            case "yt": {
                WorkerModel disWorker = disRedeoloyView.getWorkerModel();
                String disSelectDay = distributionView.getSelectDay();
                String disSelectTime = distributionView.getSelectTime();
                //原因说明 如果提示暂时不能选择就传空 否则就传选择的原因
                boolean disChooseCause = distributionView.isChooseCause();
                String disCause = "";
                if (disChooseCause) {
                    disCause = distributionView.getCause();
                }

                //提交参数
                AppointRedeoloyCommitModel model = new AppointRedeoloyCommitModel();
                model.setIds(new String[]{ids});
                // Ids go as an array split on commas: "12,15" becomes ["12","15"].
                model.setIds(ids.split(","));
                model.setCodeYT(disSelectTime);
                model.setTimeYT(disSelectDay);
                model.setCause(disCause);
                model.setBranchUserId(disWorker != null ? disWorker.getId() : "");
                commitData(model, HttpUrls.APPOINT_REDEOLOY_YT());
            }
            break;
            case "fl": {
                // Delivery plus install posts a separate day, time slot and worker for each; the
                // cause here is read from the install calendar.
                WorkerModel disWorker = disRedeoloyView.getWorkerModel();
                WorkerModel insWorker = insRedeoloyView.getWorkerModel();
                String disSelectDay = distributionView.getSelectDay();
                String disSelectTime = distributionView.getSelectTime();

                //原因说明 如果提示暂时不能选择就传空 否则就传选择的原因
                boolean disChooseCause = installView.isChooseCause();
                String disCause = "";
                if (disChooseCause) {
                    disCause = installView.getCause();
                }

                String insSelectDay = installView.getSelectDay();
                String insSelectTime = installView.getSelectTime();


                //提交参数
                AppointRedeoloyCommitModel model = new AppointRedeoloyCommitModel();
                model.setIds(ids.split(","));
                model.setCause(disCause);
                //配送信息
                model.setCodePS(disSelectTime);
                model.setTimePS(disSelectDay);
                //安装信息
                model.setCodeAZ(insSelectTime);
                model.setTimeAZ(insSelectDay);
                model.setBranchUserIdPS(disWorker != null ? disWorker.getId() : "");
                model.setBranchUserIdAZ(insWorker != null ? insWorker.getId() : "");
                commitData(model, HttpUrls.APPOINT_REDEOLOY_FL());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Any returned intent with a "worker" extra updates the picker saved in redeoloyViewOnclick; a
     * cancelled pick with no data intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            WorkerModel workerModel = (WorkerModel) data.getSerializableExtra("worker");
            if (workerModel != null) {
                currRedeoloyView.refresh(workerModel);
            }
        }
    }

    /**
     * Called by either picker; remembering which one lets the shared result handler route the
     * chosen worker back to it.
     */
    @Override
    public void redeoloyViewOnclick(RedeoloyView redeoloyView) {
        Intent intent = new Intent(AppointRedeoloyActivity.this, ChooseWorkerActivity.class);
        intent.putExtra("tag", "appointRedeoloyActivity");
        startActivityForResult(intent, 1);
        currRedeoloyView = redeoloyView;
    }

    /**
     * 提交预约派工列表
     */
    private void commitData(AppointRedeoloyCommitModel model, String url) {
        progressDialog.show();
        RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> loadResult) {
                // Re-enables submit and hides the dialog before branching, so both outcomes leave
                // the screen usable; on success it returns result code 4 to the caller and closes,
                // otherwise it toasts the server's error message.
                tv_commit.setEnabled(true);
                progressDialog.dismiss();
                if (loadResult.isSuccess()) {
                    setResult(4);
                    finish();
                    ToastUtils.toast(AppointRedeoloyActivity.this, "操作成功！");
                } else {
                    ToastUtils.toast(AppointRedeoloyActivity.this, loadResult.getError_message());
                }
            }

            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("预约派工...", jsonData.toString());
                LoadResult<Boolean> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>() {
                }.getType());
                return result;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                tv_commit.setEnabled(true);
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(AppointRedeoloyActivity.this);
                exceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<LoadResult<Boolean>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(url);
        // The whole model is attached under the single key "byteData"; its serialization is left
        // to the request library.
        requestData.addPostData("byteData", model);
        request.send();
    }
}
