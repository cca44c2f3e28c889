/*
 * Bottom sheet for choosing a repair offer in two steps: first a repair item from a list loaded
 * from the server, then a quantity. The pair is then posted, and the server's answer goes to the
 * FixOfferDialogFace. Views are bound in onCreate, which also starts the item query, so nothing
 * happens until the dialog is first shown. chooedType carries the chosen item from the first step
 * to the second, and tv_clean returns to the first step and empties it. A CustomProgressDialog
 * covers each request and is dismissed in both the finish and fail callbacks.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.FixOfferAdapter;
import app.menu.face.FixOfferDialogFace;
import app.menu.model.LoadResult;
import app.menu.model.RepairListModel;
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

//维修报价选择：先选维修项目，再选数量后提交
public class FixOfferDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView lv_goodsTypes;
    private ListView lv_nums;
    private TextView tv_choosedType,tv_numLabel,tv_goodsTypeLabel;
    private ImageView cancel;
    private TextView tv_clean;
    private List<String> nums;
    private FixOfferAdapter numAdapter;
    private Context context;
    private String chooedType;
    private FixOfferAdapter typeAdapter;
    private CustomProgressDialog progressDialog;
    private FixOfferDialogFace face;
    /**
     * Only stores the context and callback; all view work waits for onCreate.
     */
    public FixOfferDialog(Context context,FixOfferDialogFace face) {
        super(context);
        this.context=context;
        this.face=face;
    }

    /**
     * The window is made full width with content height, bottom gravity and no decor padding.
     * setContentView must come before initView because initView looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 对话框宽度铺满屏幕，显示在底部
        Window dialogWindow = getWindow();
        dialogWindow
                .setBackgroundDrawableResource(R.color.window_color);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.fix_dialog);
        initView();
    }

    /**
     * Both lists share onItemClick and both buttons share onClick, and each method tells its
     * sources apart by view id.
     */
    private void initView() {
        progressDialog=new CustomProgressDialog(context, "加载中...", R.anim.frame);
        tv_goodsTypeLabel = (TextView) findViewById(R.id.tv_goodsTypeLabel);
        tv_numLabel = (TextView) findViewById(R.id.tv_numLabel);
        tv_choosedType = (TextView) findViewById(R.id.tv_choosedType);
        lv_goodsTypes = (ListView) findViewById(R.id.lv_goodsTypes);
        lv_nums = (ListView) findViewById(R.id.lv_nums);
        cancel = (ImageView) findViewById(R.id.cancel);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        initData();
        numAdapter = new FixOfferAdapter(null, context);
        lv_nums.setAdapter(numAdapter);
        lv_goodsTypes.setOnItemClickListener(this);
        lv_nums.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        queryData();
    }

    private void initData() {
        // Fills nums with the strings "0" through "99", 100 entries in all.
        nums = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            nums.add(i + "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.lv_goodsTypes:
                // typeAdapter exists only after queryData succeeds, because it is created in that
                // request's onRequestFinish.
                String item = typeAdapter.getItem(i);
                // INVISIBLE keeps the label's space while the chosen item text is shown; the item
                // list is removed with GONE and the quantity list appears.
                tv_goodsTypeLabel.setVisibility(View.INVISIBLE);
                tv_choosedType.setVisibility(View.VISIBLE);
                tv_choosedType.setText(item);
                lv_goodsTypes.setVisibility(View.GONE);
                tv_numLabel.setVisibility(View.VISIBLE);
                lv_nums.setVisibility(View.VISIBLE);
                chooedType=item;
                break;
            case R.id.lv_nums:
                    // A quantity tap submits at once. The tapped row's value becomes serviceNUM
                    // and the item from the first step becomes servicePJC.
                    FixPriceCommit fixPriceCommit=new FixPriceCommit();
                    fixPriceCommit.serviceNUM=numAdapter.getItem(i);
                    fixPriceCommit.servicePJC=chooedType;
                    commit(fixPriceCommit);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clean:
                // Resets to the first step: the item list comes back, the quantity list and chosen
                // label are hidden, and chooedType becomes an empty string rather than null.
                tv_goodsTypeLabel.setVisibility(View.VISIBLE);
                tv_choosedType.setVisibility(View.GONE);
                lv_goodsTypes.setVisibility(View.VISIBLE);
                tv_numLabel.setVisibility(View.GONE);
                lv_nums.setVisibility(View.GONE);
                chooedType="";
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    //查询维修项目
    private void queryData() {
        // The progress dialog stays up until one of the two callbacks below dismisses it.
        progressDialog.show();
        RequestHandler<LoadResult<List<RepairListModel>>> requestHandler = new RequestHandler<LoadResult<List<RepairListModel>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<RepairListModel>> datas) {
                progressDialog.dismiss();
                // On success the item list gets a new adapter built from the returned data;
                // otherwise the server's error message is toasted and the list is left as it was.
                if (datas.isSuccess()) {
                    typeAdapter = new FixOfferAdapter(datas.getData(), context);
                    lv_goodsTypes.setAdapter(typeAdapter);
                } else {
                    ToastUtils.toast(context, datas.getError_message());
                }
            }

            // Parses the raw JSON text with Gson. The anonymous TypeToken subclass keeps the full
            // generic type, which erasure would otherwise drop. The returned object is what
            // onRequestFinish receives.
            @Override
            public LoadResult<List<RepairListModel>> processOriginData(JsonData jsonData) {
                Log.d("发起异常列表", jsonData.toString());
                LoadResult<List<RepairListModel>> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<RepairListModel>>>() {
                }.getType());
                return result;
            }

            // Transport failures go to RequestExceptionHandler after the progress dialog is
            // closed.
            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                exceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<RepairListModel>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.FIND_REPAIRLIST());
        request.send();
    }
    //提交报价
    private void commit(FixPriceCommit commit) {
        // On a successful result, the returned string reaches face.choosedFixOffer before this
        // dialog dismisses. On a failed result, the dialog stays open so another quantity can be
        // picked.
        progressDialog.show();
        RequestHandler<LoadResult<String>> requestHandler = new RequestHandler<LoadResult<String>>() {
            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    face.choosedFixOffer(datas.getData());
                    dismiss();
                } else {
                    ToastUtils.toast(context, datas.getError_message());
                }
            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("发起异常列表", jsonData.toString());
                LoadResult<String> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
                }.getType());
                return result;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                exceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.FIND_FIXPRICE());
        // The FixPriceCommit object itself is added as post data under the key "byteData"; its
        // encoding is left to the request library.
        requestData.addPostData("byteData",commit);
        request.send();
    }
    /**
     * Inner class that holds the request payload; both fields are strings filled in onItemClick.
     */
    class FixPriceCommit{
        String servicePJC;
        String serviceNUM;
    }
}
