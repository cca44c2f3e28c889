/*
 * Lets the user enter a price quote for an order and submit it after confirming. Views are bound
 * by ButterKnife and their clicks routed to onViewClicked; initView reads the order id from the
 * intent and builds the progress dialog that submit relies on. The submit button first opens a
 * confirmation dialog, and only its confirm action disables the button and posts the amount and
 * order id. A server reply is shown in a status dialog for one second before the screen closes,
 * whether the quote was accepted or not, while a failed request re-enables the button and keeps
 * the screen open.
 */
package app.menu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.dialog.HintStateDialog;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 填写报价
 */

public class BiddingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_offer)
    EditText etOffer;
    @BindView(R.id.tv_suggest_offer)
    TextView tvSuggestOffer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * The tv_ok view; it is disabled on confirm and re-enabled in both request callbacks.
     */
    @BindView(R.id.tv_ok)
    TextView tvSubmit;
    @BindView(R.id.lay_massege)
    LinearLayout layMassege;

    private CustomProgressDialog progressDialog;
    /**
     * The order being quoted, from the "orderId" extra; posted as-is.
     */
    private String orderId = "";
    private boolean isEditState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has an empty body, so this call does nothing.
        initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bidding;
    }

    @Override
    protected void initView() {
        isEditState = getIntent().getBooleanExtra("isEditState", false);
        orderId = getIntent().getStringExtra("orderId");
        // Must exist before submit runs, since submit shows it at once.
        progressDialog = new CustomProgressDialog(mContext, "加载中...", R.anim.frame);
        tvTitle.setText("填写报价");
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
    }

    private void submit() {
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> loadResult) {
                // Both outcomes restore the button and show a state dialog, type 1 for success and
                // 0 for failure; after 1000 ms the dialog is dismissed and the activity finishes
                // either way.
                tvSubmit.setEnabled(true);
                progressDialog.dismiss();
                HintStateDialog dialog;
                if (loadResult.isSuccess()) {
                    dialog = new HintStateDialog(mContext, 1);
                    dialog.setContent("   提交成功   ");
                } else {
                    dialog = new HintStateDialog(mContext, 0);
                    dialog.setContent("   提交失败   ");
                }
                dialog.show();
                HintStateDialog finalDialog = dialog;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                            finish();
                        }
                    }
                }, 1000);
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "报价" + jsonData.toString());
                LoadResult<Object> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
                return result;
            }

            @Override
            public void onRequestFail(FailData failData) {
                tvSubmit.setEnabled(true);
                progressDialog.dismiss();
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(mContext);
                exceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<LoadResult<Object>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.BIDDING());
        // The amount is posted as the raw text typed, with no parsing, alongside the order id
        // under the single key "byteData".
        Map<String, String> map = new HashMap<>();
        map.put("money", etOffer.getText().toString());
        map.put("orderId", orderId);
        requestData.addPostData("byteData", map);
        request.send();
    }

    @OnClick({R.id.tv_close, R.id.tv_ok, R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Close hides only the message panel.
            case R.id.tv_close:
                layMassege.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                // An empty offer is rejected with a toast before any dialog appears; any non-empty
                // text passes.
                if (TextUtils.isEmpty(etOffer.getText().toString())) {
                    ToastUtils.toast(mContext, "请输入您的报价");
                    return;
                }
                final ConfirmDialog confirmDialog = new ConfirmDialog(mContext,
                        "提交报价", "您的报价为" + etOffer.getText().toString() + "元。确定提交吗？");
                confirmDialog.show();
                confirmDialog.setButtonText("重新报价", "确定报价");
                confirmDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // Disabled only after the user confirms, so backing out of the dialog
                        // leaves the button usable.
                        tvSubmit.setEnabled(false);
                        submit();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Cancel asks first and finishes only on the confirm button, whereas the back
                // arrow finishes with no prompt.
                final HintConfirmDialog hintConfirmDialog = new HintConfirmDialog(mContext, "是否取消报价？");
                hintConfirmDialog.show();
                hintConfirmDialog.setButtonText("否", "是");
                hintConfirmDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintConfirmDialog.dismiss();
                        finish();
                    }
                });
                break;
        }
    }
}
