/*
 * Builds a withdraw screen with a swipeable stack of bank cards and an amount field, and hands the
 * typed amount back to the host activity. The host activity is stored in onAttach. onViewCreated
 * then fills dataList before initView builds the InnerAdapter over that same list. Because the
 * adapter and initData share one list, the refill in onAdapterAboutToEmpty adds cards to the list
 * the adapter is showing. The withdraw button is the only exit: it closes this fragment through
 * the host and passes the amount along.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.InnerAdapter;
import app.menu.flingswipe.SwipeFlingAdapterView;
import app.menu.model.BankCard;
import app.menu.utils.ToastUtils;

import in.srain.cube.mints.base.MintsBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现界面
 */
public class WithdrawFragment extends BlackTitleBaseFragment implements SwipeFlingAdapterView.onFlingListener,
        SwipeFlingAdapterView.OnItemClickListener, View.OnClickListener{

    private SwipeFlingAdapterView swipe_view;
    private TextView tv_withDraw;
    private EditText et_withdrawNum;

    private List<BankCard> dataList;
    private InnerAdapter adapter;
    private MintsBaseActivity activity;
    /**
     * Source of the card labels: each initData call appends one BankCard per entry, so one call
     * adds 5 cards in this order.
     */
    private String[] bankName = {"中国银行","工商银行","农业银行","建设银行","交通银行"};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("提现");
        getTitleHeaderBar().getRightTextView().setVisibility(View.GONE);
        getTitleHeaderBar().getRightImageView().setImageResource(R.mipmap.wallet_wenhao);
        // The question-mark icon gets a listener whose body is empty, so tapping it has no visible
        // effect.
        getTitleHeaderBar().getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The list must exist and be filled before initView, because initView passes this exact
        // list object to the adapter; swapping the order would give the adapter a null list.
        dataList = new ArrayList<>();
        initData();
        initView(view);

    }

    private void initView(View view){
        swipe_view = findView(view,R.id.swipe_view);
        tv_withDraw = findView(view,R.id.tv_withDraw);
        et_withdrawNum = findView(view,R.id.et_withdrawNum);
        adapter = new InnerAdapter(dataList);
        swipe_view.setAdapter(adapter);
        swipe_view.setFlingListener(this);
        swipe_view.setOnItemClickListener(this);
        tv_withDraw.setOnClickListener(this);
    }

    private void initData(){
        for(int i=0;i<bankName.length;i++){
            BankCard model =  new BankCard();
            model.setBank(bankName[i]);
            dataList.add(model);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MintsBaseActivity; onClick
        // relies on this reference to call popTopFragment.
        this.activity = (MintsBaseActivity)activity;
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Called after a card is flung off the stack; index 0 is the top card, so each swipe
        // shrinks the shared list by one.
        adapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {

    }

    @Override
    public void onRightCardExit(Object dataObject) {

    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Appends the same five banks again to the shared list, so the stack cycles: after the
        // fifth card starts to run out, another five are added behind it.
        initData();
        //load more
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollXProgress) {

    }

    @Override
    public void onItemClicked(MotionEvent e, View v, Object dataObject) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_withDraw:
                String money = et_withdrawNum.getText().toString();
                // Only emptiness is checked; any non-empty text is passed on as typed, for example
                // "100.50" becomes withdrawMoney = "100.50".
                if(TextUtils.isEmpty(money)){
                    ToastUtils.toast(getContext(),"请先输入提现金额");
                }else{
                    // The amount travels to the host under the key "withdrawMoney", and
                    // popTopFragment removes this screen as it delivers the map.
                    Map<String,String> nextData = new HashMap<>();
                    nextData.put("withdrawMoney",money);
                    activity.popTopFragment(nextData);
                }
                break;
            default:
                break;
        }
    }
}
