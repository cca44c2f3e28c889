/*
 * Loads the goods list of one order for checking and, depending on the server's reply, either
 * shows that list or moves on to a signature check. The order arrives through onEnter.
 * onViewCreated then sets up the progress dialog and views and calls queryData, which posts the
 * order id. A successful reply whose ISTMSCHECK flag is true goes to refreshView, which adds one
 * CheckView per TMSDATA entry. Otherwise signVerify asks the server whether a signature is needed,
 * then either opens OrderSignFragment or closes the hosting activity with result code 512. Both
 * requests share the orderModel field and the hosting SignActivity.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.menu.R;
import app.menu.activity.SignActivity;
import app.menu.bean.SignVerifyBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.CheckOrderModel;
import app.menu.model.CheckViewModel;
import app.menu.model.LoadResult;
import app.menu.model.OrderModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.view.CheckView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckFragment extends TitleBaseFragment {
    /**
     * Order passed in through onEnter; its id drives queryData, its order number is copied into
     * each section, and its assign worker id drives signVerify.
     */
    private OrderModel orderModel;
    private LinearLayout ll_checkViews;
    private RelativeLayout rl_content;
    private CustomProgressDialog progressDialog;
    /**
     * Host captured in onAttach; it builds the CheckViews, receives the result code and owns the
     * back stack used to open the signature page.
     */
    private SignActivity activity;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than a SignActivity.
        this.activity = (SignActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("核销订单");
        // Must exist before queryData runs, because queryData shows it right away.
        progressDialog = new CustomProgressDialog(getContext(), "加載中...", R.anim.frame);
        ll_checkViews = findView(view, R.id.ll_checkViews);
        rl_content = findView(view, R.id.rl_content);
        // Runs on every view creation, so a re-created view sends the request again into its
        // fresh, empty container.
        queryData();
    }

    /**
     * 根据订单刷新商品列表子视图
     * @param model
     */
    private void refreshView(CheckOrderModel model){
        // The content area is made visible only on this path; the signature path never changes its
        // visibility.
        rl_content.setVisibility(View.VISIBLE);
        Map<String, List<String>> tmsdata = model.getTMSDATA();
        // Each map entry becomes one section, titled by the key and listing its strings, visited
        // in the map's own iteration order; an empty map adds no views but still reveals the
        // container.
        Iterator<Map.Entry<String, List<String>>> iterator = tmsdata.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,List<String>> next = iterator.next();
            CheckViewModel viewModel = new CheckViewModel();
            viewModel.setTitle(next.getKey());
            viewModel.setOrders(next.getValue());
            // The order number is copied only when non-empty, so an order without a number leaves
            // the view model's default in place.
            if (!TextUtils.isEmpty(orderModel.getOrderNo())) {
                viewModel.setOrderNumber(orderModel.getOrderNo());
            }
            // Checked once per entry, so no further views are built after the host starts
            // finishing; sections already added stay in place.
            if (activity.isFinishing()) {
                return;
            }
            CheckView view = new CheckView(activity,getContext(), viewModel);
            ll_checkViews.addView(view);
        }
    }

    /**
     * 请求订单商品信息
     */
    private void queryData(){
        Log.d("天猫订单","********");
        // Shown here and dismissed in both onRequestFinish and onRequestFail.
        progressDialog.show();
        RequestHandler<LoadResult<CheckOrderModel>> requestHandler = new RequestHandler<LoadResult<CheckOrderModel>>() {

            @Override
            public void onRequestFinish(LoadResult<CheckOrderModel> datas) {
                // Any exception while handling the reply, such as a null data field, is reported
                // to the crash manager instead of propagating; the dialog is dismissed first, so
                // it closes even then.
                try {
                    progressDialog.dismiss();
                    if (datas.isSuccess()){
                        // When ISTMSCHECK is true the goods are listed; when false the flow skips
                        // to the signature check, first showing MSG if the server sent one.
                        if (datas.getData().ISTMSCHECK()) {
                            refreshView(datas.getData());
                        }else{
                            if (!TextUtils.isEmpty(datas.getData().getMSG())) {
                                ToastUtils.toast(getActivity(), datas.getData().getMSG());
                            }
                            signVerify();
                        }
                    }else{
                        // A failed reply shows the server's error and closes the whole host
                        // activity, not just this fragment.
                        ToastUtils.toast(getContext(), datas.getError_message());
                        activity.finish();
                    }
                } catch (Exception e) {
                    PgyCrashManager.reportCaughtException(getContext(),e);
                }
            }

            @Override
            public LoadResult<CheckOrderModel> processOriginData(JsonData jsonData) {
                Log.d("天猫订单...", jsonData.toString());
                // Gson parses the raw JSON text; the TypeToken keeps the generic argument
                // CheckOrderModel, which a plain class literal would lose to erasure.
                LoadResult<CheckOrderModel> r = new Gson().fromJson(jsonData.toString(),new TypeToken<LoadResult<CheckOrderModel>>() {}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                // Network failures go to the shared exception handler, and the activity stays
                // open, unlike the server-error branch above.
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<CheckOrderModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.CHECK_ORDERS());
        Query query = new Query();
        // Without an order, an empty id is sent rather than the request being skipped.
        query.orderId = orderModel != null ? orderModel.getId() : "";
        // The Query object is attached as the single post field named byteData.
        requestData.addPostData("byteData",query);
        request.send();
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // Stores the order for queryData and signVerify; the cast throws if anything other than an
        // OrderModel is passed.
        orderModel = (OrderModel) data;
    }


    /**
     * 签名验证
     */
    private void signVerify() {
        // Without an order, no request is made and the screen stays as it is.
        if (orderModel != null) {
            String assignId = orderModel.getAssignWorkerId();
            RequestHandler<LoadResult<SignVerifyBean>> requestHandler = new RequestHandler<LoadResult<SignVerifyBean>>() {
                @Override
                public void onRequestFinish(LoadResult<SignVerifyBean> datas) {
                    if (datas.isSuccess()) {
                        // A successful reply with no data does nothing at all.
                        if (datas.getData() != null) {
                            if (datas.getData().isResult()) {//跳到到签名页面
                                Map<String, Object> dataMap = new HashMap<>();
                                // The signature page receives the order and an explicit null
                                // msfResultModel under these fixed keys.
                                dataMap.put("orderModel", orderModel);
                                dataMap.put("msfResultModel", null);
                                // The reply can arrive after the host has closed, so navigation is
                                // skipped in that case.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                activity.popToRoot(null);
                                activity.pushFragmentToBackStack(OrderSignFragment.class, dataMap);
                            } else {//设置resultcode并关闭当前页面
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                // Result code 512 is handed back to the activity that started the
                                // host, which then closes.
                                activity.setResult(512);
                                activity.finish();
                            }
                        }
                    } else {
                        // A failed reply only shows the error; unlike queryData, it keeps the
                        // activity open.
                        ToastUtils.toast(getActivity(), datas.getError_message());
                    }
                }

                @Override
                public LoadResult<SignVerifyBean> processOriginData(JsonData jsonData) {
                    Log.d("签名验证 = ", jsonData.toString());
                    LoadResult<SignVerifyBean> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<SignVerifyBean>>() {
                    }.getType());
                    return result;
                }

                @Override
                public void onRequestFail(FailData failData) {
                    RequestExceptionHandler handler = new RequestExceptionHandler(getActivity());
                    handler.handlerException(failData);
                }
            };
            SimpleRequest<LoadResult<SignVerifyBean>> request = new SimpleRequest<>(requestHandler);
            RequestData requestData = request.getRequestData();
            // The worker id goes into the query string by plain concatenation, and this request
            // sends no post body.
            requestData.setRequestUrl(HttpUrls.ORDER_SIGN_VERIFY() + "?assignId=" + assignId);
            request.send();
        }
    }

    /**
     * Request body for queryData, holding only the order id.
     */
    class Query{
        String orderId;
    }
}
