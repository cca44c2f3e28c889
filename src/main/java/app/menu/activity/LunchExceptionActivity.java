/*
 * Shows the exception types for one order and lets the user pick one to open in a detail screen.
 * The order id comes from the launching intent. It is sent as the query parameter of the list
 * request and also passed on to the detail screen. When the detail screen returns result code 22,
 * this screen reports code 64 to its own caller and closes.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.menu.R;
import app.menu.adapter.LunchExceptionItemAdapter;
import app.menu.app.BaseActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.LoadResult;
import app.menu.model.LunchExceptionModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起异常  异常类型列表页面
 */
public class LunchExceptionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lunch_exception;
    }

    @Override
    protected void initView() {
        // The dialog must exist before getExceptionType runs, because that method shows it at
        // once.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        // orderId has to be read before the request is built, since it becomes the "orderId" query
        // value.
        orderId = getIntent().getStringExtra("orderId");
        getExceptionType();
        ivBack = findViewById(R.id.iv_back);

        listView = findViewById(R.id.listView);
        adapter = new LunchExceptionItemAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData () {

    }


    private ImageView ivBack;
    private ListView listView;
    /**
     * The list starts empty, so no rows appear until a successful response refreshes the adapter.
     */
    private List<LunchExceptionModel> data = new ArrayList<>();
    private LunchExceptionItemAdapter adapter;
    private String orderId;
    private CustomProgressDialog progressDialog;

    /**
     * Shows the progress dialog and sends the request. The framework then calls processOriginData
     * to turn the JSON into a LoadResult. After that it calls onRequestFinish, or onRequestFail if
     * the request fails.
     */
    public void getExceptionType () {
        progressDialog.show();
        RequestHandler<LoadResult<List<LunchExceptionModel>>> requestHandler = new RequestHandler<LoadResult<List<LunchExceptionModel>>>() {
            @Override
            public void onRequestFinish (LoadResult<List<LunchExceptionModel>> datas) {
                // The dialog is dismissed on both the finish and fail paths, so it never stays
                // open after a reply.
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    adapter.refresh(datas.getData());
                } else {
                    // A response marked unsuccessful keeps the current rows and only shows the
                    // server's error message.
                    ToastUtils.toast(LunchExceptionActivity.this, datas.getError_message());
                }

            }

            @Override
            public LoadResult<List<LunchExceptionModel>> processOriginData (JsonData jsonData) {
                Log.d("发起异常列表", jsonData.toString());

                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // list of LunchExceptionModel instead of plain maps.
                LoadResult<List<LunchExceptionModel>> spots = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<LunchExceptionModel>>>() {
                }.getType());
                return spots;
            }

            @Override
            public void onRequestFail (FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(LunchExceptionActivity.this);
                requestExceptionHandler.handlerException(failData);
            }

        };
        SimpleRequest<LoadResult<List<LunchExceptionModel>>> mRequest = new SimpleRequest<LoadResult<List<LunchExceptionModel>>>(requestHandler);
        RequestData mRequestData = mRequest.getRequestData();
        mRequestData.setRequestUrl(HttpUrls.LUNCH_EXCEPTION());
        mRequestData.addQueryData("orderId", orderId);
        mRequest.send();
    }


    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {


        // The row position maps directly to the adapter's item at that index.
        LunchExceptionModel expectModel = adapter.getItem(position);
        Intent intent = new Intent(this, LunchExceptionDetailActivity.class);
        intent.putExtra("lunchModel", expectModel);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 0);

    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, and the request code 0 is ignored. Any result other than 22
        // leaves this list open.
        if (resultCode == 22) {
            setResult(64);
            finish();
        }
    }
}
