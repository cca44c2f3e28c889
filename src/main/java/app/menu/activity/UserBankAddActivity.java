package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.AddBankCardMsgBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.JJTHintTitleDialog;
import app.menu.event.ChooseBankBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.AddSpaceTextWatcher;
import app.menu.view.paykeyboard.TradePwdPopUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wintone.smartvision_bankCard.ScanCamera;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBankAddActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_bank_code)
    EditText etBankCode;
    @BindView(R.id.tv_bank)
    TextView tvBank;

    private TradePwdPopUtils pop;
    private CustomProgressDialog progressDialog;

    private int CHOOSER_BANK_CODE = 1000;

    private ChooseBankBean mBankBean;


    private AddSpaceTextWatcher asEditTexts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSER_BANK_CODE && resultCode == RESULT_OK) {
            mBankBean = (ChooseBankBean) data.getSerializableExtra("data");
            if (mBankBean != null) tvBank.setText(mBankBean.getText());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_bank_add;
    }

    @Override
    protected void initView() {
        pop = new TradePwdPopUtils();
        pop.setCallBackTradePwd(callBackTradePwd);
        progressDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        tvTitle.setText("添加银行卡");
        String userName = LoadPlatFormApplication.instance.getClient().getUser().getName();
        tvName.setText("持卡人：" + userName);


        asEditTexts = new AddSpaceTextWatcher(etBankCode,48);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(AddBankCardMsgBean bankCardMsgBean) {
        asEditTexts.setText(bankCardMsgBean.getBankCardNumber());
    }


    @OnClick({R.id.iv_back, R.id.lay_choose_bank, R.id.tv_ok,R.id.iv_scan,R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                JJTHintTitleDialog hintTitleDialog = new JJTHintTitleDialog(mContext, "持卡说明",
                        "为保认证账户资金安全，只能绑定认证用户本人的银行卡", "朕知道了");
                hintTitleDialog.show();
                break;
            case R.id.iv_scan:
                startActivity(new Intent(mContext, ScanCamera.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_choose_bank:

                startActivityForResult(new Intent(mContext, ChooseBankActivity.class), CHOOSER_BANK_CODE);
                break;

            case R.id.tv_ok:
                if (TextUtils.isEmpty(etBankCode.getText().toString())) {
                    ToastUtils.toast(mContext, "卡号不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(tvBank.getText().toString())) {
                    ToastUtils.toast(mContext, "请选择银行类型！");
                    return;
                }

                pop.showPopWindow(mContext, UserBankAddActivity.this, "", ivBack);
                break;
        }
    }


    private String payPassword = "";

    TradePwdPopUtils.CallBackTradePwd callBackTradePwd = new TradePwdPopUtils.CallBackTradePwd() {
        @Override
        public void callBaceTradePwd(String pwd) {
            payPassword = pwd;
            checkPsd(payPassword);
        }

        @Override
        public void forgetPassword() {
            pop.removeAll();
            pop.dismissPopWindow();
            startActivity(new Intent(mContext, SetWalletPasswordVerificationActivity.class));
        }
    };


    //添加银行卡
    private void addBean(String cardNo, String bankTypeCode) {
        Log.d("TEST", "添加银行卡");
        RequestHandler<LoadResult<Object>> handler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    ToastUtils.toast(mContext, "操作成功！");
                    finish();
                } else {
                    ToastUtils.toast(mContext, data.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData data) {
                Log.d("TAG", data.toString());
                return new Gson().fromJson(data.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(mContext);
                exceptionHandler.handlerException(failData);
                progressDialog.dismiss();
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ADD_BAKN());
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", FormatUtils.getStrCutSpace(cardNo).replaceAll("\\u0000", ""));
        map.put("bankTypeCode", bankTypeCode);
        requestData.addPostData("byteData", map);
        request.send();
    }


    //密码验证
    private void checkPsd(String payPassword) {
        Log.d("TEST", "密码验证");
        RequestHandler<LoadResult<Object>> handler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                progressDialog.dismiss();
                pop.removeAll();

                if (data.isSuccess()) {
                    pop.dismissPopWindow();
                    addBean(etBankCode.getText().toString(), mBankBean.getValue());
                } else {
                    ToastUtils.toast(mContext, data.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData data) {
                Log.d("TAG", data.toString());
                return new Gson().fromJson(data.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(mContext);
                exceptionHandler.handlerException(failData);
                progressDialog.dismiss();
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.PAY_PSD_VERIFICATION());
        Map<String, String> map = new HashMap<>();
        map.put("password", payPassword);
        requestData.addPostData("byteData", map);
        request.send();
    }
}
