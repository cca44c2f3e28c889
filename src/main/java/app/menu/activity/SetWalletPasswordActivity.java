/*
 * Sets a new wallet password: the user types it twice, and resetPassword posts it together with
 * the "key" intent extra to the RESET_WALLET_PASSWORD endpoint. BaseActivity supplies the layout
 * through getLayoutId and then calls initView. The submit click checks that both fields are filled
 * and equal before any request is sent. On success the input panel is swapped for the success
 * panel and the screen closes after 500 ms. On failure the server's error message is toasted, or
 * the FailData is passed to RequestExceptionHandler.
 */
package app.menu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.view.PasswordInputView;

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

public class SetWalletPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lay_navigation)
    LinearLayout layNavigation;
    @BindView(R.id.et_code)
    PasswordInputView etCode;
    @BindView(R.id.et_repeat_code)
    PasswordInputView etRepeatCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.lay_input)
    LinearLayout layInput;
    @BindView(R.id.lay_success)
    LinearLayout laySuccess;

    private CustomProgressDialog progressDialog;
    /**
     * When false, initView shows the navigation bar; when true, it shows the right-hand "取消"
     * (cancel) text instead.
     */
    private boolean isFirstSet = false; //首次设置
    /**
     * Taken from the "key" intent extra and sent as the "code" field with the new password.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wallet_password;
    }

    @Override
    protected void initView() {
        // Shown while resetPassword's request runs and dismissed in both the finish and the fail
        // callbacks.
        progressDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        tvTitle.setText("设置钱包密码");
        tvRight.setText("取消");
        if (!isFirstSet) {
            layNavigation.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initData() {
    }

    private void resetPassword(String paw) {
        Log.d("TEST", "重置密码-----");
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                progressDialog.dismiss();
                // A successful result disables further input by hiding layInput, and the 500 ms
                // delay keeps the success panel on screen before the activity closes.
                if (data.isSuccess()) {
                    ToastUtils.toast(mContext, "操作成功！");
                    layInput.setVisibility(View.GONE);
                    laySuccess.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500L);
                } else {
                    ToastUtils.toast(mContext, data.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("TAG", jsonData.toString());
                LoadResult<Object> loadResult = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
                return loadResult;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(mContext);
                exceptionHandler.handlerException(failData);
                progressDialog.dismiss();
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.RESET_WALLET_PASSWORD());

        // Both fields are sent together as one map under the single post key "byteData".
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", paw);
        map.put("code", key);
        requestData.addPostData("byteData", map);
        request.send();
    }

    @OnClick({R.id.iv_back, R.id.tv_sumbit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving mid-setup asks for confirmation. Only the "是" (yes) button, wired
                // through setOkListener, closes the activity.
                final HintConfirmDialog hintConfirmDialog = new HintConfirmDialog(mContext, "是否退出钱包密码设置？");
                hintConfirmDialog.setButtonText("否", "是");
                hintConfirmDialog.show();
                hintConfirmDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                break;
            case R.id.tv_sumbit: //提交
                // Clears any earlier hint so that only the result of this check is shown.
                tvHint.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etRepeatCode.getText().toString())) {
                    tvHint.setText("密码不能为空");
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    // Both entries must match exactly. For example, "123456" and "123465" show
                    // "两次密码不一致" (the two passwords differ) and send nothing.
                    if (!TextUtils.equals(etCode.getText().toString(), etRepeatCode.getText().toString())) {
                        tvHint.setText("两次密码不一致");
                        tvHint.setVisibility(View.VISIBLE);
                    } else {
                        tvHint.setVisibility(View.INVISIBLE);
                        resetPassword(etCode.getText().toString());
                    }
                }
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }
}
