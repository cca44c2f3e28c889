/*
 * Shows one bank card passed in through the launching Intent and lets the user make it the default
 * card or delete it. initView reads the card into bankBean, and the click handlers and checkPsd
 * rely on that field. Deleting takes several steps: the confirm dialog opens the trade password
 * popup, the popup's callback sends checkPsd, and only a successful check sends deleteBank, which
 * closes the screen when it succeeds. Each request shows the shared progressDialog and dismisses
 * it on both finish and failure.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.UserBankBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.paykeyboard.TradePwdPopUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBankDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.tv_default)
    TextView tvDefault;

    @BindView(R.id.tv_right)
    TextView tvRight;
    private TradePwdPopUtils pop;
    private CustomProgressDialog progressDialog;

    /**
     * The card read from the "data" extra in initView; its id, default flag, card number and bank
     * type code drive both the display and the requests.
     */
    private UserBankBean bankBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_bank_details;
    }

    @Override
    protected void initView() {
        pop = new TradePwdPopUtils();
        pop.setCallBackTradePwd(callBackTradePwd);

        // The rest of initView and the click handlers dereference this value without a null check,
        // so the launcher has to supply a UserBankBean under "data".
        bankBean = (UserBankBean) getIntent().getSerializableExtra("data");

        progressDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        tvTitle.setText("银行卡详情");
        tvRight.setText("删除");
        tvRight.setVisibility(View.VISIBLE);

        // Applies the not-default style first and switches to the highlighted style only when
        // isDefault is 1, so any other value shows the card as not default.
        tvDefault.setBackgroundResource(R.drawable.bg_voice_down1);
        tvDefault.setTextColor(ContextCompat.getColor(mContext, R.color.text_333));
        if (bankBean.getIsDefault() == 1) {//默认
            tvDefault.setBackgroundResource(R.drawable.layout_quit_btn);
            tvDefault.setTextColor(ContextCompat.getColor(mContext, R.color.orange_bg));
        }
        tvBankName.setText(FormatUtils.getBankName(bankBean.getBankTypeCode()));

        // Masking keeps only the first and last four characters. For example, "6222021234567890"
        // becomes "6222      ****      ****      7890". A null, empty or shorter-than-4 number
        // leaves both ends empty, and a 4-character number shows the same four digits at each end.
        String cardNo = "";
        if (!TextUtils.isEmpty(bankBean.getCardNo()) && bankBean.getCardNo().length() >= 4)
            cardNo = bankBean.getCardNo().substring(0, 4);

        String cardNo1 = "";
        if (!TextUtils.isEmpty(bankBean.getCardNo()) && bankBean.getCardNo().length() >= 4)
            cardNo1 = bankBean.getCardNo().substring(bankBean.getCardNo().length() - 4, bankBean.getCardNo().length());

        tvBankNo.setText(cardNo + "      ****      ****      " + cardNo1);
        ivLogo.setImageResource(FormatUtils.getBankIocn(bankBean.getBankTypeCode()));
        layout.setBackgroundResource(FormatUtils.getBankBg(bankBean.getBankTypeCode()));
        tvBankType.setBackgroundResource(FormatUtils.getBankTypeColor(bankBean.getBankTypeCode()));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_default, R.id.tv_right})
    public void onViewClicked(View view) {
        // Returns early on a rapid repeat tap, so one gesture cannot start two dialogs or two
        // requests.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_default://设为默认
                // Sends the request only when the card is not already the default; tapping a
                // default card does nothing.
                if (bankBean.getIsDefault() != 1) setDefaultBank(bankBean.getId());//设为默认
                break;
            case R.id.tv_right://删除
                final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "是否删除该张银行卡", "");
                confirmDialog.show();
                confirmDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // Deletion continues only through callBackTradePwd once the user enters a
                        // password in this popup.
                        pop.showPopWindow(mContext, UserBankDetailsActivity.this, "", ivBack);
                    }
                });
                break;

            case R.id.iv_back:
                finish();
                break;


        }
    }

    /**
     * Keeps the last password entered in the popup; checkPsd receives it as a parameter with the
     * same name.
     */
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

    //设为默认
    private void setDefaultBank(String bankId) {
        Log.d("TEST", "设置默认银行卡");
        RequestHandler<LoadResult<Object>> handler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                // Success changes only the button style to the default look; bankBean keeps its
                // old isDefault value.
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    ToastUtils.toast(mContext, "操作成功！");
                    tvDefault.setBackgroundResource(R.drawable.layout_quit_btn);
                    tvDefault.setTextColor(ContextCompat.getColor(mContext, R.color.orange_bg));
                } else {
                    ToastUtils.toast(mContext, data.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData data) {
                Log.d("TAG", data.toString());
                // Gson needs the TypeToken subclass to keep the generic LoadResult<Object> type at
                // runtime; passing LoadResult.class alone would lose it.
                return new Gson().fromJson(data.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Hands the failure to the shared exception handler, then hides the progress
                // dialog, and leaves the button style unchanged.
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(mContext);
                exceptionHandler.handlerException(failData);
                progressDialog.dismiss();
            }
        };
        progressDialog.show();
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SET_DEFAULT_BANK());
        // The bank id is posted as "bankId" inside the "byteData" map; deleteBank uses the key
        // "id" instead.
        Map<String, String> map = new HashMap<>();
        map.put("bankId", bankId);
        requestData.addPostData("byteData", map);
        request.send();
    }


    //删除银行卡
    private void deleteBank(String bankId) {
        Log.d("TEST", "设置默认银行卡");
        RequestHandler<LoadResult<Object>> handler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    ToastUtils.toast(mContext, "操作成功！");
                    // Closes the details screen once the server confirms the card is gone, since
                    // the card it shows no longer exists.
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
        requestData.setRequestUrl(HttpUrls.DELETE_BANK());
        Map<String, String> map = new HashMap<>();
        // The same card id that setDefaultBank posts as "bankId" goes here under the key "id".
        map.put("id", bankId);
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
                // The popup's entered state is cleared whether the check passes or fails; the
                // popup is dismissed only on success, so after a failure the user can try again.
                pop.removeAll();

                if (data.isSuccess()) {
                    pop.dismissPopWindow();
                    // Deletion runs only after the server accepts the password, and it uses the id
                    // of the card shown on this screen.
                    deleteBank(bankBean.getId());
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
