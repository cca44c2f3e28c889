/*
 * Process-wide start-up: onCreate publishes the application through the static instance and
 * rebuilds the saved user from its Gson JSON. It then installs the request proxy factory for
 * SimpleRequest and initialises the MSF SDK. Later code reads and replaces the user through
 * getClient and setClient.
 */
package app.menu.app;

import android.app.Application;

import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.google.gson.Gson;

import app.menu.model.LoginUserModel;
import app.menu.request.PlatFormRequestProxy;
import app.menu.utils.Config;
import in.srain.cube.request.SimpleRequest;

/**
 * 应用入口：恢复已登录的用户，并让每个请求都经过 PlatFormRequestProxy。
 */
public class LoadPlatFormApplication extends Application {

    public static LoadPlatFormApplication instance;

    /**
     * 是否已登录：登录、注册成功时置为 true，401 或重新审核时置为 false。
     */
    public boolean isLogin = false;

    private LoginUserModel client;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so static reads made before then get null.
        instance = this;
        // 上次登录保存的用户信息（Gson JSON），启动页据此决定去登录页还是首页
        String commonUserClient = Config.getCommonUserClient(this);
        // client stays null when nothing was saved.
        if (commonUserClient != null) {
            client = new Gson().fromJson(commonUserClient, LoginUserModel.class);
        }
        // Set during start-up, so SimpleRequest instances created afterwards use this factory.
        SimpleRequest.setRequestProxyFactory(PlatFormRequestProxy.getInstance());
        // 签收核销服务 SDK
        MsfSdk.init(this);
    }

    public LoginUserModel getClient() {
        return client;
    }

    public void setClient(LoginUserModel client) {
        this.client = client;
    }
}
