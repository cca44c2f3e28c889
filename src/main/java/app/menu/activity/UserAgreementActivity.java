/*
 * User agreement screen. It loads the agreement text from the server once, behind a progress
 * dialog, and pushes UserAgreementFragment into its container with that text. It falls back to
 * empty text when the request fails. The agree button belongs to the activity layout, not the
 * fragment, so it works whether or not the text loaded.
 */
package app.menu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.menu.R;
import app.menu.bean.AgreementBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.fragment.UserAgreementFragment;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册用户协议：从服务器取协议内容交给 UserAgreementFragment 显示，
 * 点“同意并继续”返回 RESULT_OK（注册页据此勾选同意），返回键为 RESULT_CANCELED。
 */
public class UserAgreementActivity extends TitleBaseActivity implements View.OnClickListener {

    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setHeaderTitle("用户协议");
        findViewById(R.id.tv_agree).setOnClickListener(this);
        // Created here once and reused. Both request outcomes dismiss it.
        progressDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        // The request starts as soon as the layout is set, so the container exists before any
        // fragment is pushed.
        queryAgreement();
    }

    @Override
    protected int getFragmentContainerId() {
        // Tells the base class where pushFragmentToBackStack places UserAgreementFragment.
        return R.id.container;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showAgreement(String text) {
        // The response can arrive after the user has agreed or backed out. A finishing activity
        // gets no new fragment.
        if (isFinishing()) {
            return;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // null text becomes "" for the fragment. "sTag" = "Register" goes with it in the same map.
        dataMap.put("explain", text == null ? "" : text);
        dataMap.put("sTag", "Register");
        pushFragmentToBackStack(UserAgreementFragment.class, dataMap);
    }

    private void queryAgreement() {
        progressDialog.show();
        RequestHandler<LoadResult<AgreementBean>> requestHandler = new RequestHandler<LoadResult<AgreementBean>>() {
            @Override
            public void onRequestFinish(LoadResult<AgreementBean> result) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Only a successful result with non-null data shows real text. Otherwise the
                // server error message is toasted when a result exists, and the empty agreement is
                // shown either way.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    showAgreement(result.getData().getInfomessage());
                } else {
                    if (result != null) {
                        ToastUtils.toast(UserAgreementActivity.this, result.getError_message());
                    }
                    showAgreement("");
                }
            }

            @Override
            public LoadResult<AgreementBean> processOriginData(JsonData data) {
                // The raw JSON is logged and parsed with Gson before onRequestFinish runs. The
                // anonymous TypeToken subclass keeps the generic LoadResult<AgreementBean> type.
                Log.d("用户协议", data.toString());
                return new Gson().fromJson(data.toString(), new TypeToken<LoadResult<AgreementBean>>() {
                }.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Transport failures go to RequestExceptionHandler. An empty agreement is still
                // pushed so the container is filled.
                new RequestExceptionHandler(UserAgreementActivity.this).handlerException(failData);
                showAgreement("");
            }
        };
        SimpleRequest<LoadResult<AgreementBean>> request = new SimpleRequest<LoadResult<AgreementBean>>(requestHandler);
        // The endpoint comes from HttpUrls.REGISTER_AGRMENT(), with no parameters added.
        request.getRequestData().setRequestUrl(HttpUrls.REGISTER_AGRMENT());
        request.send();
    }
}
