/*
 * Shows one income record handed over by the list screen. The object arrives through onEnter and
 * is kept in incomeDetailInfo. init then writes its amount with a leading plus, for example 12.50
 * shown as +12.50, and also its business type, order code and formatted sign time into the layout.
 * onEnter must run before the view is created, because init reads incomeDetailInfo without a null
 * check.
 */
package app.menu.fragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.WalletActivity;
import app.menu.model.IncomeDetailInfo;
import app.menu.utils.DateUtils;

import in.srain.cube.mints.base.TitleBaseFragment;

/**
 * 描述：收入详情界面
 */
public class IncomeDetailsFragment extends TitleBaseFragment implements View.OnClickListener {
    private WalletActivity mintsBase;

    private DateUtils dateUtils;
    private IncomeDetailInfo incomeDetailInfo;       //收入详情对象

    private LinearLayout orderDetails;

    private ImageView userIcon;//用户头像

    private TextView incomeMoney, serviceCharge, payer, serviceType, orderNumber, signTime;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.income_details, container, false);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a WalletActivity host is accepted; any other activity makes this cast fail.
        mintsBase = (WalletActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("收入详情");
        init(view);
    }

    private void init(View view) {
        dateUtils = DateUtils.getInstance();

        orderDetails = (LinearLayout) findView(view, R.id.orderDetails_incomeDetails);
        userIcon = (ImageView) findView(view, R.id.userIcon_incomeDetails);
        incomeMoney = (TextView) findView(view, R.id.incomeMoney_incomeDetails);
        serviceCharge = (TextView) findView(view, R.id.serviceCharge_incomeDetails);
        payer = (TextView) findView(view, R.id.payer_incomeDetails);
        serviceType = (TextView) findView(view, R.id.serviceType_incomeDetails);
        orderNumber = (TextView) findView(view, R.id.orderNumber_incomeDetails);
        signTime = (TextView) findView(view, R.id.signTime_incomeDetails);

        orderDetails.setOnClickListener(this);

        //显示收入详情
        incomeMoney.setText("+" + incomeDetailInfo.getOutMoney());          //交易结算金额
        serviceType.setText(incomeDetailInfo.getAccountObj());             //业务类型
        orderNumber.setText(incomeDetailInfo.getRefDocCode());              //订单号
        // getSignTime must be a decimal string, because Long.valueOf throws NumberFormatException
        // otherwise; the number is then formatted as yyyy.MM.dd HH:mm.
        signTime.setText(dateUtils.format(Long.valueOf(incomeDetailInfo.getSignTime()), "yyyy.MM.dd HH:mm"));                //成交时间
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderDetails_incomeDetails:                   //查看订单详情

                break;
        }
    }

    /**
     * 接收传递过来的参数
     *
     * @param data
     */
    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // The cast is unchecked, so the caller must pass an IncomeDetailInfo, as
        // IncomeAndExpensesListFragment does when it pushes this screen.
        incomeDetailInfo = (IncomeDetailInfo) data;
        Log.d("传递过来的数据", incomeDetailInfo + "");
    }
}
