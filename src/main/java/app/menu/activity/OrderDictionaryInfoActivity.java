/*
 * Lets the user pick one added-service type from a server dictionary split into four groups shown
 * in four grids, and returns the pick to the caller. initView reads any previous pick from the
 * "currencyBean" extra, creates the progress dialog and starts queryService. The response fills
 * datas and marks the item whose id matches the previous pick. Each non-null group gets an
 * adapter, and the section of a null group is hidden. A tap on any grid item goes to
 * setAdapterView, which keeps one selection across all four groups, sets the result and finishes.
 */
package app.menu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.menu.R;
import app.menu.adapter.OrderDictionaryInfoAdapter;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.OrderDictionaryInfoBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

/**
 * 选择追加服务类型
 */
public class OrderDictionaryInfoActivity extends TitleBaseActivity {

    private LinearLayout layCarry;
    private GridView gridCarry;
    private LinearLayout layDistribution;
    private GridView gridDistribution;
    private LinearLayout layInstall;
    private GridView gridInstall;
    private LinearLayout layOther;
    private GridView gridOther;
    private OrderDictionaryInfoAdapter carryAdapter;
    private OrderDictionaryInfoAdapter distributionAdapter;
    private OrderDictionaryInfoAdapter installAdapter;
    private OrderDictionaryInfoAdapter otherAdapter;
    /**
     * The selected item starts as the one the caller passed in, or null if there is none. It is
     * then replaced by the tapped item and returned.
     */
    private OrderDictionaryInfoBean.CurrencyBean currencyBean;

