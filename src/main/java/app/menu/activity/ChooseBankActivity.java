/*
 * Shows a list of banks fetched from the server and returns the one the user taps to the calling
 * screen. onCreate runs the base setup and then initData, which sends a request to the bank-type
 * URL. Gson parses the JSON into a LoadResult, and on success its rows are appended to mDatas and
 * the adapter redraws. Tapping a row puts that ChooseBankBean in the "data" extra with RESULT_OK
 * and finishes, while the back icon finishes with no result.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.ChooseBankAdapter;
import app.menu.app.BaseActivity;
import app.menu.event.ChooseBankBean;
import app.menu.face.OnRecycleViewClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Rows backing the adapter. The list starts empty and is filled only by a successful response.
     */
    private List<ChooseBankBean> mDatas = new ArrayList<ChooseBankBean>();
    private ChooseBankAdapter adapter;

    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {

        @Override
        public void onItemClick(View view, int postion) {
            // The position indexes mDatas directly. The bean is cast to Serializable so that the
            // Serializable overload of putExtra is used.
            setResult(RESULT_OK,new Intent().putExtra("data",(Serializable) mDatas.get(postion)));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择银行");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChooseBankAdapter(mContext, mDatas);
        adapter.setOnRecycleViewClickListener(listener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestHandler<LoadResult<List<ChooseBankBean>>> requestHandler = new RequestHandler<LoadResult<List<ChooseBankBean>>>() {
            @Override
            public LoadResult<List<ChooseBankBean>> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "银行卡列表" + jsonData.toString());
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // ChooseBankBean objects inside the list rather than generic maps.
                LoadResult<List<ChooseBankBean>> r = new Gson().fromJson(
                        jsonData.toString(), new TypeToken<LoadResult<List<ChooseBankBean>>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFinish(LoadResult<List<ChooseBankBean>> datas) {
                if (datas.isSuccess()) {
                    // The adapter must already exist here, so initView has to have run before the
                    // response arrives.
                    mDatas.addAll(datas.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failure reported by the server, the list stays empty and only the error
                    // message is shown as a toast.
                    ToastUtils.toast(mContext,datas.getError_message());
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Request failures, as opposed to an unsuccessful LoadResult, are passed to
                // RequestExceptionHandler.
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<List<ChooseBankBean>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.BANK_TYPE_LIST());
        request.send();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Finishing without setResult hands the caller RESULT_CANCELED, so no bank is
                // chosen.
                finish();
                break;
        }
    }
}
