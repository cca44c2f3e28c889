/*
 * Shows the signed-in worker's name and phone from the application client, and loads the service
 * area from WORKER_INFO. Clicking an entry opens its activity, or for the area row pushes
 * SelectAreaFragment onto the host's back stack with "myAccountFragment". When that fragment comes
 * back with a ChoosedCity through onBackWithData, saveArea posts the province, city and district
 * codes to INSERT_BASIC_DATA. On success it shows the chosen names. Both requests parse with Gson
 * into LoadResult and pass transport failures to RequestExceptionHandler.
 */
package app.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.AccountSecurityActivity;
import app.menu.activity.BiddingOrderActivity;
import app.menu.activity.ComplaintManageActivity;
import app.menu.activity.MessageListActivity;
import app.menu.activity.SettingActivity;
import app.menu.activity.WalletActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.ThreeAreaBean;
import app.menu.model.ChoosedCity;
import app.menu.model.LoadResult;
import app.menu.model.LoginUserModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户：姓名、手机号和服务区域（WORKER_INFO），点服务区域进入 SelectAreaFragment（"myAccountFragment"），
 * 返回的区域用 INSERT_BASIC_DATA 保存后显示；另有钱包、竞价中订单、违规管理、平台消息、账户安全和设置入口
 */
public class MyAccountFragment extends BlackTitleBaseFragment implements View.OnClickListener {

    /**
     * Each id here gets this fragment as its click listener. A new entry needs both an id here and
     * a case in onClick; otherwise target stays null and the click does nothing.
     */
    private static final int[] ENTRY_IDS = {R.id.tv_area, R.id.tv_wallet, R.id.tv_bidding, R.id.tv_complaint,
            R.id.tv_message, R.id.tv_account_security, R.id.tv_setting};

    /**
     * Kept as a field so showArea can update the row when either request finishes, long after
     * onViewCreated.
     */
    private TextView tvArea;

    /** WORKER_INFO 里的服务区域 */
    static class AreaInfo {
        /**
         * Gson fills these by name from the WORKER_INFO data, so the names must match its JSON
         * keys. districtName arrives as one string and is shown as it comes.
         */
        String province;
        String city;
        String districtName;
    }

    /** INSERT_BASIC_DATA 的请求体（服务区域部分） */
    static class AreaCommit {
        /**
         * Holds one area code per selected district, in ChoosedCity's order. It is initialised
         * empty so saveArea can add to it directly.
         */
        List<String> districtNo = new ArrayList<>();
        String cityNo;
        String provinceNo;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("我的账户");
        getTitleHeaderBar().getRightTextView().setVisibility(View.GONE);
        // Name and phone are set only when both client and user exist; otherwise the layout's own
        // text stays.
        LoginUserModel client = LoadPlatFormApplication.instance.getClient();
        if (client != null && client.getUser() != null) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(client.getUser().getName());
            ((TextView) view.findViewById(R.id.tv_phone)).setText(client.getUser().getPhone());
        }
        tvArea = (TextView) view.findViewById(R.id.tv_area);
        for (int id : ENTRY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The area is queried again every time the view is created, so returning to this screen
        // shows the server's current value.
        queryArea();
    }

    @Override
    public void onClick(View v) {
        // A fast double tap is dropped, so one gesture cannot open two activities or push the area
        // fragment twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.tv_area://服务区域
                ((MintsBaseActivity) getActivity()).pushFragmentToBackStack(SelectAreaFragment.class, "myAccountFragment");
                break;
            case R.id.tv_wallet://我的钱包
                target = WalletActivity.class;
                break;
            case R.id.tv_bidding://竞价中订单
                target = BiddingOrderActivity.class;
                break;
            case R.id.tv_complaint://违规管理
                target = ComplaintManageActivity.class;
                break;
            case R.id.tv_message://平台消息
                target = MessageListActivity.class;
                break;
            case R.id.tv_account_security://账户安全
                target = AccountSecurityActivity.class;
                break;
            case R.id.tv_setting://设置
                target = SettingActivity.class;
                break;
        }
        // Target is null for the area row and for unmatched ids, so only the activity entries
        // start an Intent.
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    /**
     * SelectAreaFragment 提交的区域：保存后显示
     */
    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        // Other returned data is ignored; only a ChoosedCity triggers a save.
        if (data instanceof ChoosedCity) {
            saveArea((ChoosedCity) data);
        }
    }

    private void showArea(String province, String city, String districts) {
        // Example: an empty or null city shows "服务区域：未设置" whatever the province is. Province P,
        // city C and districts "D1、D2" show "服务区域：P C D1、D2".
        tvArea.setText("服务区域：" + (TextUtils.isEmpty(city) ? "未设置" : province + " " + city + " " + districts));
    }

    //服务区域
    private void queryArea() {
        RequestHandler<LoadResult<AreaInfo>> handler = new RequestHandler<LoadResult<AreaInfo>>() {
            @Override
            public LoadResult<AreaInfo> processOriginData(JsonData jsonData) {
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<AreaInfo>>() {
                }.getType());
            }

            @Override
            public void onRequestFinish(LoadResult<AreaInfo> data) {
                // A success with null data changes nothing and leaves the layout text. Only a
                // failed result shows a toast.
                if (data.isSuccess() && data.getData() != null) {
                    showArea(data.getData().province, data.getData().city, data.getData().districtName);
                } else if (!data.isSuccess()) {
                    ToastUtils.toast(getContext(), data.getError_message());
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                new RequestExceptionHandler(getContext()).handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<AreaInfo>> request = new SimpleRequest<>(handler);
        request.getRequestData().setRequestUrl(HttpUrls.WORKER_INFO());
        request.send();
    }

    //保存服务区域
    private void saveArea(final ChoosedCity city) {
        // Codes go into the request body, while the display names are gathered separately for
        // showing once the save succeeds.
        final AreaCommit commit = new AreaCommit();
        commit.provinceNo = city.getProvinceNo();
        commit.cityNo = city.getCityNo();
        String names = "";
        for (ThreeAreaBean district : city.getDistrict()) {
            commit.districtNo.add(district.getAreaNo());
            // Joins names with "、" and no leading separator: districts A then B give "A、B". An
            // empty district list gives "" and an empty districtNo.
            names += (names.isEmpty() ? "" : "、") + district.getAreaName();
        }
        // Copied to a final local because names is reassigned in the loop and the anonymous
        // handler below must capture it.
        final String districtNames = names;
        RequestHandler<LoadResult<Object>> handler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
            }

            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                if (data.isSuccess()) {
                    ToastUtils.toast(getContext(), "保存成功");
                    // The row is updated from the chosen ChoosedCity once the server confirms;
                    // WORKER_INFO is not queried again.
                    showArea(city.getProvince(), city.getCity(), districtNames);
                } else {
                    ToastUtils.toast(getContext(), data.getError_message());
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                new RequestExceptionHandler(getContext()).handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.INSERT_BASIC_DATA());
        // The whole AreaCommit goes as the single "byteData" post field, not as separate fields
        // per code.
        requestData.addPostData("byteData", commit);
        request.send();
    }
}
