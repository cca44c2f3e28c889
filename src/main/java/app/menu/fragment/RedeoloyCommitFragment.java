/*
 * Confirms assigning one order to a chosen worker. onEnter must run before onViewCreated, because
 * it stores the worker list and the AppointOrderModel that onViewCreated feeds into the adapter
 * and into the date, volume and weight labels. Pressing OK builds a RedeoloyCommitModel from the
 * first worker's id plus one distribution entry holding the order's id and service mode, and posts
 * it. On success the host activity ends with result 4096; pressing change pops this fragment
 * instead.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.CheckedMasterAdapter;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.AppointOrderModel;
import app.menu.model.DistributionsBean;
import app.menu.model.LoadResult;
import app.menu.model.RedeoloyCommitModel;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 指派确认页面
 */
public class RedeoloyCommitFragment extends CubeFragment implements View.OnClickListener {

    private ListView lv_checkedMaster;

    private TextView tv_ok, tv_operationTime, tv_totalVolume, tv_totalWeight, tv_change;

    private CheckedMasterAdapter checkedMasterAdapter;

    private TitleBaseActivity activity;

    /**
     * Worker list handed in through onEnter; it is still null until onEnter has run.
     */
    private List<WorkerModel> data;

    private CustomProgressDialog progressDialog;

    /**
     * The order being assigned, also set in onEnter; onViewCreated and onClick both read it.
     */
    private AppointOrderModel appointOrderModel;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.redeoloy_commit_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a TitleBaseActivity host; setHeaderTitle and popTopFragment are called
        // on it.
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any request runs, because commit shows it and both request callbacks
        // dismiss it.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        activity.setHeaderTitle("指派确认");

        lv_checkedMaster = findView(view, R.id.lv_checkedMaster);
        tv_ok = findView(view, R.id.tv_ok);
        tv_operationTime = findView(view, R.id.tv_operationTime);
        tv_totalVolume = findView(view, R.id.tv_totalVolume);
        tv_totalWeight = findView(view, R.id.tv_totalWeight);

        tv_change = findView(view, R.id.tv_change);

        checkedMasterAdapter = new CheckedMasterAdapter(data, getContext());
        lv_checkedMaster.setAdapter(checkedMasterAdapter);

        tv_ok.setOnClickListener(this);

        // operationTime is a string parsed as epoch milliseconds; a non-numeric value makes
        // Long.valueOf throw NumberFormatException. It is shown in the pattern yyyy年MM月dd日.
        tv_operationTime.setText("配送日期：" +DateUtils.getInstance().format(Long.valueOf(appointOrderModel.getOperationTime()),"yyyy年MM月dd日"));
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(appointOrderModel.getTotalVolume())+"m³");
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(appointOrderModel.getTotalWeight())+"kg");

        tv_change.setOnClickListener(this);
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // The map must carry the keys "models" and "appointOrderModel". The generic cast on the
        // list is unchecked, so wrong element types fail only when an element is used, while a
        // wrong model type fails on this cast.
        Map<String,Object> dataMap = (Map<String, Object>) data;
        this.data = (List<WorkerModel>) dataMap.get("models");
        this.appointOrderModel = (AppointOrderModel) dataMap.get("appointOrderModel");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Only the first selected worker is used; an empty list throws
                // IndexOutOfBoundsException here.
                RedeoloyCommitModel redeoloyCommitModel = new RedeoloyCommitModel();
                redeoloyCommitModel.setBranchUserId(data.get(0).getId());

                DistributionsBean distributionsBean = new DistributionsBean();
                distributionsBean.setId(appointOrderModel.getId());
                distributionsBean.setServiceMode(appointOrderModel.getServiceMode());

                // The request body always carries exactly one distribution entry.
                List<DistributionsBean> distributions = new ArrayList<>();
                distributions.add(distributionsBean);
                redeoloyCommitModel.setDistributions(distributions);
                commit(redeoloyCommitModel);
                break;
            case R.id.tv_change:
                // Returns to the previous fragment with no data, so the user can choose again.
                activity.popTopFragment(null);
                break;
        }
    }

    //指派
    private void commit(RedeoloyCommitModel redeoloyCommitModel) {
        // The dialog stays up until the finish or fail callback dismisses it.
        progressDialog.show();
        RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(),"指派成功");
                    // On success the whole host activity closes with result 4096, not only this
                    // fragment.
                    activity.setResult(4096);
                    activity.finish();

                }else {
                    ToastUtils.toast(getContext(),datas.getError_message());
                }
            }

            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("提交异常...",jsonData.toString());
                // The raw JSON text is parsed again by Gson; the anonymous TypeToken keeps the
                // generic LoadResult<Boolean> type that erasure would otherwise lose.
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>(){}.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                // Network and server failures go to the shared exception handler, which receives
                // this fragment's context.
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.DISTRIBUTION_ONE());
        // The whole model object is posted under the key "byteData".
        requestData.addPostData("byteData",redeoloyCommitModel);
        request.send();
    }
}
