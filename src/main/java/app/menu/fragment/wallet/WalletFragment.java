/*
 * Shows the wallet summary kept on WalletActivity.walletBaseInfo and routes taps to the income and
 * expense list, the wallet explanation request, and the withdraw and bank-card modes. Data
 * fetching is handed to WalletUtils and BankUtils, which are given this fragment as their
 * BankListFace, WalletBaseInfoFace and WalletExplainFace callbacks. The activity's walletBaseInfo
 * must be set before the view is created, since init reads it directly; handWalletInfo replaces it
 * and redraws the four summary fields. String result events and error events posted to EventCenter
 * are shown as toasts.
 */
package app.menu.fragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.WalletActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.BankListFace;
import app.menu.face.WalletBaseInfoFace;
import app.menu.face.WalletExplainFace;
import app.menu.model.BankListInfo;
import app.menu.model.WalletBaseInfo;
import app.menu.utils.BankUtils;
import app.menu.utils.Config;
import app.menu.utils.ToastUtils;
import app.menu.utils.WalletUtils;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我的钱包
 */
public class WalletFragment extends TitleBaseFragment implements View.OnClickListener, BankListFace, WalletBaseInfoFace, WalletExplainFace {
    /**
     * Host activity; it also holds the shared walletBaseInfo, which this fragment both reads and
     * overwrites.
     */
    private WalletActivity mintsBase;
    private TextView surplusMoney, totalMoneyText, canCarryText, myBankcardText, seeMoreDetails, carry;
    private LinearLayout totalMoney, canCarry, myBankcard;
    private CustomProgressDialog progressDialog;
    private WalletUtils walletUtils;
    private BankUtils bankUtils;

