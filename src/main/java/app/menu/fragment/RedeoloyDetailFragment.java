/*
 * Shows the orders assigned to one worker and lets the user reassign them. onEnter must run first:
 * it supplies pagModel and a tag string, which initView uses for the worker, phone, start date and
 * status label, and which queryData uses to request the orders by pagModel's order ids. On a
 * successful reply, setShowData totals count, volume, weight and cargo price, and the list adapter
 * is built from the same rows. A click on tv_backRedeoloy sends each row's assignment id to
 * ChooseWorkerActivity with request code 4096, and a 4096 result closes the host activity with
 * 4096.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.ChooseWorkerActivity;
import app.menu.adapter.RedeoloyDetailAdapter;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.BackoutRedeoloyModel;
import app.menu.model.LoadResult;
import app.menu.model.OutBoundModel;
import app.menu.model.RedeoloyDetailModel;
import app.menu.model.RedeoloyOrderModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 指派详情页面
 */
public class RedeoloyDetailFragment extends TitleBaseFragment implements View.OnClickListener {

    /**
     * Host activity held for outBuond, which sets its result and finishes it.
     */
    private MintsBaseActivity activity;

    private ListView lv_orders;

    private TextView tv_operationTime, tv_orderNum, tv_totalVolume, tv_totalWeight, tv_worker, tv_orderState, tv_phone, tv_backRedeoloy;

    private RedeoloyDetailAdapter adapter;

    /**
     * Set by onEnter; setShowData also writes the summed cargo price into it, so the copy later
     * sent to ChooseWorkerActivity carries that total once a query has succeeded.
     */
    private RedeoloyOrderModel pagModel;

    private CustomProgressDialog progressDialog;

