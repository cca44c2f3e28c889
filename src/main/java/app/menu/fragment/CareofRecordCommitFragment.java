/*
 * Builds a confirmation screen with a grid of worker names and a list of orders, both backed by
 * lists that initData fills locally. A header text button switches the order list's adapter in and
 * out of edit mode and swaps its own label. initView must call initData before creating the
 * adapters, because the grid adapter and CareofRecordCommitAdapter read userInfos and orderList.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.CareofRecordCommitAdapter;
import app.menu.model.OrderModel;
import app.menu.model.UserInfo;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 转单确认
 */

public class CareofRecordCommitFragment extends TitleBaseFragment implements View.OnClickListener {

    private GridView gv_careofMaster;
    private ListView lv_orderInfos;
    private TextView rightTextView;

    private List<UserInfo> userInfos;
    private List<OrderModel> orderList;

    /**
     * Kept as a field so onClick can call edit on the same adapter the list shows.
     */
    CareofRecordCommitAdapter orderInfosAdapter;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.careof_record_commit_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("转单确认");
        // onClick tells this header view apart by R.id.right_text.
        rightTextView = getTitleHeaderBar().getRightTextView();
        rightTextView.setText("编辑");
        rightTextView.setOnClickListener(this);
        initView(view);
    }

    private void initView(View view) {
        gv_careofMaster = (GridView) findView(view, R.id.gv_careofMaster);
        lv_orderInfos = (ListView) findView(view, R.id.lv_orderInfos);

        // Must run first; the grid adapter's getCount and getView and the list adapter both read
        // the lists this fills.
        initData();
        gv_careofMaster.setAdapter(getGvAdapter());
        orderInfosAdapter = new CareofRecordCommitAdapter(orderList, getContext());
        lv_orderInfos.setAdapter(orderInfosAdapter);
    }

    private void initData() {
        userInfos = new ArrayList<>();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName("王师傅");
        // The same UserInfo instance is added four times, so the grid shows four cells with one
        // name.
        userInfos.add(userInfo);
        userInfos.add(userInfo);
        userInfos.add(userInfo);
        userInfos.add(userInfo);

        orderList = new ArrayList<>();
        OrderModel order = new OrderModel();
        // One OrderModel instance fills all three rows, so a change made through any row shows in
        // every row.
        orderList.add(order);
        orderList.add(order);
        orderList.add(order);
    }

    private BaseAdapter getGvAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return userInfos.size();
            }

            @Override
            public Object getItem(int position) {
                // getItem and getItemId return fixed values, so getView reads userInfos by
                // position directly.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row view is inflated only when none is recycled; reused views only get new
                // text.
                if (null == convertView) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, parent, false);
                }
                TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                UserInfo user = userInfos.get(position);
                tv_text.setText(user.getUserName());
                return convertView;
            }
        };
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // edit is called on every tap, before the label is checked; the label then
                // switches between its two strings by comparing the current text.
                orderInfosAdapter.edit();
                String s = rightTextView.getText().toString();
                if ("编辑".equals(s)) {
                    rightTextView.setText("保存");
                } else {
                    rightTextView.setText("编辑");
                }
                break;
            default:
                break;
        }
    }
}