    /**
     * Records which bank-card action was tapped so handBankInfo can branch on it; it stays 0 until
     * one of those taps happens.
     */
    private int selected;//1代表提现，2代表银行卡列表

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.my_wallet, container, false);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mintsBase = (WalletActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle(R.string.my_wallet);
        init(view);
    }
    /**
     * Coming back with a result triggers a fresh wallet query, while a plain back below only
     * redraws the card count from the cached info.
     */
    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        walletUtils.queryWalletInfo();    //查询钱包信息
    }

    @Override
    public void onBack() {
        super.onBack();
        myBankcardText.setText("" + mintsBase.walletBaseInfo.getCardSum());
    }

    private void init(View view) {
        // Views are bound before their listeners are set, and the dialog is created before the
        // helpers that receive it.
        bindViewId(view);

        setMyViewClick();

        //显示钱包信息
        surplusMoney.setText(mintsBase.walletBaseInfo.getBalance());
        // The initial values come straight from the activity's cached info, so walletBaseInfo must
        // be non-null here; the numeric fields become text by appending an empty string.
        totalMoneyText.setText(mintsBase.walletBaseInfo.getInMoney()+"");
        canCarryText.setText(mintsBase.walletBaseInfo.getShoudMoney());
        myBankcardText.setText(mintsBase.walletBaseInfo.getCardSum() + "");

        progressDialog = new CustomProgressDialog(mintsBase, "正在加载中", R.anim.frame);
        bankUtils = new BankUtils(mintsBase, progressDialog, this);
        // Passing this twice makes the fragment both the wallet-info callback and the explanation
        // callback.
        walletUtils = new WalletUtils(mintsBase, progressDialog, this, this);

        // Toasts the message of String result events and error events, using 请求异常 when the message
        // is null or empty.
        SimpleEventHandler handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<String> event) {
                ToastUtils.toast(getActivity(), TextUtils.isEmpty(event.message) ? "请求异常" : event.message);
            }

            public void onEvent(ErrorMessageDataEvent event) {
                ToastUtils.toast(getActivity(), TextUtils.isEmpty(event.message) ? "请求异常" : event.message);
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
    }

    /**
     * 绑定id
     *
     * @param view
     */
    private void bindViewId(View view) {
        //绑定控件
        surplusMoney = (TextView) findView(view, R.id.surplusMoney_myWallet);
        totalMoneyText = (TextView) findView(view, R.id.totalMoneyText_myWallet);
        canCarryText = (TextView) findView(view, R.id.canCarryText_myWallet);
        myBankcardText = (TextView) findView(view, R.id.myBankcardText_myWallet);
        totalMoney = (LinearLayout) findView(view, R.id.totalMoney_myWallet);
        canCarry = (LinearLayout) findView(view, R.id.canCarry_myWallet);
        myBankcard = (LinearLayout) findView(view, R.id.myBankcard_myWallet);
        seeMoreDetails = (TextView) findView(view, R.id.seeMoreDetails_myWallet);
        carry = (TextView) findView(view, R.id.carry_myWallet);
        //根据当前配置信息，隐藏提现按钮
        if (Config.isSuperApk()) {
            // When Config.isSuperApk() is true, the withdraw button is both hidden and disabled;
            // otherwise only its visibility is set.
            carry.setVisibility(View.GONE);
            carry.setEnabled(false);
        } else {
            carry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击事件监听
     */
    private void setMyViewClick() {
        totalMoney.setOnClickListener(this);
        canCarry.setOnClickListener(this);
        myBankcard.setOnClickListener(this);
        seeMoreDetails.setOnClickListener(this);
        carry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This row and seeMoreDetails both open the same list, passing no data.
            case R.id.totalMoney_myWallet:                //累计收入（打开收支列表）
                mintsBase.pushFragmentToBackStack(IncomeAndExpensesListFragment.class, null);
                break;
            case R.id.canCarry_myWallet:                  //可提现
                // Requests the explanation stored under the key walletAgreement.
                walletUtils.getWalletExplain("walletAgreement");
                break;
            case R.id.myBankcard_myWallet:                //我的银行卡
                // The two bank-card taps only record the mode here; handBankInfo reads it later.
                selected = 2;
                break;
            case R.id.seeMoreDetails_myWallet:            //查看明细
                mintsBase.pushFragmentToBackStack(IncomeAndExpensesListFragment.class, null);
                break;
            case R.id.carry_myWallet:                     //提现
                selected = 1;
                break;
        }
    }

    /**
     * 得到获取到的银行卡信息
     *
     * @param info
     */
    @Override
    public void handBankInfo(List<BankListInfo> info) {
        // Branches on the mode from the last tap: 1 for withdraw, 2 for browsing cards. Any other
        // value, including the initial 0, does nothing.
        switch (selected) {
            case 1:                //提现
                //可提金额为0，不提现
                if(mintsBase.walletBaseInfo.getShoudMoney().equals("0")){
                    // Withdrawal is blocked only when the withdrawable amount is exactly the
                    // string "0"; a value such as "0.00" passes this check.
                    ToastUtils.toast(mintsBase , "可提现金额为0元，不能提现");
                    break;
                }
                // info must hold at least one entry here, or get(0) throws
                // IndexOutOfBoundsException.
                BankListInfo b = info.get(0);
                break;
            case 2:                //我的银行卡
                Map<String, Object> map2 = new HashMap<>();
                map2.put("sTag", "浏览银行卡");
                map2.put("bankInfo", info);
                break;
        }
    }

    /**
     * 得到返回的钱包基本信息
     *
     * @param info
     */
    @Override
    public void handWalletInfo(WalletBaseInfo info) {
          // Replaces the activity's shared info, so a later onBack redraws the card count from
          // these new values.
          mintsBase.walletBaseInfo = info;

        surplusMoney.setText(mintsBase.walletBaseInfo.getBalance());
        totalMoneyText.setText(mintsBase.walletBaseInfo.getInMoney()+"");
        canCarryText.setText(mintsBase.walletBaseInfo.getShoudMoney());
        myBankcardText.setText(mintsBase.walletBaseInfo.getCardSum() + "");

        // The balance must parse as a double: "128.50" is stored on the app client as 128.5, while
        // a non-numeric string throws NumberFormatException.
        LoadPlatFormApplication.instance.getClient().setMoney(Double.parseDouble(mintsBase.walletBaseInfo.getBalance()));
    }

    @Override
    public void handWalletExplain(String info) {
    }
}
