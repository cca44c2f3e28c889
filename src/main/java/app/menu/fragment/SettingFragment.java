/*
 * Settings screen that shows the app version name, the push SDK's on/off state and the image cache
 * size. Its rows clear the cache, show a not-yet-open toast or push About Us and Feedback onto
 * SettingActivity's back stack. The switch listener is attached before the initial setChecked
 * call. When push is already on, entering the screen turns the switch on, which turns push on
 * again and reports 1 to the server. Each toggle turns SDK push on or off, then updatePush sends 1
 * or 0 with the client id.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.menu.R;
import app.menu.activity.SettingActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.GlideUtil;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

public  class  SettingFragment extends BlackTitleBaseFragment implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{
    private LinearLayout layClean;
    private TextView tvClean;   //缓存大小
    private ToggleButton tbOffOnAlarmClock;   //推送 开关
    private TextView tv_accountSecurity;  //账号安全
    private TextView tv_agreement;   //协议
    private TextView tv_aboutUs;   //关于我们
    private TextView tv_feedback;  //意见反馈
    private TextView tv_version;   //版本号
    public CustomProgressDialog progressDialog;
    /**
     * The host must be a SettingActivity, or onAttach's cast throws ClassCastException.
     */
    private SettingActivity activity;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_setting,viewGroup,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=(SettingActivity)activity;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog=new CustomProgressDialog(getActivity(), "正在加载中",R.anim.frame);
        setHeaderTitle("基础设置");
        layClean = (LinearLayout) findView(view, R.id.lay_clean);
        tvClean = (TextView) findView(view, R.id.tv_clean);
        tbOffOnAlarmClock = (ToggleButton) findView(view, R.id.tb_offOnAlarmClock);
        tv_accountSecurity = (TextView) findView(view, R.id.tv_accountSecurity);
        tv_agreement = (TextView) findView(view, R.id.tv_agreement);
        tv_aboutUs = (TextView) findView(view, R.id.tv_aboutUs);
        tv_feedback = (TextView) findView(view, R.id.tv_feedback);
        tv_version = (TextView) findView(view, R.id.tv_version);
        layClean.setOnClickListener(this);
        tv_accountSecurity.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_aboutUs.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        // Registered before setChecked below, so setChecked(true) on an unchecked switch already
        // fires onCheckedChanged and sends a request.
        tbOffOnAlarmClock.setOnCheckedChangeListener(this);

        //获取当前版本信息
        PackageInfo versionInfo=getVersionInfo();
        // Shows versionName of the installed package as returned by PackageManager.
        tv_version.setText(versionInfo.versionName);

        //设置推送的状态
        if(PushManager.getInstance().isPushTurnedOn(getActivity())){ //已经打开了推送
            tbOffOnAlarmClock.setChecked(true);
        }else{  //关闭了推送
            tbOffOnAlarmClock.setChecked(false);
        }

        // GlideUtil supplies the cache size as a display string.
        tvClean.setText(GlideUtil.getInstance().getCacheSize(getActivity()));
    }

    /**
     * 获取当前客户端版本信息
     */
    public PackageInfo getVersionInfo() {
        PackageInfo info = null;
        try {
            PackageManager manager = getContext().getPackageManager();
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_clean:   //清除缓存
                progressDialog.show();
                // The Handler is created on the UI thread, so the clear runs there 500 ms after
                // the dialog appears, then the size label is refreshed and the dialog closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtil.getInstance().clearImageAllCache(getActivity());
                        tvClean.setText(GlideUtil.getInstance().getCacheSize(getActivity()));
                        progressDialog.dismiss();
                    }
                }, 500);

                break;
            case R.id.tv_accountSecurity: //账号安全   暂未开放
                ToastUtils.toast(getContext(), "该功能暂未开放");
                break;
            case R.id.tv_aboutUs:  //关于我们
                // Pushed with no data onto the host activity's back stack.
                activity.pushFragmentToBackStack(AboutUsFragment.class,null);
                break;
            case R.id.tv_feedback: //意见反馈  反馈界面
                activity.pushFragmentToBackStack(FeedbackFragment.class,null);
                break;

        }
    }

   //推送开关操作
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked maps to the value sent to the server: 1 for on, 0 for off.
        if (isChecked) {
            PushManager.getInstance().turnOnPush(getActivity());   //开启推送
            Log.d("TEST"," -------------- "+"开启推送");
            updatePush(1);
        } else {
            PushManager.getInstance().turnOffPush(getActivity());   //关闭推送
            Log.d("TEST"," -------------- "+"关闭推送");
            updatePush(0);
        }
    }

  //当推送开关打开关闭标记失败时 再次进入界面时根据SDK自动显示
  public void updatePush(int OnOff){
      RequestHandler<LoadResult<Object>> requestHandler=new RequestHandler<LoadResult<Object>>() {
          @Override
          public void onRequestFinish(LoadResult<Object> datas) {
              if (datas.isSuccess()){
                  XLog.d("TEST", "推送开关标记成功");
              }else{

                  ToastUtils.toast(getActivity(),datas.getError_message());
              }
          }
          @Override
          public LoadResult<Object> processOriginData(JsonData jsonData) {
              // Logs the raw response before Gson parses it into a LoadResult.
              Log.d("TEST", "推送开关标记" + jsonData.toString());
              LoadResult<Object> r=new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>(){}.getType());
              return  r;
          }
          @Override
          public void onRequestFail(FailData failData) {
              RequestExceptionHandler handler = new RequestExceptionHandler(getActivity());
              handler.handlerException(failData);
          }
      };

      SimpleRequest<LoadResult<Object>> request=new SimpleRequest<>(requestHandler);
      RequestData requestData=request.getRequestData();
      requestData.setRequestUrl(HttpUrls.ORDER_MESSAGE_ONOFF());
      requestData.addQueryData("OnOff",OnOff);
      requestData.addQueryData("pushId", PushManager.getInstance().getClientid(getActivity()));
      request.send();
  }
}