    /**
     * Server dictionary, null until a successful response. The four adapters are built from its
     * lists, and setAdapterView changes the select flags in those same lists.
     */
    private OrderDictionaryInfoBean datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityorder_dictionary_info);
        // initView must run before setListener because the listeners attach to grids that initView
        // finds.
        initView();
        setListener();
    }


    public void initView() {
        currencyBean = (OrderDictionaryInfoBean.CurrencyBean) getIntent().getSerializableExtra("currencyBean");
        // Created before queryService is called at the end of this method, because queryService
        // shows it straight away.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        setHeaderTitle("选择类型");
        layCarry = (LinearLayout) findViewById(R.id.lay_carry);
        layDistribution = (LinearLayout) findViewById(R.id.lay_distribution);
        layInstall = (LinearLayout) findViewById(R.id.lay_install);
        layOther = (LinearLayout) findViewById(R.id.lay_other);
        gridCarry = (GridView) findViewById(R.id.grid_carry);
        gridDistribution = (GridView) findViewById(R.id.grid_distribution);
        gridInstall = (GridView) findViewById(R.id.grid_install);
        gridOther = (GridView) findViewById(R.id.grid_other);
        // A transparent selector removes the grid's default press highlight.
        gridCarry.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridDistribution.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridInstall.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridOther.setSelector(new ColorDrawable(Color.TRANSPARENT));
        queryService();
    }

    /**
     * Each grid passes its group index (0 carry, 1 distribution, 2 install, 3 other), which
     * matches the cases in setAdapterView. A grid has no items to tap until its adapter is set,
     * and that happens after datas is loaded.
     */
    public void setListener() {
        gridCarry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAdapterView(0, position);
            }
        });
        gridDistribution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAdapterView(1, position);
            }
        });

        gridInstall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAdapterView(2, position);
            }
        });

        gridOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAdapterView(3, position);
            }
        });
    }


    /**
     * Makes the selection single across all groups by clearing every flag in the four lists, then
     * marking only the tapped item and storing it as currencyBean. Example: if a distribution item
     * was marked, tapping position 2 in the carry grid clears it, marks carry item 2 and returns
     * it. A type outside 0 to 3 marks nothing and returns the previous currencyBean.
     */
    public void setAdapterView(int type, int position) {
        // A group the server returned as null has no list or adapter and is skipped here.
        for (int i = 0, len = datas.getBYLM() == null ? 0 : datas.getBYLM().size(); i < len; i++) {
            datas.getBYLM().get(i).setSelect(false);
        }
        for (int i = 0, len = datas.getPSLM() == null ? 0 : datas.getPSLM().size(); i < len; i++) {
            datas.getPSLM().get(i).setSelect(false);
        }
        for (int i = 0, len = datas.getAZLM() == null ? 0 : datas.getAZLM().size(); i < len; i++) {
            datas.getAZLM().get(i).setSelect(false);
        }
        for (int i = 0, len = datas.getORLM() == null ? 0 : datas.getORLM().size(); i < len; i++) {
            datas.getORLM().get(i).setSelect(false);
        }
        switch (type) {
            case 0:
                currencyBean = datas.getBYLM().get(position);
                datas.getBYLM().get(position).setSelect(true);
                break;
            case 1:
                currencyBean = datas.getPSLM().get(position);
                datas.getPSLM().get(position).setSelect(true);
                break;
            case 2:
                currencyBean = datas.getAZLM().get(position);
                datas.getAZLM().get(position).setSelect(true);
                break;
            case 3:
                currencyBean = datas.getORLM().get(position);
                datas.getORLM().get(position).setSelect(true);
                break;
        }
        // Adapters stay null for groups the server sent as null, so each one is checked before it
        // is refreshed.
        if (carryAdapter != null) carryAdapter.notifyDataSetChanged();
        if (distributionAdapter != null) distributionAdapter.notifyDataSetChanged();
        if (installAdapter != null) installAdapter.notifyDataSetChanged();
        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        // The result uses the same "currencyBean" key as the incoming extra, so a caller can pass
        // the returned item back in to have it preselected.
        setResult(RESULT_OK, new Intent().putExtra("currencyBean", currencyBean));
        finish();
    }

    private CustomProgressDialog progressDialog;

    public void queryService() {
        Log.d("获取追加服务类型", "********");
        // The dialog is dismissed in both onRequestFinish and onRequestFail, so it closes on
        // success and on failure alike.
        progressDialog.show();
        RequestHandler<LoadResult<OrderDictionaryInfoBean>> handler = new RequestHandler<LoadResult<OrderDictionaryInfoBean>>() {
            @Override
            public void onRequestFinish(LoadResult<OrderDictionaryInfoBean> data) {
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    datas = data.getData();
                    // Every group follows the same steps. Items whose getId() equals the previous
                    // pick's id are marked, then the group's adapter is built and set on its grid.
                    // A null group hides its whole section instead. With no previous pick, nothing
                    // is marked.
                    if (null != datas.getBYLM()) {
                        if (null != currencyBean) {
                            for (int i = 0, len = datas.getBYLM().size(); i < len; i++) {
                                if (datas.getBYLM().get(i).getId() == currencyBean.getId()) {
                                    datas.getBYLM().get(i).setSelect(true);
                                }
                            }
                        }
                        carryAdapter = new OrderDictionaryInfoAdapter(datas.getBYLM(), OrderDictionaryInfoActivity.this);
                        gridCarry.setAdapter(carryAdapter);
                    } else {
                        layCarry.setVisibility(View.GONE);
                    }
                    if (null != datas.getPSLM()) {

                        if (null != currencyBean) {
                            for (int i = 0, len = datas.getPSLM().size(); i < len; i++) {
                                if (datas.getPSLM().get(i).getId() == currencyBean.getId()) {
                                    datas.getPSLM().get(i).setSelect(true);
                                }
                            }
                        }
                        distributionAdapter = new OrderDictionaryInfoAdapter(datas.getPSLM(), OrderDictionaryInfoActivity.this);
                        gridDistribution.setAdapter(distributionAdapter);
                    } else {
                        layDistribution.setVisibility(View.GONE);
                    }
                    if (null != datas.getAZLM()) {
                        if (null != currencyBean) {
                            for (int i = 0, len = datas.getAZLM().size(); i < len; i++) {
                                if (datas.getAZLM().get(i).getId() == currencyBean.getId()) {
                                    datas.getAZLM().get(i).setSelect(true);
                                }
                            }
                        }
                        installAdapter = new OrderDictionaryInfoAdapter(datas.getAZLM(), OrderDictionaryInfoActivity.this);
                        gridInstall.setAdapter(installAdapter);
                    } else {
                        layInstall.setVisibility(View.GONE);
                    }
                    if (null != datas.getORLM()) {
                        if (null != currencyBean) {
                            for (int i = 0, len = datas.getORLM().size(); i < len; i++) {
                                if (datas.getORLM().get(i).getId() == currencyBean.getId()) {
                                    datas.getORLM().get(i).setSelect(true);
                                }
                            }
                        }
                        otherAdapter = new OrderDictionaryInfoAdapter(datas.getORLM(), OrderDictionaryInfoActivity.this);
                        gridOther.setAdapter(otherAdapter);
                    } else {
                        layOther.setVisibility(View.GONE);
                    }
                } else {
                    // A response without success leaves datas unchanged and shows the server's
                    // error message as a toast.
                    ToastUtils.toast(OrderDictionaryInfoActivity.this, data.getError_message());
                }


            }

            @Override
            public LoadResult<OrderDictionaryInfoBean> processOriginData(JsonData jsonData) {
                Log.d("获取追加服务类型...", jsonData.toString());
                // The TypeToken keeps the generic LoadResult type for Gson, which would otherwise
                // lose the type argument to erasure.
                LoadResult<OrderDictionaryInfoBean> data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<OrderDictionaryInfoBean>>() {
                }.getType());
                return data;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                // Request failures go to the shared exception handler, bound to this activity.
                RequestExceptionHandler mExceptionHandler = new RequestExceptionHandler(OrderDictionaryInfoActivity.this);
                mExceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<OrderDictionaryInfoBean>> simpleRequest = new SimpleRequest<LoadResult<OrderDictionaryInfoBean>>(handler);
        RequestData requestData = simpleRequest.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_DICTIONARY_INFO());
        simpleRequest.send();
    }
}
