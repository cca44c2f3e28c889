/*
 * Shows an installation-exception form for one order: it loads the list of possible causes when
 * the view is created, shows them in a list, and on a click of the commit view posts the chosen
 * cause, the typed memo and the order id. The tag and order id come from onEnter, and both
 * requests read the tag to choose their URL. The two tags map to a matching pair of query and
 * submit endpoints. On a successful submit, the hosting activity is finished with result code 2 so
 * the caller can refresh.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.IKEACauseAdapter;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.IKEACauseModel;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.List;
import java.util.Map;

/**
 * 宜家安装异常描述
 */
public class IKEAInstallExceptionFragment extends TitleBaseFragment implements View.OnClickListener {
    private ListView lv_cause;
    private EditText et_memo;
    private TextView tv_commit;
    private LinearLayout sv_content;
    private IKEACauseAdapter adapter;
    private List<IKEACauseModel> data;
    /**
     * Chooses the endpoint pair for both requests; only "IKEA_dropIn" and "IKEA_install_sign" are
     * matched.
     */
    private String tag;
    private String orderId;
    /**
     * Created in onEnter with the order id; onClick fills in the cause and memo just before
     * posting it.
     */
    private CommitModel commitModel;
    private CustomProgressDialog progressDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ikea_install_exception_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("安装异常");
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        lv_cause = (ListView) findView(view, R.id.lv_cause);
        sv_content = (LinearLayout) findView(view, R.id.sv_content);
        et_memo = (EditText) findView(view, R.id.et_memo);
        tv_commit = (TextView) findView(view, R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        // The query reads tag, so it relies on onEnter having stored it before the view is
        // created.
        queryException();
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // Unchecked cast: the entry data must be a map with String values under "tag" and
        // "orderId", otherwise a ClassCastException is thrown here.
        Map<String, Object> dataMap = (Map<String, Object>) data;
        tag = (String) dataMap.get("tag");
        orderId = (String) dataMap.get("orderId");
        commitModel = new CommitModel();
        commitModel.orderId = orderId;
    }

    /**
     * 不成功原因对象
     */
    class CommitModel {
        //不成功原因标识
        String abnormalCauseType;
        //不成功原因描述
        String abnormalDescribe;
        //订单ID
        String orderId;
    }

    /**
     * 查询不成功类型
     */
    private void queryException() {
        Log.d("宜家安装异常列表", "********");
        progressDialog.show();
        RequestHandler<LoadResult<List<IKEACauseModel>>> requestHandler;
        requestHandler = new RequestHandler<LoadResult<List<IKEACauseModel>>>() {

            @Override
            public LoadResult<List<IKEACauseModel>> processOriginData(JsonData jsonData) {
                Log.d("宜家安装异常列表...", jsonData.toString());
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the full generic type, so Gson builds
                // IKEACauseModel elements rather than plain maps.
                LoadResult<List<IKEACauseModel>> datas = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<List<IKEACauseModel>>>() {
                }.getType());
                return datas;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }

            @Override
            public void onRequestFinish(LoadResult<List<IKEACauseModel>> datas) {
                // The dialog is dismissed on both the success and the error-message path, and also
                // in onRequestFail.
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    data = datas.getData();
                    // The adapter gets the same list reference as the data field, which onClick
                    // later scans for the chosen item.
                    adapter = new IKEACauseAdapter(data, getContext());
                    lv_cause.setAdapter(adapter);
                    // The content section becomes visible only after a successful load, so a
                    // failed query leaves the form hidden.
                    sv_content.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }
        };
        SimpleRequest<LoadResult<List<IKEACauseModel>>> request = new SimpleRequest<>(requestHandler);

        RequestData requestData = request.getRequestData();
        // The same tag test is repeated in commitException, keeping the query and submit URLs in
        // step.
        if ("IKEA_dropIn".equals(tag)) {
            requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_FAILL());
        } else if ("IKEA_install_sign".equals(tag)) {
            requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_NOTSUCCESE());
        }
        request.send();
    }

    /**
     * 上传不成功原因
     */
    private void commitException() {
        Log.d("宜家安装异常列表", "********");
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler;
        requestHandler = new RequestHandler<LoadResult<Object>>() {

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("宜家安装异常列表...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<Object> datas = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
                return datas;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }

            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(), "操作成功！");
                    // Result code 2 is what IKEAOrderFragment tests with a bit mask before it
                    // refreshes its list.
                    getContext().setResult(2);
                    getContext().finish();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);

        RequestData requestData = request.getRequestData();
        if ("IKEA_dropIn".equals(tag)) {
            requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_FAILL_LUNCH());
        } else if ("IKEA_install_sign".equals(tag)) {
            requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_NOTSUCCESE_LUNCH());
        }
        // The whole CommitModel object goes into a single post field named "byteData"; how it is
        // encoded is left to RequestData.
        requestData.addPostData("byteData", commitModel);
        request.send();
    }

    @Override
    public void onClick(View v) {
        commitModel.abnormalDescribe = et_memo.getText().toString();
        // The first item marked as chosen wins. If none is chosen, abnormalCauseType keeps its
        // earlier value, which is null on a first submit.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChoosed()) {
                commitModel.abnormalCauseType = data.get(i).getValue();
                break;
            }
        }
        commitException();
    }
}
