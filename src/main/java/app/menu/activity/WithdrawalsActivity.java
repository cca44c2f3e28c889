/*
 * Builds the withdrawal screen, which has a ViewPager of five card fragments styled by a card page
 * transformer and a withdraw button that opens a pay-password keyboard popup. The popup reports
 * back through callBackTradePwd. An entered password is stored in payPassword and a
 * HintStateDialog of type 3 is shown, while the forgot-password path shows a toast and a type 2
 * dialog. initPager passes mFragments to the adapter, so initView must fill that list before
 * initData runs.
 */
package app.menu.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.HintStateDialog;
import app.menu.fragment.CardGuideFragment;
import app.menu.utils.ToastUtils;
import app.menu.view.cardtransformer.BaseFragmentPagerAdapter;
import app.menu.view.cardtransformer.CardPageTransformer;
import app.menu.view.cardtransformer.OnPageTransformerListener;
import app.menu.view.cardtransformer.PageTransformerConfig;
import app.menu.view.paykeyboard.TradePwdPopUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    private BaseFragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private TradePwdPopUtils pop;
    /**
     * Holds the last password entered in the popup; it stays empty until the callback fires.
     */
    private String payPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现");
        pop = new TradePwdPopUtils();
        pop.setCallBackTradePwd(callBackTradePwd);

        mFragments = getFragments();
        // The offscreen limit is twice the page count (10 for five cards), so every card page
        // stays attached rather than being rebuilt when it scrolls out of view.
        mViewPager.setOffscreenPageLimit(mFragments.size() * 2);

    }

    @Override
    protected void initData() {
        initPager(2);
    }


    private void initPager(@PageTransformerConfig.ViewType int mViewType) {
        // Passing true as the first argument reverses the drawing order, so pages are drawn from
        // last to first while the transformer lays them out.
        mViewPager.setPageTransformer(true, CardPageTransformer.getBuild()
                .addAnimationType(98)
                .setRotation(-45)
                .addAnimationType(97)
                .setViewType(mViewType)
                .setOnPageTransformerListener(new OnPageTransformerListener() {
                    @Override
                    public void onPageTransformerListener(View page, float position) {
                    }
                })
                .setTranslationOffset(40)
                .setScaleOffset(80)
                .create());

        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments, null);
        mViewPager.setAdapter(mAdapter);
    }

    @NonNull
    private List<Fragment> getFragments() {
        List<Fragment> mFragments = new ArrayList<>();
        // Each fragment receives its index, 0 through 4, so each card is created for its own
        // position.
        for (int i = 0; i < 5; i++)
            mFragments.add(CardGuideFragment.newInstance(i));
        return mFragments;
    }

    @OnClick({R.id.iv_back,R.id.tv_withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdrawals:
                pop.showPopWindow(mContext, this, "", ivBack);
        }
    }


    TradePwdPopUtils.CallBackTradePwd callBackTradePwd = new TradePwdPopUtils.CallBackTradePwd() {
        @Override
        public void callBaceTradePwd(String pwd) {
            // The password is saved before the popup is cleared and closed, so it stays available
            // after removeAll wipes the keyboard state.
            payPassword = pwd;
            pop.removeAll();
            pop.dismissPopWindow();
            new HintStateDialog(mContext,3).show();
        }

        @Override
        public void forgetPassword() {
            // This uses the same removeAll-then-dismiss order as the password path before the hint
            // is shown.
            pop.removeAll();
            pop.dismissPopWindow();
            ToastUtils.toast(mContext, "忘记密码 ");
            new HintStateDialog(mContext,2).show();
        }
    };
}
