/*
 * Shows a dialog for adding an extra charge to an order: it loads the available extra-service
 * types for `serviceNo` into a grid, lets the user pick one and enter an amount and an optional
 * memo, then posts them to the add-money endpoint. The constructor styles the window and calls
 * `initView`, which binds the views and starts `queryService` right away. A successful response
 * fills `serviceModels` and the grid adapter, and `onItemClick` then marks one entry and stores it
 * in `currService`. The commit click checks `currService` and the amount before calling
 * `addMoney`. Both requests share one progress dialog, and a successful commit closes this dialog.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.AddServiceAdapter;
import app.menu.model.AddServiceModel;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.List;

/**
 * 追加费用弹框
 */

public class OrderInfoAddMoneyDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_cancel;
    private GridView gv_addService;
    private EditText et_money, et_memo;
    private TextView tv_commit;
    private AddServiceAdapter adapter;
    /**
     * Set only when the service query succeeds, and indexed by `onItemClick` at the clicked grid
     * position.
     */
    private List<AddServiceModel> serviceModels;
    /**
     * Null until the user taps a grid item. The commit click refuses to send while it is null, and
     * `addMoney` reads its cost code.
     */
    private AddServiceModel currService;

    /**
     * Both requests use this one progress dialog: each shows it before sending and hides it in
     * both the finish and the fail callback.
     */
    private CustomProgressDialog progressDialog;
    /**
     * `serviceNo` is sent as the `serviceCode` query of the type lookup, and `orderId` goes into
     * the commit body.
     */
    private String serviceNo, orderId;

    public OrderInfoAddMoneyDialog(@NonNull Context context, String serviceNo, String orderId) {
        super(context);
        this.serviceNo = serviceNo;
        this.orderId = orderId;
        // `requestWindowFeature` has to run before `setContentView`; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.window_color);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Makes the dialog span the screen width, while its height follows the layout content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        setContentView(R.layout.add_money_dialog);

        // Runs inside the constructor, so the service query is sent as soon as the dialog is
        // created, even before `show`.
        initView();
    }

    private void initView() {
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        iv_cancel = findViewById(R.id.iv_cancel);
        gv_addService = findViewById(R.id.gv_addService);
        et_money = findViewById(R.id.et_money);
        et_memo = findViewById(R.id.et_memo);
        tv_commit = findViewById(R.id.tv_commit);

        FormatUtils.setInputFomat(et_money, 9);

        // Until the response arrives the grid has no adapter and therefore no items, so
        // `onItemClick` can't run before `serviceModels` is set.
        queryService();

        iv_cancel.setOnClickListener(this);
        gv_addService.setOnItemClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order, service type first and then amount, and `addMoney` runs only
        // when both pass. The memo is not checked and may be empty.
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                String money = et_money.getText().toString();
                if (currService == null) {
                    ToastUtils.toast(getContext(), "请选择服务类型");
                    break;
                }
                // Only empty text is rejected; an entry such as "0" passes and is sent as typed.
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.toast(getContext(), "请输入金额");
                    break;
                }
                addMoney(money);
                break;
        }
    }

    /**
     * 查询追加服务类型
     */
    public void queryService() {
        Log.d("获取追加服务类型", "********");
        progressDialog.show();
        // The request library first hands the raw JSON to `processOriginData`, and the parsed
        // result then reaches `onRequestFinish`.
        RequestHandler<LoadResult<List<AddServiceModel>>> requestHandler = new RequestHandler<LoadResult<List<AddServiceModel>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<AddServiceModel>> datas) {
                progressDialog.dismiss();
                // On success a new adapter is built over the returned list. On failure the
                // server's error message is shown and the grid keeps whatever it had.
                if (datas.isSuccess()) {
                    serviceModels = datas.getData();
                    adapter = new AddServiceAdapter(getContext(), serviceModels);
                    gv_addService.setAdapter(adapter);
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<AddServiceModel>> processOriginData(JsonData jsonData) {
                Log.d("获取追加服务类型...", jsonData.toString());
                Gson mGson = new Gson();
                // The anonymous `TypeToken` subclass keeps the full generic type, so Gson builds
                // `AddServiceModel` objects inside the list instead of untyped maps.
                LoadResult<List<AddServiceModel>> r = mGson.fromJson(jsonData.toString(), new TypeToken<LoadResult<List<AddServiceModel>>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                // Transport failures go to `RequestExceptionHandler` to be reported; the dialog
                // stays open.
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<AddServiceModel>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_COST_SERVICE());
        requestData.addQueryData("serviceCode", serviceNo);
        requestData.addQueryData("objectType", "COSTOBJECT02");
        request.send();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps a single choice: every entry is cleared, then only the tapped one is set. For
        // example, tapping position 2 after position 0 leaves 0 false and 2 true.
        for (int i = 0; i < serviceModels.size(); i++) {
            serviceModels.get(i).setChoosed(false);
        }
        serviceModels.get(position).setChoosed(true);

        adapter.notifyDataSetChanged();
        // The adapter was built over the same `serviceModels` list, so `getItem(position)` returns
        // the entry that was just marked.
        currService = adapter.getItem(position);
    }

    /**
     * 追加金额
     */
    class AddMoneyCommit {
        String orderId, costNo, recountMoney, memo;//订单号、追加服务类型编号、追加服务金额、备注
    }

    /**
     * Expects `currService` to be non-null, which the commit click ensures. `money` is the raw
     * text of the amount field. Success closes the dialog; failure leaves it open so the user can
     * try again.
     */
    public void addMoney(String money) {
        Log.d("获取追加服务类型", "********");
        progressDialog.show();
        RequestHandler<LoadResult<String>> requestHandler = new RequestHandler<LoadResult<String>>() {
            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "追加成功、等待审核\n追加费用将在结算报表呈现", 1);
                    dismiss();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("获取追加服务类型...", jsonData.toString());
                Gson mGson = new Gson();
                LoadResult<String> r = mGson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ADD_MONEY());
        AddMoneyCommit commit = new AddMoneyCommit();
        commit.orderId = orderId;
        commit.costNo = currService.getCostCode();
        commit.recountMoney = money;
        // The memo is read at send time and may be an empty string.
        commit.memo = et_memo.getText().toString();
        requestData.addPostData("byteData", commit);
        request.send();
    }
}
