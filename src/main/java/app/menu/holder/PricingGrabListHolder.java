/*
 * Binds one pricing row from a PricingGrabBean. It inflates the row layout, caches its child views
 * in setItemData, and in showData fills the title, area, time to deadline and offer summary,
 * showing a state marker when fewer than four offers exist.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.PricingGrabBean;
import app.menu.utils.FormatOrderInfo;

import in.srain.cube.views.list.ViewHolderBase;

public class PricingGrabListHolder extends ViewHolderBase<PricingGrabBean> {

    private TextView tvTitle;
    private TextView tvAddress;
    private ImageView ivImg;
    private ImageView ivOrderSource;
    private TextView tvState;
    private TextView tvDistance;
    private TextView tvOffer;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.pricing_grab_holder, null);
        return view;
    }

    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        ivOrderSource = (ImageView) view.findViewById(R.id.iv_orderSource);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvOffer = (TextView) view.findViewById(R.id.tv_offer);
    }

    @Override
    public void showData(int position, PricingGrabBean itemData) {
        // String concatenation prints any null getter result as the text "null".
        tvTitle.setText(itemData.getBusinessType() + "(" + itemData.getServiceType() + ")");
        tvAddress.setText(itemData.getCity() + " " + itemData.getDistrict());
        tvDistance.setText("距离截止" + itemData.getHour() + "时 " + itemData.getMinute() + "分");
        tvOffer.setText(itemData.getNumber() + "人报价，均价" + itemData.getPrice());
        // The offer count arrives as a string. "3" shows the state view and "4" hides it, while a
        // non-numeric value throws NumberFormatException.
        if (Integer.parseInt(itemData.getNumber()) < 4) {
            tvState.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.GONE);
        }
        FormatOrderInfo.setItemIconImg(ivOrderSource, itemData.getOrderSource());
    }
}
