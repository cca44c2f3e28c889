package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.LoadPlatFormApplication;
import app.menu.model.LoginUserModel;
import app.menu.utils.ClickUtils;

import in.srain.cube.mints.base.TitleBaseActivity;

/**
 * 我的账户（首页底部“我的”）：显示姓名和手机号，并进入钱包、竞价中订单、违规管理、平台消息、账户安全和设置
 */
public class MyAccountActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final int[] ENTRY_IDS = {R.id.tv_wallet, R.id.tv_bidding, R.id.tv_complaint,
            R.id.tv_message, R.id.tv_account_security, R.id.tv_setting};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setHeaderTitle("我的账户");

        LoginUserModel client = LoadPlatFormApplication.instance.getClient();
        if (client != null && client.getUser() != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(client.getUser().getName());
            ((TextView) findViewById(R.id.tv_phone)).setText(client.getUser().getPhone());
        }
        for (int id : ENTRY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.tv_wallet://我的钱包
                target = WalletActivity.class;
                break;
            case R.id.tv_bidding://竞价中订单
                target = BiddingOrderActivity.class;
                break;
            case R.id.tv_complaint://违规管理
                target = ComplaintManageActivity.class;
                break;
            case R.id.tv_message://平台消息
                target = MessageListActivity.class;
                break;
            case R.id.tv_account_security://账户安全
                target = AccountSecurityActivity.class;
                break;
            case R.id.tv_setting://设置
                target = SettingActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(this, target));
        }
    }
}
