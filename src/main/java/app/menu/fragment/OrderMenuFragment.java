/*
 * Shows a menu of five order tabs, each a layout holding a label and an indicator image, and
 * reports the chosen tab to the host activity. Each tab layout uses this fragment as its click
 * listener, and onClick passes the clicked view's id to changeOrderMenu. changeOrderMenu first
 * restyles all five tabs as unselected, then highlights the tab matching the id and calls the
 * matching OrderMenuFace method. The host is captured in onAttach, so those callbacks depend on
 * the activity implementing OrderMenuFace.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.OrderMenuFace;

import in.srain.cube.app.CubeFragment;

/**
 * 订单菜单Fragment
 */

public class OrderMenuFragment extends CubeFragment implements View.OnClickListener {
    /**
     * Click targets for the tabs; their ids are the values changeOrderMenu switches on.
     */
    private LinearLayout ll_delivery,ll_dropIn,ll_sign,ll_exception,ll_allOrder;
    private TextView tv_delivery,tv_dropIn,tv_sign,tv_exception,tv_allOrder;
    /**
     * Indicator images, visible only under the selected tab.
     */
    private ImageView iv_delivery,iv_dropIn,iv_sign,iv_exception,iv_allOrder;

    /**
     * Set in onAttach only when the host activity implements OrderMenuFace; otherwise it stays
     * null and selecting any tab throws NullPointerException at the callback.
     */
    private OrderMenuFace face;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null; the view comes from onCreateView.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.order_menu, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view){
        ll_delivery = (LinearLayout) findView(view,R.id.ll_delivery);
        tv_delivery = (TextView) findView(view,R.id.tv_delivery);
        iv_delivery = (ImageView) findView(view,R.id.iv_delivery);

        ll_dropIn = (LinearLayout) findView(view,R.id.ll_dropIn);
        tv_dropIn = (TextView) findView(view,R.id.tv_dropIn);
        iv_dropIn = (ImageView) findView(view,R.id.iv_dropIn);

        ll_sign = (LinearLayout) findView(view,R.id.ll_sign);
        tv_sign = (TextView) findView(view,R.id.tv_sign);
        iv_sign = (ImageView) findView(view,R.id.iv_sign);

        ll_exception = (LinearLayout) findView(view,R.id.ll_exception);
        tv_exception = (TextView) findView(view,R.id.tv_exception);
        iv_exception = (ImageView) findView(view,R.id.iv_exception);

        ll_allOrder = (LinearLayout) findView(view,R.id.ll_allOrder);
        tv_allOrder = (TextView) findView(view,R.id.tv_allOrder);
        iv_allOrder = (ImageView) findView(view,R.id.iv_allOrder);

        // This fragment handles all five clicks itself and onClick tells them apart by view id.
        ll_delivery.setOnClickListener(this);
        ll_dropIn.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        ll_exception.setOnClickListener(this);
        ll_allOrder.setOnClickListener(this);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof check avoids a ClassCastException when the host does not implement the
        // interface.
        if(activity instanceof OrderMenuFace){
            face = (OrderMenuFace) activity;
        }
    }

    /**
     * Public so a tab can be selected by its layout id, such as R.id.ll_sign, without a click; it
     * must run after init, since it uses the views found there.
     */
    public void changeOrderMenu(int id){
        int black = getContext().getResources().getColor(R.color.black_color);
        int orange = getContext().getResources().getColor(R.color.orange_bg);
        // All tabs are reset first, so at most one ends up orange with its indicator shown,
        // whatever was selected before.
        tv_delivery.setTextColor(black);
        iv_delivery.setVisibility(View.GONE);
        tv_dropIn.setTextColor(black);
        iv_dropIn.setVisibility(View.GONE);
        tv_sign.setTextColor(black);
        iv_sign.setVisibility(View.GONE);
        tv_exception.setTextColor(black);
        iv_exception.setVisibility(View.GONE);
        tv_allOrder.setTextColor(black);
        iv_allOrder.setVisibility(View.GONE);
        // Example: R.id.ll_dropIn turns only the drop-in label orange, shows its image and calls
        // face.dropIn(); an id matching no case leaves every tab unselected and makes no callback.
        switch (id){
            case R.id.ll_delivery:
                tv_delivery.setTextColor(orange);
                iv_delivery.setVisibility(View.VISIBLE);
                face.delivery();
                break;
            case R.id.ll_dropIn:
                tv_dropIn.setTextColor(orange);
                iv_dropIn.setVisibility(View.VISIBLE);
                face.dropIn();
                break;
            case R.id.ll_sign:
                tv_sign.setTextColor(orange);
                iv_sign.setVisibility(View.VISIBLE);
                face.sign();
                break;
            case R.id.ll_exception:
                tv_exception.setTextColor(orange);
                iv_exception.setVisibility(View.VISIBLE);
                face.exception();
                break;
            case R.id.ll_allOrder:
                tv_allOrder.setTextColor(orange);
                iv_allOrder.setVisibility(View.VISIBLE);
                face.allOrder();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // changeOrderMenu marks the tab and calls the matching face method.
        changeOrderMenu(v.getId());
    }
}
