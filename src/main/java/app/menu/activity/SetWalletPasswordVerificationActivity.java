/*
 * Runs the SMS check that comes before setting a wallet password. The logged-in user's phone is
 * read from the application client in initView, masked for display, and used for both requests.
 * Tapping the get-code button sends a code and starts a one-second countdown driven by a Handler.
 * Submitting a code of six or more characters checks it with the server, and on success the key
 * from the reply and the isFirstSet flag go to SetWalletPasswordActivity before this screen
 * closes. Both flows share the get-code button's enabled state, which failures or the end of the
 * countdown restore.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.event.CheckVerificationCodeBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

/**
 * 验证码验证界面
 */
public class SetWalletPasswordVerificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lay_navigation)
    LinearLayout layNavigation;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;

    /**
     * Read from the launching intent and false by default. When false the navigation layout is
     * made visible, when true the right-hand cancel text is, and the value is forwarded unchanged
     * to the next screen.
     */
    private boolean isFirstSet=false;
    /**
     * Seconds left before another code may be requested. It is reset to 60 on each successful send
     * and counted down by vertifyTime.
     */
    private int countdown=60;
    private CustomProgressDialog progressDialog;
    /**
     * Stays empty until initView loads it from the logged-in user. Both requests send this value,
     * never anything the user types.
     */
    private String phone="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wallet_password_verification;
    }

    @Override
    protected void initView() {
        progressDialog=new CustomProgressDialog(this,"加载中",R.anim.frame);
        isFirstSet=getIntent().getBooleanExtra("isFirstSet",false);
        tvTitle.setText("设置钱包密码");
        tvRight.setText("取消");
        phone= LoadPlatFormApplication.instance.getClient().getUser().getPhone();
        // Masking needs at least 11 characters, so a shorter or empty number leaves the phone view
        // as laid out. For example 12345678901 becomes "123 **** 8901": the first three
        // characters, then characters 7 to 10.
        if (!TextUtils.isEmpty(phone)&&phone.length()>=11){
            String showPhone=phone.substring(0,3)+" **** "+phone.substring(7,11);
            tvPhone.setText(showPhone);
        }
        if (!isFirstSet){
            layNavigation.setVisibility(View.VISIBLE);
        }else {
            tvRight.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }
    /**
     * 发送验证码
     * @param cellPhone
     */
    private void getAutuCode(String cellPhone){
        Log.d("TEST","获取验证码-----");
        // On success the countdown starts and keeps the button disabled. On a server error or a
        // failed request the button is re-enabled at once so the user can retry.
        RequestHandler<LoadResult<Boolean>> requestHandler=new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> data) {
                progressDialog.dismiss();
                if (data.isSuccess()){
                    // Reset before each countdown so a later successful send starts again from 60
                    // and not from 0, where the previous run stopped.
                    countdown=60;
                    vertifyTime();
                    ToastUtils.toast(mContext,"验证码获取成功！");
                }else {
                    tvGetAuthCode.setEnabled(true);
                    ToastUtils.toast(mContext,data.getError_message());

                }
            }

            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("TAG", jsonData.toString());
                Gson gson = new Gson();
                // The TypeToken keeps the generic argument, so Gson fills LoadResult with a
                // Boolean payload rather than an untyped value.
                LoadResult<Boolean> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>(){}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler requestExceptionHandler=new RequestExceptionHandler(mContext);
                requestExceptionHandler.handlerException(failData);
                progressDialog.dismiss();
                tvGetAuthCode.setEnabled(true);
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<Boolean>> request=new SimpleRequest<>(requestHandler);
        RequestData requestData=request.getRequestData();
        requestData.setRequestUrl(HttpUrls.WALLET_SEND_SMS());
        // The phone goes through FormatUtils.getStrCutSpace before it is sent.
        requestData.addQueryData("phone", FormatUtils.getStrCutSpace(cellPhone));
        requestData.addQueryData("actionId","walletPasswordReset");
        request.send();
    }
    /**
     * 检查验证码
     * @param cellPhone,code
     */
    private void checkVerificationCode(String cellPhone,String code){
        Log.d("TEST","检查验证码-----");
        // On success this hands the server's key to the password screen and finishes, so Back does
        // not return here. On rejection it re-enables the get-code button that submit disabled.
        RequestHandler<LoadResult<CheckVerificationCodeBean>> requestHandler=new RequestHandler<LoadResult<CheckVerificationCodeBean>>() {
            @Override
            public void onRequestFinish(LoadResult<CheckVerificationCodeBean> data) {
                progressDialog.dismiss();
                if (data.isSuccess()){
                    //验证成功
                    ToastUtils.toast(mContext,"验证成功！");
                    // The success reply must carry a non-null data object, because its key is read
                    // directly.
                    startActivity(new Intent(mContext,SetWalletPasswordActivity.class).putExtra("isFirstSet",isFirstSet).putExtra("key",data.getData().getKey()));
                    finish();
                }else {
                    tvGetAuthCode.setEnabled(true);
                    ToastUtils.toast(mContext,data.getError_message());

                }
            }

            @Override
            public LoadResult<CheckVerificationCodeBean> processOriginData(JsonData jsonData) {
                Log.d("TAG", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<CheckVerificationCodeBean> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<CheckVerificationCodeBean>>(){}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler requestExceptionHandler=new RequestExceptionHandler(mContext);
                requestExceptionHandler.handlerException(failData);
                progressDialog.dismiss();
                tvGetAuthCode.setEnabled(true);
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<CheckVerificationCodeBean>> request=new SimpleRequest<>(requestHandler);
        RequestData requestData=request.getRequestData();
        requestData.setRequestUrl(HttpUrls.WALLET_CHECK_VALIDATION());
        requestData.addQueryData("phone", FormatUtils.getStrCutSpace(cellPhone));
        requestData.addQueryData("code",code);
        request.send();
    }
    /**
     * 获取验证码倒计时
     */
    private void vertifyTime(){
        // Each call shows the new value and reschedules itself one second later. From 60 the label
        // reads 59S, 58S and so on down to 0S. The call after 0S sends message 1, so the button
        // comes back about 60 seconds after the send.
        if (countdown>0){
            countdown--;
            handler.sendEmptyMessage(0);
            handler.postDelayed(runnable,1000);
        }else {
            handler.sendEmptyMessage(1);
        }
    }
    /**
     * Re-enters vertifyTime on each tick. It is posted on the same handler as the label messages,
     * so ticks and updates run in order on one looper.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            vertifyTime();
        }
    };
    //倒计时
    private Handler handler =new Handler() {
        // Message 0 shows the remaining seconds. Message 1 ends the countdown by re-enabling the
        // button and restoring its label, and any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tvGetAuthCode.setText(countdown+"S");
                    break;
                case 1:
                    tvGetAuthCode.setEnabled(true);
                    tvGetAuthCode.setText("获取验证码");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * ButterKnife binds this single handler to the back icon, the cancel text, submit and
     * get-code.
     */
    @OnClick({R.id.iv_back, R.id.tv_right,R.id.tv_sumbit,R.id.tv_get_auth_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon asks for confirmation first. Only the OK listener, on the button
                // labelled 是, closes the screen.
                HintConfirmDialog dialog=new HintConfirmDialog(mContext,"是否退出钱包密码设置？");
                dialog.setButtonText("否","是");
                dialog.show();
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case R.id.tv_sumbit:
                if(TextUtils.isEmpty(etAuthCode.getText().toString())){
                    ToastUtils.toast(mContext,"请输入验证码");
                }else if (etAuthCode.getText().toString().length()<6){
                    ToastUtils.toast(mContext,"请输入正确的验证码");
                }else {
                    // Sending a new code is blocked while the check runs. It is re-enabled when
                    // the server rejects the code or the request fails.
                    tvGetAuthCode.setEnabled(false);
                    checkVerificationCode(phone,etAuthCode.getText().toString());

                }
                break;
            case R.id.tv_get_auth_code:
                // Disabled to stop repeated sends. It comes back on when the server rejects the
                // request, the request fails, or when the countdown ends.
                tvGetAuthCode.setEnabled(false);
                getAutuCode(phone);
                break;
            case R.id.tv_right:
                // Cancel closes the screen without the confirmation that the back icon asks for.
                finish();
                break;
        }
    }
}
