/*
 * Shows the banks in a grid and returns the one tapped to the add-card form. ChooseBankAdapter
 * supplies the bank names as strings. A tap sends that string to AddBankCardTwoFragment through
 * goToFragment, which fills in the form. The header's right-hand "cancel" text pops this fragment
 * with no data, so the form keeps its state.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.menu.R;
import app.menu.adapter.ChooseBankAdapter;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;

public class ChooseBankFragment extends TitleBaseFragment implements AdapterView.OnItemClickListener{

    private MintsBaseActivity activity ;

    private GridView gv_bankCards;
    private ChooseBankAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_bank_fragment,container,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MintsBaseActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle("选择银行");
        // The right header text is turned into a cancel button that leaves without a selection.
        getTitleHeaderBar().getRightTextView().setText("取消");
        getTitleHeaderBar().getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping with null means AddBankCardTwoFragment.onBackWithData ignores the
                // result.
                activity.popTopFragment(null);
            }
        });

        gv_bankCards = findView(view,R.id.gv_bankCards);
        adapter = new ChooseBankAdapter(getContext());
        gv_bankCards.setAdapter(adapter);
        gv_bankCards.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are the bank names themselves, so position maps straight to the
        // value that is sent back.
        String model = adapter.getItem(position);
        activity.goToFragment(AddBankCardTwoFragment.class,model);
    }
}
