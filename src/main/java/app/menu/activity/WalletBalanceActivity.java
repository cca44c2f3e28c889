package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.utils.ClickUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 钱包余额：显示可提现余额，"提现"进入 WithdrawalsActivity。
 * 余额由打开者通过 extra "balance"（字符串，单位元）传入，没有传时显示 0.00
 * （服务端目前没有余额接口）。
 */
public class WalletBalanceActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_withdrawals)
    TextView tvWithdrawals;

    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_balance;
    }

    @Override
    protected void initView() {
        tvTitle.setText("余额");
    }

    @Override
    protected void initData() {
        balance = getIntent().getStringExtra("balance");
        tvBalance.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
    }

    @OnClick({R.id.iv_back, R.id.tv_withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdrawals://提现
                if (ClickUtils.isFastDoubleClick()) return;
                startActivity(new Intent(mContext, WithdrawalsActivity.class));
                break;
        }
    }
}
