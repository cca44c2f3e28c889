/*
 * Turns a request failure into user feedback based on its error type. Types 2 and 500 show a
 * toast, while 401 also logs the user out and opens the login screen. Any exception raised along
 * the way is sent to the crash manager instead of propagating.
 */
package app.menu.request;

import android.content.Context;
import android.content.Intent;

import app.menu.activity.LoginActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.utils.Config;
import app.menu.utils.ToastUtils;

import com.pgyersdk.crash.PgyCrashManager;

import in.srain.cube.request.FailData;

public class RequestExceptionHandler {
    private Context context;

    public RequestExceptionHandler(Context context) {
        this.context = context;
    }

    public void handlerException(FailData failData) {
        if (failData != null) {
            try {
                if (failData.mErrorType == 2) {
                    ToastUtils.toast(context, "无法连接到服务器，请检查网络");
                } else if (failData.mErrorType == 401) {
                    ToastUtils.toast(context, "用户登录失效，请重新登录");
                    // The phone number is saved first so it survives the client being cleared
                    // below. Each null check guards one step of the chain.
                    if (LoadPlatFormApplication.instance != null &&
                            LoadPlatFormApplication.instance.getClient() != null &&
                            LoadPlatFormApplication.instance.getClient().getUser() != null) {
                        String phone = LoadPlatFormApplication.instance.getClient().getUser().getPhone();
                        Config.setLastPhone(context, phone);
                    }
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Clearing the stored JSON, the in-memory client and isLogin together means
                    // later requests send an empty token and changeToken finds no client to
                    // update.
                    Config.setCommonUserClient(context, "");
                    LoadPlatFormApplication.instance.setClient(null);
                    LoadPlatFormApplication.instance.isLogin = false;
                    context.startActivity(intent);
                } else if (failData.mErrorType == 500) {
                    ToastUtils.toast(context, "服务器异常，请稍后重试！");
                } else {
                    int mErrorType = failData.mErrorType;
                }
            } catch (Exception e) {
                PgyCrashManager.reportCaughtException(context, e);
            }
        }
    }
}
