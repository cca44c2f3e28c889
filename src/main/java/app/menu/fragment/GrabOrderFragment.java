/*
 * Shows a title bar with three tab labels and highlights whichever label is tapped. Each click
 * passes the label's view id to changeBg, which first resets all three labels to white text on the
 * window colour. It then gives the chosen label orange text on white. No other action runs on a
 * click, and no label is highlighted until the first tap.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;

import in.srain.cube.mints.base.TitleBaseFragment;

/**
 *抢单
 * */
public class GrabOrderFragment extends TitleBaseFragment implements View.OnClickListener {
    private TextView pricingGrab;
    private TextView biddingGrab;
    private TextView collectOrder;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.grab_order_fragment,viewGroup,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("抢单");

        // Hides the left part of the title bar.
        getTitleHeaderBar().getLeftViewContainer().setVisibility(View.GONE);
        pricingGrab=(TextView)findView(view,R.id.pricingGrab);
        biddingGrab=(TextView)findView(view,R.id.biddingGrab);
        collectOrder=(TextView)findView(view,R.id.collectOrder);
        pricingGrab.setOnClickListener(this);
        biddingGrab.setOnClickListener(this);
        collectOrder.setOnClickListener(this);
    }

    /**
     * Reset then highlight: every call first styles all three labels alike, so only one label ever
     * looks selected. For example, changeBg(R.id.biddingGrab) leaves pricingGrab and collectOrder
     * white on window colour, and biddingGrab orange on white.
     */
    public void changeBg(int id) {
        pricingGrab.setTextColor(getResources().getColor(R.color.whiteColor));
        pricingGrab.setBackgroundResource(R.color.window_color);
        biddingGrab.setTextColor(getResources().getColor(R.color.whiteColor));
        biddingGrab.setBackgroundResource(R.color.window_color);
        collectOrder.setTextColor(getResources().getColor(R.color.whiteColor));
        collectOrder.setBackgroundResource(R.color.window_color);
        // An id that matches none of the three labels leaves all of them in the reset style.
        switch (id) {
            case R.id.pricingGrab:
                pricingGrab.setTextColor(getResources().getColor(R.color.orange_bg));
                pricingGrab.setBackgroundResource(R.color.whiteColor);
                break;
            case R.id.biddingGrab:
                biddingGrab.setTextColor(getResources().getColor(R.color.orange_bg));
                biddingGrab.setBackgroundResource(R.color.whiteColor);
                break;
            case R.id.collectOrder:
                collectOrder.setTextColor(getResources().getColor(R.color.orange_bg));
                collectOrder.setBackgroundResource(R.color.whiteColor);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        changeBg(view.getId());
    }
}
