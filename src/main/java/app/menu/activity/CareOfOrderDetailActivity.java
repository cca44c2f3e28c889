/*
 * Confirms the transfer of selected orders to a chosen worker. The caller must pass
 * canCareOfCommitModel and workerModel as Serializable extras, because initView dereferences both
 * at once to fill the order list and the worker's name and position. Commit builds a new
 * CanCareOfCommitModel from the passed source id and assign ids, the worker's id and the adapter's
 * memo, then posts it to the SAVE_TURN endpoint. On success the activity returns result code 16384
 * and closes. The header's right text and tv_change both close it without setting a result.
 */
package app.menu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.CareofOrderDetailAdapter;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.CanCareOfCommitModel;
import app.menu.model.LoadResult;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

public class CareOfOrderDetailActivity extends TitleBaseActivity implements View.OnClickListener {


    private ListView lv_orders;
    private CareofOrderDetailAdapter adapter;
    private TextView tv_commit;
    private TextView tv_worker;
    private TextView tv_change;
    private TextView tv_workerType;
    private WorkerModel workerModel;
    private CanCareOfCommitModel canCareOfCommitModel;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_of_order_detail);
        setHeaderTitle("转单确认");
        getTitleHeaderBar().getRightTextView().setText("取消");
        getTitleHeaderBar().getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        canCareOfCommitModel = (CanCareOfCommitModel) getIntent().getSerializableExtra("canCareOfCommitModel");
        workerModel = (WorkerModel) getIntent().getSerializableExtra("workerModel");
        // Must come after both extras are read, since initView uses both models.
        initView();
    }

    private void initView() {
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);

        lv_orders = (ListView) findView(R.id.lv_orders);
        tv_worker = (TextView) findView(R.id.tv_worker);
        tv_change = (TextView) findView(R.id.tv_change);
        tv_workerType = (TextView) findView(R.id.tv_workerType);
        tv_commit = (TextView) findView(R.id.tv_commit);

        adapter = new CareofOrderDetailAdapter(this, canCareOfCommitModel.getOrders());
        lv_orders.setAdapter(adapter);
        tv_change.setOnClickListener(this);


        tv_worker.setText(FormatUtils.formatNullString(workerModel.getName()));
        // A null or empty position shows as blank text.
        tv_workerType.setText(TextUtils.isEmpty(workerModel.getPosition()) ? "" : workerModel.getPosition());
        tv_commit.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // A new model is sent instead of the received one, carrying only the source id,
                // assign ids, worker id and memo.
                CanCareOfCommitModel model = new CanCareOfCommitModel();
                model.setSourceId(canCareOfCommitModel.getSourceId());
                model.setAssignIds(canCareOfCommitModel.getAssignIds());
                model.setMasterId(workerModel.getId());
                model.setMemo(adapter.getMemo());
                commit(model);
                break;
            case R.id.tv_change:
                finish();
                break;
        }
    }

    private void commit(CanCareOfCommitModel model) {
        // Shown before sending; onRequestFinish and onRequestFail each dismiss it.
        progressDialog.show();

        RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> datas) {

                // Dismissed first so the dialog closes on a server error as well as on success.
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    // The calling activity receives result code 16384 through onActivityResult.
                    setResult(16384);
                    finish();
                    ToastUtils.toast(CareOfOrderDetailActivity.this, "转单成功");
                } else {
                    ToastUtils.toast(CareOfOrderDetailActivity.this, datas.getError_message());
                }
            }

            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("出库", jsonData.toString());
                LoadResult<Boolean> r = new Gson()
                        .fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<Boolean>>() {
                                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(CareOfOrderDetailActivity.this);
                handler.handlerException(failData);

            }

        };
        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SAVE_TURN());

        // The whole model goes under the single post key byteData, and the request library
        // serializes it.
        requestData.addPostData("byteData", model);
        request.send();


    }


}
