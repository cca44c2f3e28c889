/*
 * Drives the home dashboard tab. On view creation it reads the signed-in user's type and admin
 * flag and derives the routing tag from them. It then wires the tiles and banner and starts a
 * version check, which can close the host activity through the callback passed as this. On resume
 * it fetches the home summary from a URL chosen by user type, parses the JSON reply with Gson, and
 * on success fills the counters, level and phone. Tile clicks route to order, appointment,
 * exception or order-stream screens, gated by the admin flag, the tag and, for non-admins, the
 * branch type.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.ExceptionOrderActivity;
import app.menu.activity.ExceptionVerifyActivity;
import app.menu.activity.OrderActivity;
import app.menu.activity.OrderFinishActivity;
import app.menu.activity.OrderStreamActivity;
import app.menu.activity.RedeoloyActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.IndexMessageCountBean;
import app.menu.constant.Constant;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.CompareVersionsFace;
import app.menu.model.HomeModel;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.AppVersionUtils;
import app.menu.utils.ClickUtils;
import app.menu.utils.GlideImageLoader;
import app.menu.utils.ToastUtils;
import app.menu.view.AddSpaceTextWatcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexContentFragment extends CubeFragment implements View.OnClickListener, CompareVersionsFace {

    /**
     * ll_signOrder is bound to the view with id ll_timeoutOrder, so its clicks arrive in onClick
     * under that id.
     */
    private LinearLayout ll_signOrder, ll_redeoloy, ll_exceptionOrder, ll_order, layDealAmount;
    /**
     * Either "ikea" or "peldaren", set once in onViewCreated; it stays null if reading the user
     * throws, which sends the signed-order tile down the non-ikea branch.
     */
    private String tag;
    private TextView tv_income, tv_finishCount, tv_goodReputation, tv_pendingOrder, tvAbnormal;
    private TextView tv_appoints, tv_exception, tv_level;
    private EditText tv_userPhone;
    /**
     * Read at creation and reused by queryData, where null or any value other than "1" and "2"
     * falls through to the install endpoint.
     */
    private String user_type;
    /**
     * 1 marks an admin and 0 a regular user; it keeps its 0 default when reading the user throws.
     * Any other value leaves the appointment and order-stream tiles without a target.
     */
    private int isAdmin = 0;
    private CustomProgressDialog progressDialog;
    private AppVersionUtils appVersionUtils;
    private Banner banner;

    private AddSpaceTextWatcher asEditTexts;//四位空格 编辑框

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.index_content, container, false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The user chain is read inside try, so a missing client or user only prints the stack
        // trace and leaves the defaults in place.
        try {
            user_type = LoadPlatFormApplication.instance.getClient().getUser().getUserType();
            isAdmin = LoadPlatFormApplication.instance.getClient().getUser().getIsAdmin();
            // User types 2, 3 and 4 share the "ikea" flow; every other value, including null, gets
            // "peldaren". The tag only decides which screen the signed-order tile opens.
            if ("2".equals(user_type) || "3".equals(user_type) || "4".equals(user_type)) {
                tag = "ikea";
            } else {
                tag = "peldaren";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The user fields must already be set before initView, which relabels the abnormal tile
        // for admins. The dialog must exist before AppVersionUtils receives it.
        progressDialog = new CustomProgressDialog(getActivity(), "加载中", R.anim.frame);
        appVersionUtils = new AppVersionUtils(getActivity(), progressDialog, this);
        initView(view);
        // Started last, after all views are bound.
        appVersionUtils.compareVersions();
    }


    private void initView(View view) {
        // This view is the tile that onClick treats as the completed-orders entry.
        ll_signOrder = findView(view, R.id.ll_timeoutOrder);
        ll_redeoloy = findView(view, R.id.ll_redeoloy);
        ll_exceptionOrder = findView(view, R.id.ll_exceptionOrder);
        ll_order = findView(view, R.id.ll_order);
        tv_income = findView(view, R.id.tv_income);
        tv_finishCount = findView(view, R.id.tv_finishCount);
        layDealAmount = findView(view, R.id.lay_deal_amount);
        tv_goodReputation = findView(view, R.id.tv_goodReputation);
        tv_pendingOrder = findView(view, R.id.tv_pendingOrder);
        tv_level = findView(view, R.id.tv_level);
        tv_appoints = findView(view, R.id.tv_appoints);
        tv_exception = findView(view, R.id.tv_exception);
        tv_userPhone = findView(view, R.id.tv_userPhone);
        banner = findView(view, R.id.banner);
        tvAbnormal = findView(view, R.id.tv_abnormal);
        //电话号码输入格式 四位空格隔开
        asEditTexts = new AddSpaceTextWatcher(tv_userPhone, 13);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        ll_signOrder.setOnClickListener(this);
        ll_redeoloy.setOnClickListener(this);
        ll_exceptionOrder.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        layDealAmount.setOnClickListener(this);
        // Only admins see the combined exception-and-review label, which matches onClick sending
        // admins to the verify screen.
        if (isAdmin == 1) {
            tvAbnormal.setText("异常与审核");
        }
        // The banner shows a fixed list of two image URLs and switches every 5000 ms.
        List<String> images = new ArrayList<>();

        images.add("http://v1.api.shop.example/ms-mongodb/file/download?fileId=59f0566f0e8e3d000755f2b7");
        images.add("http://v1.api.shop.example/ms-mongodb/file/download?fileId=59f0566f0e8e3d000755f2b7");
        //设置banner样式
        banner.setImages(images)
                .setDelayTime(5000)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //banner设置方法全部调用完毕时最后调用
                .start();
    }


    @Override
    public void onClick(View v) {
        //avoid quickly double click lead to produce two objects
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Stays null when a branch only shows a toast or no case matches, and the final check then
        // starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_timeoutOrder://已完成订单
                // For example, user type "3" gives tag "ikea", so this tile opens OrderActivity
                // with extra tag "ikeaFinish"; user type "1" opens OrderFinishActivity.
                if ("ikea".equals(tag)) {
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("tag", "ikeaFinish");
                    MobclickAgent.onEvent(getActivity(), "index_pending_order");
                } else {
                    intent = new Intent(getActivity(), OrderFinishActivity.class);
                    MobclickAgent.onEvent(getActivity(), "index_signed");
                }
                break;
            case R.id.ll_redeoloy://预约管理
                if (isAdmin == 0) {
                    ToastUtils.toast(getActivity(), "无权限");
                } else if (1 == isAdmin) {
                    intent = new Intent(getActivity(), RedeoloyActivity.class);
                }

                // Logged on every tap, including the no-permission toast case.
                MobclickAgent.onEvent(getActivity(), "index_appiont");
                break;
            case R.id.ll_exceptionOrder://异常订单
                if (1 == isAdmin) {
                    intent = new Intent(getActivity(), ExceptionVerifyActivity.class);
                } else {
                    intent = new Intent(getActivity(), ExceptionOrderActivity.class);
                    MobclickAgent.onEvent(getActivity(), "index_abnormal");
                }

                break;
            case R.id.ll_order://待接收订单
                intent = new Intent(getActivity(), OrderActivity.class);
                MobclickAgent.onEvent(getActivity(), "index_pending_order");
                break;
            case R.id.lay_deal_amount:
                if (isAdmin == 0) {
                    // With the empty default, a failed lookup is reported to the crash manager and
                    // then treated like any other non-matching branch, ending in the no-permission
                    // toast.
                    String branchType = "";
                    try {
                        branchType = LoadPlatFormApplication.instance.getClient().getUser().getBranchType();
                    } catch (Exception e) {
                        PgyCrashManager.reportCaughtException(getActivity(), e);
                    }
                    // Non-admins reach the order stream only when their branch type is exactly
                    // "BHTE04"; otherwise the method returns after the toast.
                    if (TextUtils.equals(branchType, "BHTE04")) {
                        intent = new Intent(getActivity(), OrderStreamActivity.class);
                    } else {
                        ToastUtils.toast(getActivity(), "无权限");
                        return;
                    }
                } else if (1 == isAdmin) {
                    intent = new Intent(getActivity(), OrderStreamActivity.class);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Copies a successful HomeModel onto the dashboard; it expects a non-null model with a
     * non-null level, since both are dereferenced. Income and finished count are always shown as
     * "--", whatever the model holds.
     */
    private void bindData(HomeModel model) {
        // Posts the pending-order count on the default EventBus, with 2 as the bean's first
        // argument, before any view is updated.
        EventBus.getDefault().post(new IndexMessageCountBean(2, model.getPendingOrder()));
        tv_income.setText("--");
        tv_finishCount.setText("--");
        tv_goodReputation.setText(model.getGoodReputation() + "");
        tv_pendingOrder.setText(model.getPendingOrder() + "");
        //等级
        tv_level.setText(model.getLevel().setScale(1, BigDecimal.ROUND_HALF_UP).toString());

        //预约事件
        if (model.getAppoints() == 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when the count is zero.
            tv_appoints.setVisibility(View.INVISIBLE);
        } else {
            tv_appoints.setVisibility(View.VISIBLE);
            tv_appoints.setText(model.getAppoints() + "");
        }
        //异常事件
        if (model.getExceptions() == 0) {
            tv_exception.setVisibility(View.INVISIBLE);
        } else {
            // Only the badge's visibility reflects the exception count; the number itself is never
            // written.
            tv_exception.setVisibility(View.VISIBLE);
        }
        // The phone comes from the stored user, not from the reply, and is skipped if any link in
        // the chain is null.
        if (null != LoadPlatFormApplication.instance &&
                null != LoadPlatFormApplication.instance.getClient() &&
                null != LoadPlatFormApplication.instance.getClient().getUser()) {
            tv_userPhone.setText(LoadPlatFormApplication.instance.getClient().getUser().getPhone());
        }


    }

    /**
     * Builds and sends the home summary request. The handler parses the reply in
     * processOriginData, then either binds the data or shows the server's error message, and both
     * outcomes dismiss the progress dialog.
     */
    private void queryData() {
        RequestHandler<LoadResult<HomeModel>> requestHandler = new RequestHandler<LoadResult<HomeModel>>() {

            @Override
            public void onRequestFinish(LoadResult<HomeModel> dataList) {
                //这个数据是所有的返回数据
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A reply that parses to null goes to onRequestFail instead, so dataList is not
                // null here.
                if (dataList.isSuccess()) {
                    bindData(dataList.getData());
                } else {
                    ToastUtils.toast(getActivity(), dataList.getError_message());
                }
            }

            @Override
            public LoadResult<HomeModel> processOriginData(JsonData data) {
                Log.d("首页数据中...", data.toString());
                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic HomeModel argument, so Gson
                // builds the nested data object instead of a raw map.
                LoadResult<HomeModel> model = gson.fromJson(data.toString(), new TypeToken<LoadResult<HomeModel>>() {
                }.getType());
                return model;
            }

            @Override
            public void onRequestFail(FailData failData) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                //网络错误
                new RequestExceptionHandler(getActivity()).handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<HomeModel>> request = new SimpleRequest<LoadResult<HomeModel>>(requestHandler);
        RequestData requestData = request.getRequestData();
        // For example, "1" uses HOME, "2" uses IKEA_HOME, and "3", "4" or a null type use
        // IKEA_INSTALL_HOME.
        if ("1".equals(user_type)) {//普通
            requestData.setRequestUrl(HttpUrls.HOME());
        } else if ("2".equals(user_type)) {//商家
            requestData.setRequestUrl(HttpUrls.IKEA_HOME());
        } else {//其他用户类型
            requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_HOME());
        }
        request.send();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, but only while Constant.repairConfigBean is null; once it is
        // set, the dashboard keeps whatever was last bound.
        if (Constant.repairConfigBean == null)
            queryData();
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    @Override
    public void handCompareVersionsFace() {
        // Version-check callback; finishing the host activity closes the whole home screen, not
        // just this fragment.
        getActivity().finish();
    }
}
