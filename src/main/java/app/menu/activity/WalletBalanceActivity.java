/*
 * Shows the wallet balance and offers a way into withdrawal. initData creates a WalletUtils with a
 * progress dialog and this activity as its callback, then asks it to query the wallet info.
 * WalletUtils reports back through handWalletInfo, which writes the balance into tvBalance.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.WalletBaseInfoFace;
import app.menu.model.WalletBaseInfo;
import app.menu.utils.ClickUtils;
import app.menu.utils.WalletUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 钱包余额：显示可提现余额，"提现"进入 WithdrawalsActivity。
 * 余额由 WalletUtils 向服务端查询钱包基础信息得到。
 */
public class WalletBalanceActivity extends BaseActivity implements WalletBaseInfoFace {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_withdrawals)
    TextView tvWithdrawals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so within this class the balance query starts when the screen
        // is created.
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
        // Each call makes a new WalletUtils and a new dialog; this class keeps no reference to
        // either.
        new WalletUtils(mContext, new CustomProgressDialog(this, "加载中", R.anim.frame), this).queryWalletInfo();
    }

    @Override
    public void handWalletInfo(WalletBaseInfo walletBaseInfo) {
        // The balance is shown exactly as WalletBaseInfo returns it, with no formatting here.
        tvBalance.setText(walletBaseInfo.getBalance());
    }

    @OnClick({R.id.iv_back, R.id.tv_withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdrawals://提现
                // Ignores a fast second tap so only one withdrawal screen opens.
                if (ClickUtils.isFastDoubleClick()) return;
                startActivity(new Intent(mContext, WithdrawalsActivity.class));
                break;
        }
    }
}
