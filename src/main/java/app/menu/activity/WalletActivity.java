/*
 * Shows the wallet screen with its title and links to the balance and bank-card screens, and asks
 * the server each time the screen resumes whether a wallet password has been set. checkPayPassword
 * builds a request handler. Its processOriginData parses the raw JSON with Gson into a LoadResult,
 * and onRequestFinish then reads the success flag and the isPassword value. A successful answer
 * with isPassword other than 1 opens a dialog that leads to the password setup screen. A failed
 * result shows the server's error message, and a failed request goes to RequestExceptionHandler.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.OperationDialog;
import app.menu.event.CheckPayPasswordBean;
import app.menu.model.LoadResult;
import app.menu.model.WalletBaseInfo;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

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
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;

    public WalletBaseInfo walletBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的钱包");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs here rather than in onCreate, so it repeats whenever the screen comes
        // back to the front. After the user returns from the setup screen, the prompt appears
        // again only if the server still reports no password.
        checkPayPassword();
    }

    /**
     * Routes taps by view id: back closes the screen, and balance and bank card each start their
     * own activity.
     */
    @OnClick({2131755515, 2131755517, 2131755518, 2131755519, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_balance:
                startActivity(new Intent(WalletActivity.this, WalletBalanceActivity.class));
                break;
            case R.id.tv_bank_card:
                startActivity(new Intent(WalletActivity.this, UserBankActivity.class).putExtra("isChooseUserBank", false));
                break;
            case R.id.tv_bill:
                break;
        }
    }

    /**
     * 检查是否已设置钱包密码
     */
    public void checkPayPassword() {
        final RequestHandler<LoadResult<CheckPayPasswordBean>> requestHandler = new RequestHandler<LoadResult<CheckPayPasswordBean>>() {
            @Override
            public void onRequestFinish(LoadResult<CheckPayPasswordBean> datas) {
                if (datas.isSuccess()) {
                    // Any value other than 1, whether 0 or some other code, counts as no password
                    // set and triggers the prompt.
                    if (datas.getData().getIsPassword() != 1) {
                        final OperationDialog operationDialog = new OperationDialog(mContext);
                        operationDialog.setContext("亲爱的师傅：",
                                "为了您的帐户安全，请前去设置您的“钱包密码”用于提取劳务费使用。", null);
                        operationDialog.isShowChoose(false);
                        operationDialog.setContextGravity(Gravity.CENTER);
                        operationDialog.setButtonText("稍后设置", "立即设置");
                        operationDialog.show();
                        // Only the OK button gets a listener here. The listener closes the dialog
                        // before starting the setup screen with isFirstSet set to true.
                        operationDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                operationDialog.dismiss();
                                startActivity(new Intent(WalletActivity.this, SetWalletPasswordVerificationActivity.class)
                                        .putExtra("isFirstSet", true));
                            }
                        });
                    }
                } else {
                    ToastUtils.toast(mContext, datas.getError_message());
                }
            }

            @Override
            public LoadResult<CheckPayPasswordBean> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "检查是否设置支付密码" + jsonData.toString());
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // LoadResult holding a CheckPayPasswordBean rather than a raw map.
                LoadResult<CheckPayPasswordBean> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<CheckPayPasswordBean>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A new handler is created for each failure and handed the activity context so it
                // can report the problem on this screen.
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(mContext);
                exceptionHandler.handlerException(failData);// 请求异常处理
            }
        };
        SimpleRequest<LoadResult<CheckPayPasswordBean>> simpleRequest
                = new SimpleRequest<LoadResult<CheckPayPasswordBean>>(requestHandler);
        RequestData requestData = simpleRequest.getRequestData();
        // Only the URL is set on the request data before send; no parameters are added.
        requestData.setRequestUrl(HttpUrls.WALLET_VALIDATION());
        simpleRequest.send();
    }
}
