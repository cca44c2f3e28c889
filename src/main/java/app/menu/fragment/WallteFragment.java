/*
 * Wallet home screen that routes taps to the wallet's sub-screens. The header's right-hand bill
 * text and the income row both open BillFragment. The balance row and its arrow icon both open
 * BalanceFragment. The withdraw button opens WithdrawFragment and the bank-card row opens
 * MineBankcardFragment. Data handed back to this fragment is expected to be a string map and its
 * withdrawal amount is shown as a toast.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.utils.ToastUtils;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.Map;

public class WallteFragment extends TitleBaseFragment implements View.OnClickListener{

    private MintsBaseActivity activity ;

    private TextView tv_withDraw;
    private LinearLayout ll_balance,ll_shouru;
    private ImageView iv_goBalance;

    private LinearLayout ll_mineBankCar;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallte_fragment,container,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast needs a MintsBaseActivity host, which every navigation here goes through.
        this.activity = (MintsBaseActivity) activity;
    }


    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        // Non-null data must be a Map of strings; any other type throws ClassCastException at the
        // cast.
        if (data != null){
            Map<String,String > map = (Map<String, String>) data;
            // A map without the "withdrawMoney" key gives null here, and that null is what gets
            // passed to the toast.
            String withdrawMoney = map.get("withdrawMoney");

            ToastUtils.toast(getContext(),withdrawMoney);
        }
        return ;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle("我的钱包");

        // The right header text becomes a shortcut to the bill list, the same screen the income
        // row opens.
        getTitleHeaderBar().getRightTextView().setText("账单");

        getTitleHeaderBar().getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragmentToBackStack(BillFragment.class,null);
            }
        });

        initView(view);
    }

    private void initView(View view) {
        tv_withDraw = findView(view,R.id.tv_withDraw);
        ll_balance = findView(view, R.id.ll_balance);
        iv_goBalance = findView(view, R.id.iv_goBalance);
        ll_mineBankCar = findView(view, R.id.ll_mineBankCar);
        ll_shouru = findView(view, R.id.ll_shouru);

        // One listener serves all five views, and onClick tells them apart by view id.
        tv_withDraw.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        iv_goBalance.setOnClickListener(this);
        ll_mineBankCar.setOnClickListener(this);
        ll_shouru.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        boolean isStartStep =false;
        switch (v.getId()){
            case R.id.tv_withDraw:
                activity.pushFragmentToBackStack(WithdrawFragment.class,null);
                break;
            // The balance row and its arrow icon share this case, so tapping either opens
            // BalanceFragment.
            case R.id.ll_balance:
            case R.id.iv_goBalance:
                activity.pushFragmentToBackStack(BalanceFragment.class,null);
                break;
            case R.id.ll_mineBankCar:
                activity.pushFragmentToBackStack(MineBankcardFragment.class,null);
                break;
            case R.id.ll_shouru:
                activity.pushFragmentToBackStack(BillFragment.class,null);
                break;
        }
        if (isStartStep){
            startActivity(intent);

        }

    }
}
