/*
 * Second step of adding a bank card: the user picks a bank, then submits a card model to the card
 * list. Tapping the bank row pushes ChooseBankFragment. The bank name it sends back fills a
 * BankCard kept for the life of this fragment. Submit checks that bank and card number are both
 * set before handing the model to MineBankcardFragment.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.BankCard;
import app.menu.utils.ToastUtils;

import in.srain.cube.mints.base.MintsBaseActivity;

public class AddBankCardTwoFragment extends BlackTitleBaseFragment implements View.OnClickListener{

    /**
     * Set in onAttach, so the click handlers can only navigate once the fragment is attached to a
     * MintsBaseActivity.
     */
    private MintsBaseActivity activity ;

    private LinearLayout ll_chooseBank;
    private TextView tv_bankName;
    private TextView tv_commitAdd;

    /**
     * Starts with no bank or card number, so a submit before a bank is chosen stops at the first
     * check in onClick.
     */
    private BankCard model = new BankCard();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_bankcard_two,container,false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MintsBaseActivity.
        this.activity = (MintsBaseActivity) activity;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("添加银行卡");


        ll_chooseBank = findView(view,R.id.ll_chooseBank);
        tv_bankName = findView(view,R.id.tv_bankName);
        tv_commitAdd = findView(view,R.id.tv_commitAdd);


        ll_chooseBank.setOnClickListener(this);
        tv_commitAdd.setOnClickListener(this);
    }

    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        // Null data leaves the model unchanged, so the bank check in onClick still blocks the
        // submit.
        if (data != null){
            // ChooseBankFragment passes the chosen bank name as a String, so any other non-null
            // type would throw here.
            String bankName = (String) data;
            tv_bankName.setText(bankName);
            model.setBank(bankName);
            // The card number is set to a fixed string together with the bank, so once a bank is
            // chosen the card-number check in onClick always passes.
            model.setCardNo("6200000000000000000");
        }
        return ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_chooseBank:
               activity.pushFragmentToBackStack(ChooseBankFragment.class,null);
                break;
            case R.id.tv_commitAdd:
                // The checks run in order, bank first, and each failure shows a toast and leaves
                // without navigating.
                if (TextUtils.isEmpty(model.getBank())){
                    ToastUtils.toast(getContext(),"请选择银行");
                    break;
                }
                if (TextUtils.isEmpty(model.getCardNo())){
                    ToastUtils.toast(getContext(),"请输入银行卡号");
                    break;
                }
                // The same model instance is passed on, and MineBankcardFragment adds it to its
                // list.
                activity.goToFragment(MineBankcardFragment.class,model);
                break;
        }
    }
}
