/*
 * Shows a fixed bill-detail screen with no data binding. createView inflates the layout, and
 * onViewCreated titles the black header bar once the base class has set up its views.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.menu.R;

/**
 * 账单详情（旧版钱包原型，从"我的账单"列表点进来）。
 * 列表点击时不传数据，也没有账单详情接口，所以只显示布局本身的内容。
 */
public class BillDetailFragment extends BlackTitleBaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bill_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("账单详情");
        // The base header's right-hand text has no use here; GONE also removes the space it would
        // take in the title bar.
        getTitleHeaderBar().getRightTextView().setVisibility(View.GONE);
    }
}