    /**
     * Status key from onEnter; it picks the state label and is also handed to the list adapter.
     */
    private String tag;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.redeoloy_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("指派详情");
        // The dialog must exist before queryData, which shows it straight away.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        initView(view);
        queryData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a MintsBaseActivity host.
        this.activity = (MintsBaseActivity) activity;
    }

    private void initView(View view) {
        lv_orders = findView(view, R.id.lv_orders);
        tv_operationTime = findView(view, R.id.tv_operationTime);
        tv_orderNum = findView(view, R.id.tv_orders);
        tv_totalVolume = findView(view, R.id.tv_totalVolume);
        tv_totalWeight = findView(view, R.id.tv_totalWeight);

        tv_worker = findView(view, R.id.tv_worker);
        tv_orderState = findView(view, R.id.tv_orderState);
        tv_phone = findView(view, R.id.tv_phone);
        tv_backRedeoloy = findView(view, R.id.tv_backRedeoloy);

        // Reads pagModel, so onEnter must already have run. The arranged start time is a string
        // parsed as epoch milliseconds; a non-numeric value throws NumberFormatException.
        tv_phone.setText(FormatUtils.formatNullString(pagModel.getWorkerMobile()));
        tv_operationTime.setText(DateUtils.getInstance().format(Long.parseLong(pagModel.getArrangedStartTime()),"yyyy年MM月dd日"));
        //师傅名称+服务名称
        tv_worker.setText(pagModel.getWorkerName()+"  "+pagModel.getServiceName());

        tv_backRedeoloy.setOnClickListener(this);
        // Switching on a null String throws NullPointerException; a tag matching no case leaves
        // the label as the layout defines it.
        switch (tag) {
            case "wiatStartOff":
                tv_orderState.setText("待出发");
                tv_orderState.setTextColor(getResources().getColor(R.color.text_999));
                break;
            case "enRoute":
                tv_orderState.setVisibility(View.GONE);
                tv_orderState.setText("服务中...");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange_bg));
                break;
            case "signIn":
                tv_orderState.setText("已签收");
                tv_orderState.setTextColor(getResources().getColor(R.color.cube_holo_green_dark));
                break;

        }
    }

    private void setShowData(List<RedeoloyDetailModel> datas) {

        // orderNum always ends equal to datas.size(). Volume and weight must be non-null because
        // BigDecimal.add throws on null, while a null cargo price is skipped. For example, rows
        // with volumes 1.50 and 2.25, weights 10 and 5 and prices 100 and null give 3.75m³, 15kg
        // and a total money of 100.
        int orderNum = 0;
        BigDecimal totalVolume = new BigDecimal(0);
        BigDecimal totalWeight = new  BigDecimal(0);
        BigDecimal totalMoney = new BigDecimal(0);

        for (int i = 0; i < datas.size(); i++) {
            RedeoloyDetailModel model = datas.get(i);
            orderNum++;
            totalVolume= totalVolume.add(model.getTotalVolume());
            totalWeight= totalWeight.add(model.getTotalWeight());
            if (datas.get(i).getCargoPrice() != null) {
                totalMoney= totalMoney.add(datas.get(i).getCargoPrice());
            }
        }
        // Concatenation turns the count into a String; passing the int directly would select the
        // setText overload that takes a resource id.
        tv_orderNum.setText(""+orderNum);
        // BigDecimal.toString keeps the scale of the summed values, so 1.50 plus 2.25 prints as
        // 3.75.
        tv_totalVolume.setText(totalVolume+"m³");
        tv_totalWeight.setText(totalWeight+"kg");
        pagModel.setTotalMoney(totalMoney);
    }

    private void queryData() {
        progressDialog.show();
        RequestHandler<LoadResult<List<RedeoloyDetailModel>>> requestHandler = new RequestHandler<LoadResult<List<RedeoloyDetailModel>>>() {

            @Override
            public void onRequestFinish(LoadResult<List<RedeoloyDetailModel>> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    // Totals are computed before the adapter is built, and both use the same list.
                    setShowData(datas.getData());
                    // adapter is assigned only here, after a successful reply; onClick reads its
                    // rows.
                    adapter = new RedeoloyDetailAdapter(getContext(), datas.getData(), tag);
                    lv_orders.setAdapter(adapter);
                }else {
                    ToastUtils.toast(getContext(),datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<RedeoloyDetailModel>> processOriginData(JsonData jsonData) {
                Log.d("已指派详情....",jsonData.toString());
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<RedeoloyDetailModel>>>(){}.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<List<RedeoloyDetailModel>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData= request.getRequestData();
        requestData.setRequestUrl(HttpUrls.FIND_BY_WARKER());
        // The order ids travel as the query parameter "orderIds".
        requestData.addQueryData("orderIds",pagModel.getOrderIds());
        request.send();
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // The map must carry the keys "pagModel" and "tag"; a value of the wrong type throws
        // ClassCastException here.
        Map<String, Object> dataMap = (Map<String, Object>) data;
        pagModel = (RedeoloyOrderModel) dataMap.get("pagModel");
        tag= (String) dataMap.get("tag");
    }

    @Override
    public void onClick(View v) {
        // Logs an analytics event before the reassignment data is built.
        MobclickAgent.onEvent(getActivity(), "AppoinWorkerDetailsAgainAssign");
            //指派记录ID集合
            List<String> assignIds = new ArrayList<>();
            // Collects one assignment id per adapter row, in list order.
            for (int i = 0; i < adapter.getCount(); i++) {
                assignIds.add(adapter.getItem(i).getAssignWorkerId());
            }
            BackoutRedeoloyModel model = new BackoutRedeoloyModel();
            model.setAssignIds(assignIds);
            // The worker who currently holds the orders is recorded as the source.
            model.setSourceId(pagModel.getWorkerId());

            Intent intent = new Intent(getContext(), ChooseWorkerActivity.class);
            intent.putExtra("tag","RedeoloyDetailFragment");
            intent.putExtra("BackoutRedeoloyModel", model);
            intent.putExtra("pagModel", pagModel);
            // The outcome comes back through onActivityResult with request code 4096.
            startActivityForResult(intent,4096);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 4096; a cancelled or different result leaves this page open.
        if (requestCode == 4096 && resultCode == 4096) {//返回成功
            MobclickAgent.onEvent(getActivity(), "AppoinWorkerDetailsConfirmAssign");
            // Passes result 4096 on to this activity's caller, then closes the activity.
            getActivity().setResult(4096);
            getActivity().finish();
        }
    }

    /**
     * Posts the chosen order ids under the key "byteData". On success it toasts the success and
     * failure counts from the reply, for example 成功3单，失败1单, then closes the host activity with
     * result 4096.
     */
    private void outBuond(List<String> selectOrders) {
        progressDialog.show();
        RequestHandler<LoadResult<OutBoundModel>> requestHandler = new RequestHandler<LoadResult<OutBoundModel>>() {
            @Override
            public void onRequestFinish(LoadResult<OutBoundModel> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    OutBoundModel data = datas.getData();
                    ToastUtils.toast(getContext(),"成功"+data.getSuccessful()+"单，失败"+data.getFailure()+"单");
                    activity.setResult(4096);
                    activity.finish();
                }else {
                    ToastUtils.toast(getContext(),datas.getError_message());
                }
            }

            @Override
            public LoadResult<OutBoundModel> processOriginData(JsonData jsonData) {
                Log.d("出库",jsonData.toString());
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<OutBoundModel>>(){}.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<OutBoundModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.OUT_BOUND());
        requestData.addPostData("byteData",selectOrders);
        request.send();
    }
}
