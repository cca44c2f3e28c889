/*
 * Phone-number registration screen: the user enters a number, passes a Geetest challenge to get an
 * SMS code, then submits the number and code to create an account. Tapping the get-code button
 * opens the Geetest dialog. When the dialog's success callback sees the server confirm the check,
 * getAutuCode sends the SMS request with the returned token, and on success a 60-second countdown
 * runs through run, vertifyTime and handler. Tapping register checks the fields and the agreement
 * flag, then postRegister posts the number, code, push client id and device id. On success it
 * stores the user and opens the next screen. progressDialog is shared by both requests: shown
 * before each send and dismissed in every finish and fail path.
 */
package app.menu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.SendMessgeVerifyBean;
import app.menu.model.LoadResult;
import app.menu.model.LoginUserModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.Config;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.PhoneTextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.geetest.gt3unbindsdk.Bind.GT3Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements Runnable so the activity itself can be posted to handler as the countdown tick.
 * Implements TextWatcher so it can drive the clear button's visibility from the phone field.
 */
public class RegisterActivity extends BaseActivity implements Runnable,TextWatcher {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lay_right)
    LinearLayout layRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.lay_title)
    RelativeLayout layTitle;
    @BindView(R.id.iv_right_img)
    ImageView ivRightImg;
    @BindView(R.id.cb_isAgree)
    CheckBox cbIsAgree;
    /**
     * Looked up again with findViewById in initView alongside the ButterKnife-bound fields, so
     * both names refer to the same views; the click and request code reads these underscore
     * versions.
     */
    private EditText et_phone;
    private EditText et_authCode;
    private ImageView iv_del;
    @BindView(R.id.tv_getAuthCode)
    TextView tvGetAuthCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private TextView tv_getAuthCode;
    private Context context;
    /**
     * Created during field initialisation on the UI thread, so its messages run on the main
     * thread, where views may be touched. Message 0 shows the remaining seconds and message 1
     * restores the get-code button; vertifyTime chooses which to send.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv_getAuthCode.setText(countdown + "S");
                    break;
                case 1:
                    tv_getAuthCode.setEnabled(true);
                    tv_getAuthCode.setText("获取验证码");
                    break;
            }
        }
    };
    private CustomProgressDialog progressDialog;
    /**
     * Seconds left before the get-code button is usable again; set to 60 on a successful SMS
     * request and decremented once per tick by vertifyTime.
     */
    private int countdown;
    private ProgressDialog progress;
    private GT3GeetestUtilsBind gt3GeetestUtils;
    /**
     * Flipped on each click of cb_isAgree and forced true when the agreement screen returns
     * RESULT_OK; the register path reads this flag, not the checkbox's isChecked().
     */
    private boolean validateActive = true;//协议是否打勾


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        tvTitle.setText("注册");
        tvRight.setText("登录");
        tvRight.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);
        // Called before context is assigned, which is fine here because initGT passes
        // RegisterActivity.this directly.
        initGT();

        context = RegisterActivity.this;
        progressDialog = new CustomProgressDialog(context, "正在加载中", R.anim.frame);

        tvRegister = (TextView) findViewById(R.id.tv_register);
        tv_getAuthCode = (TextView) findViewById(R.id.tv_getAuthCode);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_authCode = (EditText) findViewById(R.id.et_authCode);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        cbIsAgree = (CheckBox) findViewById(R.id.cb_isAgree);
        tvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);

        // Two watchers run on the phone field: this activity toggles iv_del, and PhoneTextWatcher
        // handles formatting of the number.
        et_phone.addTextChangedListener(this);
        cbIsAgree.addTextChangedListener(this);
        et_phone.addTextChangedListener(new PhoneTextWatcher(et_phone));

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the startActivityForResult call for UserAgreementActivity in
        // onViewClicked; any other result, including back-out, leaves the flag and checkbox
        // unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            validateActive = true;
            cbIsAgree.setChecked(true);
            Log.d("TEST", "用户协议回调同意并继续");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the registerBack analytics event only when the screen is closed with an empty phone
        // field.
        if (TextUtils.isEmpty(et_phone.getText().toString())){
            MobclickAgent.onEvent(this, "registerBack");
        }
    }


    /**
     * Register first checks, in order, for an empty number, a number shorter than 13 characters,
     * an empty code and the agreement flag. The first one that fails shows a toast and stops the
     * flow.
     */
    @OnClick({R.id.iv_back, R.id.tv_getAuthCode, R.id.tv_register, R.id.iv_del, R.id.cb_isAgree, R.id.tv_user_agreement,R.id.lay_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.toast(this, "请输入电话号码！");
                }else {
                    // The length test runs on the raw field text, so any characters the attached
                    // formatting watcher inserts count toward the 13; the stripped number is only
                    // produced later, inside the request methods.
                    if (et_phone.getText().toString().length() < 13) {
                        ToastUtils.toast(context, "请输入正确的手机号码").show();
                    }else {
                        if (TextUtils.isEmpty(et_authCode.getText().toString())) {
                            ToastUtils.toast(this, "请输入验证码！");
                        } else if (!validateActive) {
                            ToastUtils.toast(this, "请先同意用户协议！");
                        } else {
                            // Disabled until the request finishes or fails, both of which
                            // re-enable it, so repeated taps cannot send duplicate registrations.
                            tvRegister.setEnabled(false);
                            postRegister(et_phone.getText().toString(), et_authCode.getText().toString());
                            MobclickAgent.onEvent(this, "RegisterVerificationCodeInput");
                        }
                    }
                }
                break;
            case R.id.tv_getAuthCode:
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.toast(this, "请输入电话号码！");
                } else {
                    if (et_phone.getText().toString().length() < 13) {
                        ToastUtils.toast(context, "请输入正确的手机号码").show();
                    }else {
                        MobclickAgent.onEvent(this, "registerVerificationCode");
                        // Does not request the SMS itself; the code is only sent from
                        // gt3DialogSuccessResult after the Geetest server check succeeds.
                        gt3GeetestUtils.getGeetest(RegisterActivity.this);
                        gt3GeetestUtils.setDialogTouch(true);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del:
                et_phone.setText("");
                break;
            case R.id.cb_isAgree:
                validateActive = !validateActive;
                break;
            case R.id.tv_user_agreement:
                // The result comes back to onActivityResult with request code 1000.
                startActivityForResult(new Intent(this, UserAgreementActivity.class),1000);
                break;
            case R.id.lay_right:
                finish();
                break;
        }
    }

    /**
     * One countdown tick: while seconds remain it decrements, posts message 0 and reschedules
     * itself through run one second later. For example, starting at 60 the first call shows 59S
     * immediately, the sixtieth call one second per step later shows 0S, and the next call, at 60
     * seconds, sends message 1 to restore the button.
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

    @Override
    public void run() {
        vertifyTime();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon whenever the watched text is non-empty and hides it when the field
        // is cleared, including after iv_del sets it to "".
        if (s.length() != 0) {
            iv_del.setVisibility(View.VISIBLE);
        }else {
            iv_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Body of the register POST. Its field names, including core for the SMS code, are the keys
     * the request is built from.
     */
    class Register {
        String phone;
        String core;
        String pushClientId;
        String equipmentId;
    }

    /**
     * 提交注册
     *
     * @param phone
     * @param core
     */
    private void postRegister(String phone, String core) {
        Log.d("TAG", "--- 注册 ---");
        // Callback chain: processOriginData parses the raw JSON into LoadResult, then
        // onRequestFinish receives that object; onRequestFail handles transport or server failures
        // instead.
        RequestHandler<LoadResult<LoginUserModel>> requestHandler =
                new RequestHandler<LoadResult<LoginUserModel>>() {
                    @Override
                    public void onRequestFinish(LoadResult<LoginUserModel> data) {
                        progressDialog.dismiss();
                        tvRegister.setEnabled(true);
                        if (data.isSuccess()) {
                            Log.d("TEST", "注册成功");
                            // The user is saved both as JSON through Config and in the application
                            // singleton, with isLogin set, before navigating, so the next screen
                            // can read the logged-in client.
                            String userInfo = new Gson().toJson(data.getData());
                            Config.setCommonUserClient(RegisterActivity.this, userInfo);
                            LoadPlatFormApplication.instance.setClient(data.getData());
                            LoadPlatFormApplication.instance.isLogin = true;
                            // userType "5" goes to GrabOrderActivity with GoToType 1; every other
                            // type goes to IndexActivity. The register screen is finished in both
                            // cases.
                            if (LoadPlatFormApplication.instance.getClient().getUser().getUserType().equals("5")) {
                                startActivity(new Intent(RegisterActivity.this, GrabOrderActivity.class).putExtra("GoToType", 1));
                            } else {
                                startActivity(new Intent(RegisterActivity.this, IndexActivity.class));
                            }
                            finish();

                        } else {
                            ToastUtils.toast(context, data.getError_message());
                        }
                    }

                    @Override
                    public LoadResult<LoginUserModel> processOriginData(JsonData jsonData) {
                        Log.d("TEST", jsonData.toString());
                        LoadResult<LoginUserModel> data;
                        // The TypeToken keeps the generic LoginUserModel parameter, so Gson builds
                        // typed data instead of generic maps.
                        data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<LoginUserModel>>() {
                        }.getType());
                        return data;
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        // Failures are passed to the shared exception handler for user-facing
                        // reporting; the dialog and register button are then reset the same way as
                        // on success.
                        RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(RegisterActivity.this);
                        requestExceptionHandler.handlerException(failData);
                        progressDialog.dismiss();
                        tvRegister.setEnabled(true);
                    }
                };
        progressDialog.show();

        SimpleRequest<LoadResult<LoginUserModel>> request = new SimpleRequest<LoadResult<LoginUserModel>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.REGISTER());

        Register register = new Register();
        // Phone goes through getStrCutSpace before sending, while the length check above used the
        // unstripped text.
        register.phone = FormatUtils.getStrCutSpace(phone);
        register.core = core;
        // The push client id and device id are sent with the registration so the server can link
        // the new account to this device.
        register.pushClientId = PushManager.getInstance().getClientid(getApplicationContext());
        register.equipmentId = FormatUtils.getDeviceId(this);
        // The whole Register object is posted under the single key byteData.
        requestData.addPostData("byteData", register);
        request.send();
    }
    /**
     * 初始化极验证码Dialog
     */
    private void initGT() {
        // Configures Geetest with the captcha URL and the server-side verify URL. From then on,
        // tapping get-code only calls getGeetest, and the outcome arrives in the listener
        // callbacks below.
        gt3GeetestUtils = new GT3GeetestUtilsBind(RegisterActivity.this);
        gt3GeetestUtils.gtDologo(HttpUrls.VERIFY_CODE(), HttpUrls.SEND_MESSGE_VERIFY(), null);
        gt3GeetestUtils.setGtListener(new GT3GeetestUtilsBind.GT3Listener() {
            @Override
            public void gt3CloseDialog() {
                // Called when the challenge dialog is closed without passing; the user is told to
                // retry and the SMS is not requested.
                GT3Toast.show("验证未通过 请重试", getApplicationContext());
            }

            @Override
            public void gt3CancelDialog() {

            }

            @Override
            public void gt3DialogReady() {

            }

            @Override
            public void gt3FirstGo() {

            }

            @Override
            public void gt3FirstResult(JSONObject jsonObject) {

            }

            @Override
            public Map<String, String> captchaApi1() {
                Map<String, String> map = new HashMap<>();
                // Adds the current time in milliseconds as parameter t on the first captcha call.
                map.put("t", System.currentTimeMillis() + "");
                return map;
            }

            @Override
            public boolean gtSetIsCustom() {

                return false;
            }

            @Override
            public void gt3GetDialogResult(String result) {
                try {
                    // Reads the three geetest_* fields from the dialog result into a local map; a
                    // missing field throws JSONException, which is caught and printed.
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
            public void gereg_21() {

            }

            @Override
            public void gt3GeetestStatisticsJson(JSONObject jsonObject) {

            }

            @Override
            public Map<String, String> gt3SecondResult() {
                Map<String, String> map = new HashMap<>();
                return map;
            }

            @Override
            public void gt3DialogSuccessResult(String result) {
                Log.d("TEST", "result = " + result);
                // Parses the verify-URL response as SendMessgeVerifyBean. The SMS request is sent
                // only when the outer success flag, a non-null data object and its inner success
                // flag all hold; any other case closes the Geetest dialog as failed. An empty
                // result does neither.
                if (!TextUtils.isEmpty(result)) {
                    SendMessgeVerifyBean verifyBean = new Gson().fromJson(result, SendMessgeVerifyBean.class);
                    if (verifyBean.getSuccess()) {
                        if (verifyBean.getData() != null) {
                            // The jyToken returned by the server's check is passed to the SMS
                            // request.
                            if (verifyBean.getData().getSuccess()) {
                                //服务器端返回验证成功
                                gt3GeetestUtils.gt3TestFinish();
                                //获取验证码
                                getAutuCode(et_phone.getText().toString(), verifyBean.getData().getJyToken());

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

            @Override
            public void gt3AjaxResult(String result) {

            }

            @Override
            public void gt3DialogOnError(String error) {
                // On a Geetest error, all pending tasks of the utility are cancelled.
                gt3GeetestUtils.cancelAllTask();
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getAutuCode(String phone, String jyToken) {
        Log.d("TEST", "获取验证码-----");
        RequestHandler<LoadResult<Boolean>> requestHandler =
                new RequestHandler<LoadResult<Boolean>>() {
                    @Override
                    public void onRequestFinish(LoadResult<Boolean> data) {
                        progressDialog.dismiss();
                        if (data.isSuccess()) {
                            tv_getAuthCode.setEnabled(false);
                            // Reset to 60 on every success; vertifyTime is called directly here,
                            // so the first tick and 59S appear at once rather than after a second.
                            countdown = 60;
                            vertifyTime();
                            ToastUtils.toast(RegisterActivity.this, "验证码获取成功！");
                        } else {
                            ToastUtils.toast(RegisterActivity.this, data.getError_message());
                        }
                    }

                    @Override
                    public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                        Log.d("TAG", jsonData.toString());
                        LoadResult<Boolean> data;
                        data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>() {
                        }.getType());
                        return data;
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(RegisterActivity.this);
                        requestExceptionHandler.handlerException(failData);
                        progressDialog.dismiss();
                    }
                };
        progressDialog.show();

        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<LoadResult<Boolean>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SEND_SMS());

        // Unlike registration, these values go as query parameters, with the number stripped by
        // getStrCutSpace.
        requestData.addQueryData("phone", FormatUtils.getStrCutSpace(phone));
        requestData.addQueryData("actionId", "register");
        requestData.addQueryData("jyToken", jyToken);
        request.send();
    }

    /**
     * 页面发起时
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so MobclickAgent can record the time spent on this screen.
        MobclickAgent.onResume(this);
    }

    /**
     * 页面中断时
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
