/*
 * Hooks into every request made through the Cube request library: it adds headers to outgoing
 * requests, reads each raw reply for a refreshed token or a version notice, and turns failures
 * into user-facing messages. createProxyForRequest adds the headers and returns the shared
 * singleton, so every request runs through one instance and the static versionCount. A new token
 * is written to both the in-memory client and stored config. A 503 failure fills
 * Constant.repairConfigBean and posts a repair event on EventBus.
 */
package app.menu.request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import app.menu.R;
import app.menu.activity.LoginActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.constant.Constant;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RepairConfigBean;
import app.menu.event.ServerMsgBean;
import app.menu.model.AppVersionInfo;
import app.menu.model.LoadResult;
import app.menu.model.LoginUserModel;
import app.menu.utils.Config;
import app.menu.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.DefaultRequestProxy;
import in.srain.cube.request.FailData;
import in.srain.cube.request.IRequest;
import in.srain.cube.request.IRequestProxy;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestBase;
import in.srain.cube.request.RequestProxyFactory;

import org.json.JSONObject;

public class PlatFormRequestProxy extends DefaultRequestProxy implements RequestProxyFactory {

    private static PlatFormRequestProxy sInstance;

    private Context context;

    /**
     * Counts version notices since the last reset. updataVersion starts the update screen only
     * while it is 0, and AppVersionUtils sets it back to 0 after launching the installer or when
     * the update dialog is cancelled.
     */
    public static int versionCount = 0; // 控制版本信息数量


    public PlatFormRequestProxy() {
        // Uses the application context, so LoadPlatFormApplication.instance must exist before the
        // first construction, and activities started from here need FLAG_ACTIVITY_NEW_TASK.
        context = LoadPlatFormApplication.instance.getApplicationContext();
    }

    public static PlatFormRequestProxy getInstance() {
        if (sInstance == null) {
            sInstance = new PlatFormRequestProxy();
        }
        return sInstance;
    }

    /**
     * Codes 0–3 map to string resources and 100 uses the server's text as is. A 503 stores the
     * repair config instead of building a message, and any other code leaves message empty. An
     * empty message means no ErrorMessageDataEvent is posted, so a 503 never posts one.
     */
    @Override
    public void onRequestFail(RequestBase request, FailData failData) {
        if (failData == null) {
            LogUtils.e("PlatFormRequestProxy", "未知错误");
        } else {
            String message = "";
            int code = failData.getErrorType(); // 错误类型
            Resources resources = LoadPlatFormApplication.instance.getResources();
            switch (code) {
                case 0:
                    message = resources.getString(R.string.demo_request_error_unknown);
                    break;
                case 1:
                    message = resources.getString(R.string.demo_request_error_input);
                    break;
                case 2:
                    message = resources.getString(R.string.demo_request_error_network);
                    break;
                case 3:
                    message = resources.getString(R.string.demo_request_error_data_format);
                    break;
                case 100: // 服务器端信息
                    message = failData.getData(String.class);
                    break;
                case 503: // 维修系统响应码，解析对应的json数据
                    try {
                        // The payload must be a JSON object whose repairConfig field holds JSON
                        // text. It is stored globally before the 503 event is posted, so
                        // subscribers can read Constant.repairConfigBean when they receive it.
                        JSONObject json = new JSONObject(failData.getData(String.class));
                        String repairConfig = json.getString("repairConfig");
                        Gson gson = new Gson();
                        Constant.repairConfigBean = gson.fromJson(repairConfig, RepairConfigBean.class);
                        //发布维修的EventBus
                        EventBus.getDefault().post(new ServerMsgBean(503));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure clears the global, so no repair config from an earlier
                        // reply remains.
                        Constant.repairConfigBean = null;
                    }
                    break;
            }
            if (!TextUtils.isEmpty(message)) {
                ErrorMessageDataEvent eventCenter = new ErrorMessageDataEvent(request.getFailData(), request
                        .getRequestData().getTag(), message);
                EventCenter.getInstance().post(eventCenter);
            }
        }

    }

    /**
     * Every raw reply clears repairConfigBean first. The reply is then read as a generic
     * LoadResult only to pick out the token and error_param, and it is passed on unchanged.
     */
    @Override
    public JsonData processOriginDataFromServer(RequestBase request, JsonData data) {
        if (Constant.repairConfigBean != null) {
            Constant.repairConfigBean = null;
        }
        Gson gson = new Gson();
        LoadResult<Object> tokenResult = gson.fromJson(data.toString(),
                new TypeToken<LoadResult<Object>>() {
                }.getType());
        String token = tokenResult.getToken();

        if (!TextUtils.isEmpty(token)) {
            changeToken(token);
        }
        // Any non-null error_param starts the update flow.
        AppVersionInfo appVersionInfo = tokenResult.getError_param();
        if (appVersionInfo != null) {
            updataVersion(appVersionInfo);
        }
        return super.processOriginDataFromServer(request, data);
    }

    private void updataVersion(AppVersionInfo appVersionInfo) {
        // Only the first notice since a reset opens LoginActivity. For example, three replies in a
        // row carrying error_param give versionCount 1, 2 and 3, but only one launch.
        if (versionCount < 1) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("AppVersionInfo", appVersionInfo);
            intent.putExtra("tag", "version");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        versionCount++;
    }

    /**
     * 创建请求代理
     */
    @Override
    public IRequestProxy createProxyForRequest(IRequest request) {
        // Adds the current client's token, or "" when there is no client, plus a JSON content
        // type, the installed versionName and a fixed app-code header.
        request.getRequestData().addHeader(
                "token", LoadPlatFormApplication.instance.getClient() == null ? "" :
                        LoadPlatFormApplication.instance.getClient().getToken());// 传递client的token信息
        request.getRequestData().addHeader("Content-Type", "application/json");
        PackageInfo info = getVersionInfo();
        request.getRequestData().addHeader(
                "versionNo", info.versionName);// 传递版本号信息
        request.getRequestData().addHeader("app-code","jujiabao");

        return getInstance();
    }

    /**
     * 获取版本号名称
     */
    public PackageInfo getVersionInfo() {
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The token is changed both in memory and in the persisted client JSON, so the two stay in
     * step. With no stored client JSON there is no client to update, and nothing is changed.
     */
    private void changeToken(String token) {
        LoadPlatFormApplication app = LoadPlatFormApplication.instance;
        Context context = app.getApplicationContext();
        // 查询client信息
        String commonUserClient = Config.getCommonUserClient(context);
        Gson gson = new Gson();
        // Gson gives null for the empty string that a logout stores, which leads to the early
        // return.
        LoginUserModel client = gson.fromJson(commonUserClient,
                new TypeToken<LoginUserModel>() {
                }.getType());
        if (client == null) {
            return;
        }
        client.setToken(token);
        app.setClient(client);
        String setCommonUserClient = gson.toJson(client);
        Config.setCommonUserClient(context, setCommonUserClient);
    }
}
