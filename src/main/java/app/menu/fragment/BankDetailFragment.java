/*
 * Shows one bank card's details. onEnter receives the card object from the caller and stores it.
 * onViewCreated then applies the black title style, sets the title and fills the card views from
 * that stored card. The card must therefore arrive through onEnter before the view is created.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.BankCard;
import app.menu.utils.BankUtils;

/**
 * 我的银行卡
 */
public class BankDetailFragment  extends BlackTitleBaseFragment {

    /**
     * Only onEnter sets this field. initView reads it without a null check, so building the view
     * fails if no card was delivered first.
     */
    private BankCard bankCard;

    /**
     * 构建id为bank_detail_fragment的fragment
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bank_detail_fragment, container, false);
    }

    /**
     * title为可更改的黑色类型
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("我的银行卡");
        initView(view);
    }

    /**
     * 银行卡信息
     */
    private LinearLayout ll_bankBg;
    private ImageView iv_bankLogo;
    private TextView tv_bankName;
    private TextView tv_bankCardProperty;
    private TextView tv_bankCardNo;

    private void initView(View view) {
        ll_bankBg = (LinearLayout) findView(view, R.id.ll_bankBg);
        iv_bankLogo = (ImageView) findView(view, R.id.iv_bankLogo);
        tv_bankName = (TextView) findView(view, R.id.tv_bankName);
        tv_bankCardProperty = (TextView) findView(view, R.id.tv_bankCardProperty);
        tv_bankCardNo = (TextView) findView(view, R.id.tv_bankCardNo);

        // The card's bank name chooses both the background and the logo resource through
        // BankUtils, and is also shown as the name text.
        ll_bankBg.setBackgroundResource(BankUtils.getMineCardBack(bankCard.getBank()));
        iv_bankLogo.setImageResource(BankUtils.getBankIcon(bankCard.getBank()));
        tv_bankName.setText(bankCard.getBank());
        tv_bankCardNo.setText(bankCard.getCardNo());
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // This cast throws ClassCastException when the data passed in is not a BankCard.
        this.bankCard= (BankCard) data;
    }
}
