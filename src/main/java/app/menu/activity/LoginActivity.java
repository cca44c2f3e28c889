/*
 * Phone-number and SMS-code sign-in screen. The user types a phone number and taps the get-code
 * button, which opens a Geetest captcha. When the captcha passes, getAutuCode asks the server to
 * text a code and starts a 60-second countdown driven by handler and run. Login, from the button
 * or the keyboard's next action, first goes through checkPermission for READ_PHONE_STATE.
 * loginJudge then validates the input and either switches the server base address from a matching
 * repair-config account or calls login, which posts the credentials and routes to the next screen
 * by user type. SMS and server-notice events arrive through EventBus only between onStart and
 * onStop.
 */
package app.menu.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.constant.Constant;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.OperationDialog;
import app.menu.event.SendMessgeVerifyBean;
import app.menu.event.ServerMsgBean;
import app.menu.face.CompareVersionsFace;
import app.menu.model.AppVersionInfo;
import app.menu.model.LoadResult;
import app.menu.model.LoginUserModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.AppVersionUtils;
import app.menu.utils.Config;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;
import app.menu.view.PhoneTextWatcher;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.geetest.gt3unbindsdk.Bind.GT3Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.kf5.sdk.system.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click listener, phone-field text watcher, countdown Runnable and
 * version-compare callback, so all these entry points share the fields below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, Runnable,
        CompareVersionsFace {

    private TextView tvPawLogin,
            tv_login,
            tv_register,
            tv_authCodeError,
            tv_getAuthCode;
    private EditText et_userPhone,
            et_authCode;
    private ImageView iv_loginDel;
    private CustomProgressDialog progressDialog;
    private NotificationManager notificationManager = null;
    private final String TAG = "LoginActivity";
    /**
     * Seconds left before the get-code button is enabled again. vertifyTime decrements it;
     * handler's message 1 and getAutuCode reset it to 60.
     */
    private int countdown = 60;
    /**
     * Created in initGT at the end of initView, so it exists before any click on the get-code
     * button can reach it.
     */
    private GT3GeetestUtilsBind gt3GeetestUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        progressDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        initview();
        // Cancels every notification of this app and turns push off while signed out; login turns
        // push back on only when the server flags the device.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        PushManager.getInstance().turnOffPush(this);
        // Requests the whole permissions list at once with request code 300 and no callback, so
        // the outcome matters only later, through checkPermission.
        AndPermission.with(this)
                .requestCode(300)
                .permission(permissions)
                .start();
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            et_userPhone.setText(phone);
            et_userPhone.setSelection(et_userPhone.length());
        }
        // The saved last phone is applied after the intent's phone, so when both exist the saved
        // one is what the field shows.
        String lastPhone = Config.getLastPhone(this);
        if (!TextUtils.isEmpty(lastPhone)) {
            et_userPhone.setText(lastPhone);
            et_userPhone.setSelection(et_userPhone.length());
        }
        String tag = getIntent().getStringExtra("tag");
        // Only a tag equal to version, together with an AppVersionInfo extra, triggers the version
        // comparison here.
        if (!TextUtils.isEmpty(tag) && "version".equals(tag)) {
            AppVersionInfo appVersionInfo = (AppVersionInfo) getIntent().getSerializableExtra("AppVersionInfo");
            AppVersionUtils utils = new AppVersionUtils(this, null);
            utils.compareVersions(appVersionInfo);
        }
        initGT();
    }

    @Override
    protected void initData() {
    }

    private void initview() {
        tvPawLogin = (TextView) findViewById(R.id.tv_paw_login);
        et_userPhone = (EditText) findViewById(R.id.et_userPhone);
        et_authCode = (EditText) findViewById(R.id.et_authCode);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_authCodeError = (TextView) findViewById(R.id.tv_authCodeError);
        iv_loginDel = (ImageView) findViewById(R.id.iv_loginDel);
        tv_getAuthCode = (TextView) findViewById(R.id.tv_getAuthCode);
        et_authCode.setOnEditorActionListener(listenerKey);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_loginDel.setOnClickListener(this);
        et_userPhone.addTextChangedListener(this);
        tv_getAuthCode.setOnClickListener(this);
        tvPawLogin.setOnClickListener(this);
        et_authCode.setOnClickListener(this);
        et_userPhone.setOnClickListener(this);
        // A second watcher on the same field; this activity's own onTextChanged only shows or
        // hides the clear button.
        et_userPhone.addTextChangedListener(new PhoneTextWatcher(et_userPhone));
    }

    /**
     * One countdown tick: from 60 the first call sets 59, shows 59S and posts run one second
     * later, which calls back here. When the call that lowered countdown from 1 has shown 0S, the
     * next run finds 0 and sends message 1, which re-enables the button about 60 seconds after the
     * start.
     */
    private void vertifyTime() {
        if (countdown > 0) {
            countdown--;
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created on the activity's thread, so both messages update the button on the UI thread.
     * Message 0 shows the remaining seconds and keeps the button disabled; message 1 restores the
     * button text, enables it and refills countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // countdown was already decremented before this message, so the first tick
                    // reads 59S.
                    tv_getAuthCode.setText(countdown + "S");
                    tv_getAuthCode.setEnabled(false);
                    break;
                case 1:
                    tv_getAuthCode.setEnabled(true);
                    tv_getAuthCode.setText("获取验证码");
                    countdown = 60;
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * All of these are requested together in initView; READ_PHONE_STATE is the only one
     * checkPermission waits for before login.
     */
    private String[] permissions = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };

    TextView.OnEditorActionListener listenerKey = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The code field's next action behaves like tapping login, after
            // FormatUtils.changeKeybroad; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                FormatUtils.changeKeybroad(LoginActivity.this, LoginActivity.this);
                checkPermission();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        // Only the register case sets intent, so only it starts an activity after the switch.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.et_authCode:
                // Tapping either input field hides the inline error.
                tv_authCodeError.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                MobclickAgent.onEvent(this, "register");
                break;
            case R.id.et_userPhone:
                tv_authCodeError.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_loginDel:
                // Emptying the phone also hides the clear button, through onTextChanged.
                et_userPhone.setText("");
                tv_authCodeError.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_getAuthCode:
                String phone = et_userPhone.getText().toString();
                // An empty phone shows the inline error instead of opening the captcha; a passed
                // captcha continues into getAutuCode through the listener set in initGT.
                if (TextUtils.isEmpty(phone)) {
                    tv_authCodeError.setText("请输入手机号");
                    tv_authCodeError.setVisibility(View.VISIBLE);
                } else {
                    gt3GeetestUtils.getGeetest(this);
                    gt3GeetestUtils.setDialogTouch(true);
                    MobclickAgent.onEvent(this, "loginVerificationCode");
                }
                break;
            case R.id.tv_login:
                // Login always goes through the READ_PHONE_STATE check, which calls loginJudge at
                // once or after the permission is granted.
                checkPermission();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * 文字改变前
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 文字改变时
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The clear button is visible only while the phone field has text.
        if (TextUtils.isEmpty(charSequence)) {
            iv_loginDel.setVisibility(View.GONE);
        } else {
            iv_loginDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 文字改变后
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Checks the phone first and then the code, and shows the first missing one in
     * tv_authCodeError. With both present, a non-null Constant.repairConfigBean is searched for an
     * account equal to the phone after FormatUtils.getStrCutSpace. A matching account with a
     * different pwd stops with an error toast. A match with the right pwd and a non-empty repair
     * prefix switches the server address and stops without logging in.
     */
    public void loginJudge() {
        String userPhone = et_userPhone.getText().toString();
        String authCode = et_authCode.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            tv_authCodeError.setText("请输入手机号");
            tv_authCodeError.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(authCode)) {
            tv_authCodeError.setText("请输入验证码");
            tv_authCodeError.setVisibility(View.VISIBLE);
        } else {
            tv_authCodeError.setText("");
            tv_authCodeError.setVisibility(View.INVISIBLE);
            if (Constant.repairConfigBean != null) {

                int len = Constant.repairConfigBean.getAccountConf().size();
                for (int i = 0; i < len; i++) {
                    if (Constant.repairConfigBean.getAccountConf().get(i).getAccount().equals(FormatUtils.getStrCutSpace(userPhone))) {
                        if (!Constant.repairConfigBean.getAccountConf().get(i).getPwd().equals(authCode)) {
                            ToastUtil.showToast(this, "验证码错误！");
                            return;
                        } else {
                            String url = Constant.repairConfigBean.getAccountConf().get(i).getRepairPrefix();
                            if (!TextUtils.isEmpty(url)) {
                                // Drops the last character of the prefix before HttpUrls.init; for
                                // example abc/ becomes abc.
                                url = url.substring(0, url.length() - 1);
                                Log.d("TEST", "切换地址： " + url);
                                HttpUrls.init(url);
                                ToastUtil.showToast(this, "切换地址：" + url + "成功");
                                // Clearing the bean makes the next attempt skip the account search
                                // and log in normally; the code field is emptied for that attempt.
                                Constant.repairConfigBean = null;
                                et_authCode.setText("");
                                return;
                            }
                        }
                    }
                }
                // Reached when no account matched, or when a match had the right pwd but an empty
                // prefix.
                login(userPhone, authCode);
            } else {
                login(userPhone, authCode);
            }
            // These analytics events are sent only on paths that called login, not after an early
            // return.
            MobclickAgent.onEvent(this, "loginVerificationCodeInput");
            MobclickAgent.onEvent(this, "login");
        }
    }

    /**
     * Posted by vertifyTime; each run is one countdown tick.
     */
    @Override
    public void run() {
        vertifyTime();
    }

    /**
     * Shows the progress dialog, posts a Login object to HttpUrls.LOGIN() and handles the reply in
     * the handler built here. processOriginData parses the raw JSON with Gson before
     * onRequestFinish sees it.
     */
    private void login(String cellPhone, String core) {
        Log.d("TAG", "---登录中---");
        RequestHandler<LoadResult<LoginUserModel>> requestHandler = new RequestHandler<LoadResult<LoginUserModel>>() {
            @Override
            public void onRequestFinish(LoadResult<LoginUserModel> data) {
                try {
                    progressDialog.dismiss();
                    if (data.isSuccess()) {
                        // Push is turned on only when isEquipmentId equals 1; any other value,
                        // null included, keeps it off.
                        if (TextUtils.equals(data.getData().getIsEquipmentId(), "1")) {
                            PushManager.getInstance().turnOnPush(LoginActivity.this);
                        } else {
                            PushManager.getInstance().turnOffPush(LoginActivity.this);
                        }
                        tv_authCodeError.setVisibility(View.INVISIBLE);
                        // The user is saved twice: as JSON through Config, and in memory on the
                        // application with isLogin set.
                        Config config = new Config(LoginActivity.this);
                        String userInfo = new Gson().toJson(data.getData());
                        Config.setCommonUserClient(LoginActivity.this, userInfo);
                        LoadPlatFormApplication.instance.setClient(data.getData());
                        LoadPlatFormApplication.instance.isLogin = true;
                        // User type 5 goes to IndexActivity only when worker info exists with
                        // audit state 1, and to GrabOrderActivity otherwise. Other types return
                        // result 1 to the caller on first login instead of opening a screen, and
                        // go to IndexActivity after that. The finish below runs after each of
                        // these branches.
                        if (LoadPlatFormApplication.instance.getClient().getUser().getUserType().equals("5")) {
                            if (LoadPlatFormApplication.instance.getClient().getWorkerInfo() != null) {
                                if (LoadPlatFormApplication.instance.getClient().getWorkerInfo().getAuditState() == 1) {
                                    startActivity(new Intent(LoginActivity.this, IndexActivity.class));
                                } else {
                                    startActivity(new Intent(LoginActivity.this, GrabOrderActivity.class));
                                }
                            } else {
                                startActivity(new Intent(LoginActivity.this, GrabOrderActivity.class));
                            }
                        } else if (config.isFirstLogin()) {
                            setResult(1, null);
                            finish();
                        } else {
                            startActivity(new Intent(LoginActivity.this, IndexActivity.class));
                        }
                        finish();
                    } else {
                        // A failure whose message is exactly 发现新版本 shows nothing inline; any other
                        // failure message appears under the fields.
                        if (!data.getError_message().equals("发现新版本")) {
                            tv_authCodeError.setText(data.getError_message());
                            tv_authCodeError.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, for example from a null data field,
                    // is only printed; the progress dialog was dismissed before it could occur.
                    e.printStackTrace();
                }

            }

            @Override
            public LoadResult<LoginUserModel> processOriginData(JsonData jsonData) {
                Log.d("TAG", jsonData.toString());
                // The anonymous TypeToken subclass keeps the generic LoadResult<LoginUserModel>
                // type so Gson can build the nested model.
                LoadResult<LoginUserModel> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<LoginUserModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // The shared exception handler reports the failure, then the progress dialog is
                // dismissed.
                RequestExceptionHandler handler = new RequestExceptionHandler(LoginActivity.this);
                handler.handlerException(failData);
                progressDialog.dismiss();
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<LoginUserModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.LOGIN());
        Login login = new Login();
        login.phone = FormatUtils.getStrCutSpace(cellPhone);
        login.core = core;
        // An empty push client id is sent as an empty string and recorded in Config through
        // setIsNotClientid.
        String mClientid = PushManager.getInstance().getClientid(getApplicationContext());
        if (TextUtils.isEmpty(mClientid)) {
            mClientid = "";
            new Config(this).setIsNotClientid(true);
        }
        login.pushClientId = mClientid;
        //获取设备ID
        login.equipmentId = FormatUtils.getDeviceId(this);
        // The whole Login object travels as a single post field named byteData.
        requestData.addPostData("byteData", login);
        request.send();
    }

    /**
     * The CompareVersionsFace callback simply closes this screen.
     */
    @Override
    public void handCompareVersionsFace() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the onEvent methods below
        // receive events only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(final SmsMessage msg) {
        // The code is the text before the first comma, then the part after the first full-width
        // colon; for example code：123456,rest gives 123456. A body with no full-width colon before
        // the first comma gives a one-element split, and [1] throws.
        final String code = msg.getDisplayMessageBody().split(",")[0].split("：")[1];
        final OperationDialog operationDialog = new OperationDialog(LoginActivity.this);
        operationDialog.getSubTitle().setGravity(Gravity.CENTER);
        operationDialog.setButtonText("取消", "复制");
        operationDialog.setContext("短信提示", code, "点击复制验证码");
        operationDialog.show();
        // The dialog's OK button copies the extracted code to the clipboard and closes the dialog.
        operationDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", code);
                cm.setPrimaryClip(mClipData);
                operationDialog.dismiss();
            }
        });
    }

    /**
     * Any server message opens ServerUpdateActivity; its error type is only logged.
     */
    public void onEvent(ServerMsgBean bean) {
        Log.d("TEST", "LoginActivity收到消息" + bean.getErrorType());
        startActivity(new Intent(LoginActivity.this, ServerUpdateActivity.class));
    }

    /**
     * Builds the captcha helper with the verify-code and send-message-verify URLs and registers
     * the listener that turns a passed captcha into an SMS request.
     */
    private void initGT() {
        gt3GeetestUtils = new GT3GeetestUtilsBind(this);
        gt3GeetestUtils.gtDologo(HttpUrls.VERIFY_CODE(), HttpUrls.SEND_MESSGE_VERIFY(), null);

        gt3GeetestUtils.setGtListener(new GT3GeetestUtilsBind.GT3Listener() {
            /**
             * 验证完成之后
             */
            @Override
            public void gt3DialogSuccessResult(String result) {
                Log.d("TEST", "result = " + result);
                // An empty result does nothing. Otherwise the captcha is finished and the SMS
                // requested only when the outer success flag, the data object and the inner
                // success flag all hold; every other case closes the captcha.
                if (!TextUtils.isEmpty(result)) {
                    SendMessgeVerifyBean bean = new Gson().fromJson(result, SendMessgeVerifyBean.class);
                    if (bean.getSuccess()) {
                        if (bean.getData() != null) {
                            if (bean.getData().getSuccess()) {
                                gt3GeetestUtils.gt3TestFinish();
                                // Reads the phone field as it is now, not as it was when the
                                // button was tapped, and passes the jyToken from the verify reply.
                                getAutuCode(et_userPhone.getText().toString(), bean.getData().getJyToken());
                            } else {
                                gt3GeetestUtils.gt3TestClose();
                            }
                        } else {
                            gt3GeetestUtils.gt3TestClose();
                        }
                    } else {
                        gt3GeetestUtils.gt3TestClose();
                    }
                }
            }

            /**
             * 验证码加载准备完成
             */
            @Override
            public void gt3DialogReady() {

            }

            /**
             * 二次验证向你的服务器请求
             */
            @Override
            public Map<String, String> gt3SecondResult() {
                Map<String, String> map = new HashMap<>();
                return map;
            }

            /**
             * 是否自定义二次验证
             */
            @Override
            public boolean gtSetIsCustom() {
                return false;
            }

            @Override
            public void gt3DialogOnError(String error) {
                // On a captcha error all pending helper tasks are cancelled.
                gt3GeetestUtils.cancelAllTask();
            }

            @Override
            public void gereg_21() {
            }

            // 自定义api1请求附带的参数
            @Override
            public Map<String, String> captchaApi1() {
                Map<String, String> map = new HashMap<>();
                // Adds the current time in milliseconds as parameter t to the first captcha API
                // request.
                map.put("t", System.currentTimeMillis() + "");
                return map;
            }

            @Override
            public void gt3GetDialogResult(String result) {
                try {
                    JSONObject res_json = new JSONObject(result);
                    Map<String, String> validateParams = new HashMap<>();
                    validateParams.put("geetest_challenge", res_json.getString("geetest_challenge"));
                    validateParams.put("geetest_validate", res_json.getString("geetest_validate"));
                    validateParams.put("geetest_seccode", res_json.getString("geetest_seccode"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void gt3GetDialogResult(boolean status, String result) {
                if (status) {
                    try {
                        JSONObject res_json = new JSONObject(result);

                        Map<String, String> validateParams = new HashMap<>();
                        validateParams.put("geetest_challenge", res_json.getString("geetest_challenge"));
                        validateParams.put("geetest_validate", res_json.getString("geetest_validate"));
                        validateParams.put("geetest_seccode", res_json.getString("geetest_seccode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void gt3CloseDialog() {
                // Shows a retry toast when the captcha dialog closes.
                GT3Toast.show("验证未通过 请重试", getApplicationContext());
            }

            @Override
            public void gt3FirstResult(JSONObject jsonObject) {
            }

            @Override
            public void gt3FirstGo() {
            }

            @Override
            public void gt3CancelDialog() {

            }

            @Override
            public void gt3GeetestStatisticsJson(JSONObject jsonObject) {

            }

            @Override
            public void gt3AjaxResult(String s) {

            }

        });
    }

    /**
     * Sends the phone, actionId login and the captcha's jyToken as query parameters to
     * HttpUrls.SEND_SMS(). On success countdown is refilled to 60 and the first tick runs at once,
     * so the button shows 59S immediately; on failure the server's message is shown as a toast.
     */
    private void getAutuCode(String cellPhone, String jyToken) {
        Log.d("TEST", "获取验证码-----");
        RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> data) {
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    countdown = 60;
                    vertifyTime();
                    ToastUtils.toast(LoginActivity.this, "验证码获取成功！");
                } else {
                    ToastUtils.toast(LoginActivity.this, data.getError_message());
                }
            }

            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("TAG", jsonData.toString());
                LoadResult<Boolean> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(LoginActivity.this);
                handler.handlerException(failData);
                progressDialog.dismiss();
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SEND_SMS());
        requestData.addQueryData("phone", FormatUtils.getStrCutSpace(cellPhone));
        requestData.addQueryData("actionId", "login");
        requestData.addQueryData("jyToken", jyToken);
        request.send();
    }

    /**
     * 检查权限
     */
    public void checkPermission() {
        // With READ_PHONE_STATE granted, login proceeds at once. Otherwise the permission is
        // requested with code 200, and listener resumes loginJudge on a grant.
        if (AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            XLog.d("TEST", "有权限");
            loginJudge();
        } else {
            XLog.d("TEST", "无权限-申请权限");
            AndPermission.with(this).requestCode(200).permission(Manifest.permission.READ_PHONE_STATE).callback(listener).start();
        }
    }

    /**
     * The body that login sends: the phone after getStrCutSpace, the entered code, the push client
     * id (an empty string when there is none) and the device id.
     */
    class Login {
        String phone;
        String core;
        String pushClientId;
        String equipmentId;
    }

    /**
     * Acts only on request code 200 from checkPermission. A grant continues with loginJudge; a
     * denial opens the default settings dialog with request code 400.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 200) {
                loginJudge();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调，用默认的提示语引导到设置页面。
            if (requestCode == 200) {
                AndPermission.defaultSettingDialog(LoginActivity.this, 400)
                        .show();
            }
        }
    };
}
