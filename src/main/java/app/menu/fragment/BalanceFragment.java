/*
 * Shows the wallet balance screen under a "钱包余额" header with a "明细" text on the right. The
 * withdraw button pushes WithdrawFragment onto the host's back stack without data. When a fragment
 * returns data here, onBackWithData reads its "withdrawMoney" entry and shows that text in a
 * toast.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.utils.ToastUtils;

import in.srain.cube.mints.base.MintsBaseActivity;

import java.util.Map;

public class BalanceFragment extends BlackTitleBaseFragment implements View.OnClickListener {

    private MintsBaseActivity activity;
    private TextView tv_withDraw;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.balance_fragment, viewGroup, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MintsBaseActivity, because onClick pushes fragments through it.
        this.activity = (MintsBaseActivity) activity;
    }


    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        // Non-null data must be a Map whose "withdrawMoney" value is a String; any other type
        // throws ClassCastException.
        if (data != null) {
            String withdrawMoney = (String) ((Map) data).get("withdrawMoney");
            ToastUtils.toast(getContext(),withdrawMoney);
        }
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("钱包余额");
        TextView textView = getTitleHeaderBar().getRightTextView();
        textView.setText("明细");

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_withDraw = (TextView) findView(view,R.id.tv_withDraw);
        tv_withDraw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withDraw:
                activity.pushFragmentToBackStack(WithdrawFragment.class, null);
                break;
        }
    }
}
