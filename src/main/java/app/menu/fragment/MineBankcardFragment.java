/*
 * Lists the user's bank cards and lets them add or open cards. Both the header's right image and
 * the in-page add button push AddBankcardOneFragment. The new BankCard that AddBankCardTwoFragment
 * sends back is appended through onBackWithData. Cards live only in an in-memory list that the
 * adapter shares, so each addition shows after notifyDataSetChanged. Tapping a card pushes
 * BankDetailFragment with that card.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.menu.R;
import app.menu.adapter.MineBankCardAdapter;
import app.menu.model.BankCard;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MineBankcardFragment extends TitleBaseFragment  implements View.OnClickListener,AdapterView.OnItemClickListener {
    private MintsBaseActivity activity;
    private ListView listView;
    private ImageView addBankcard;
    /**
     * The same list instance is given to the adapter, so adding to it and then notifying the
     * adapter is enough to show a new card.
     */
    private List<BankCard> bankCards;
    private MineBankCardAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_bankcard_fragment, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MintsBaseActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle("我的银行卡");
        final ImageView rightImageView = getTitleHeaderBar().getRightImageView();
        // The right text is hidden so only the add icon shows in the header.
        getTitleHeaderBar().getRightTextView().setVisibility(View.GONE);
        rightImageView.setImageResource(R.mipmap.bank_add);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragmentToBackStack(AddBankcardOneFragment.class,null);
            }
        });

        // init must run before any onBackWithData call, because that method uses bankCards and
        // adapter, which init creates.
        init(view);
    }

    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        // Non-null data must be a BankCard; a card is appended each time one comes back, so
        // submitting the same form twice lists it twice.
        if (data != null){
            BankCard model = (BankCard) data;
            bankCards.add(model);
            adapter.notifyDataSetChanged();
        }

        return ;
    }


    private void init(View view) {
        // A fresh empty list is made each time the view is created, so cards added before are not
        // kept when the view is rebuilt.
        bankCards = new ArrayList<>();
        listView = findView(view, R.id.listView_mineBankcardFragment);
        addBankcard = findView(view, R.id.addBankcard_mineBankcardFragment);

        adapter = new MineBankCardAdapter(bankCards, getContext());
        listView.setAdapter(adapter);
        addBankcard.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBankcard_mineBankcardFragment:
                activity.pushFragmentToBackStack(AddBankcardOneFragment.class,null);
                break;
        }
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankCard model = adapter.getItem(position);
        // A null item is skipped so BankDetailFragment is never pushed without a card.
        if (model != null) {
            activity.pushFragmentToBackStack(BankDetailFragment.class,model);
        }
    }


}
