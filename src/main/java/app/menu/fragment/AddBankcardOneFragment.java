/*
 * First step of adding a bank card: it shows the add-card layout with a "next" button. The button
 * pushes AddBankCardTwoFragment with no data, and that fragment collects the bank and card.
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

import in.srain.cube.mints.base.MintsBaseActivity;

public class AddBankcardOneFragment extends BlackTitleBaseFragment implements View.OnClickListener{

    private TextView tv_next;

    private MintsBaseActivity activity ;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_bankcar_one,container,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
       // The cast needs a MintsBaseActivity host, which the click handler uses to navigate.
       this.activity = (MintsBaseActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("添加银行卡");

        tv_next = findView(view,R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the next step without checking the view id, since tv_next is the
        // only view with this listener.
        activity.pushFragmentToBackStack(AddBankCardTwoFragment.class,null);
    }
}
