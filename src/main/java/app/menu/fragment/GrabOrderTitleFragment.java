/*
 * Holds a title strip with three labels and forwards each tap to a GrabOrderTitleFace. The
 * receiver is the host activity if it implements that interface, or whatever setFace stored.
 * changeBg highlights one label in the same reset-then-highlight way as GrabOrderFragment, but
 * clicks here do not call it, so the receiver must call it to move the highlight. changeTitle
 * relabels the strip for two or three labels.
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
import app.menu.face.GrabOrderTitleFace;

import in.srain.cube.app.CubeFragment;

/**
 * 定价抢单
 * 竞价抢单
 * 代收代付
 */
public class GrabOrderTitleFragment extends CubeFragment implements View.OnClickListener {
    private TextView pricingGrab;
    private TextView biddingGrab;
    private TextView collectOrder;
    /**
     * Receiver of label taps; must be set by onAttach or setFace before the first click, or
     * onClick throws NullPointerException.
     */
    private GrabOrderTitleFace face;
    private LinearLayout ll_center;
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.grab_order_title_fragment,viewGroup,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniiView(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface leaves face unchanged; one that does
        // replaces a value stored earlier by setFace.
        if (activity instanceof GrabOrderTitleFace){
            face = (GrabOrderTitleFace) activity;
        }
    }

    /**
     * Calling this after attach takes precedence over the activity set by onAttach.
     */
    public void setFace(GrabOrderTitleFace face){
        this.face = face;
    }

    private void iniiView(View view) {
        pricingGrab = (TextView)findView(view,R.id.pricingGrab);
        biddingGrab = (TextView)findView(view,R.id.biddingGrab);
        collectOrder = (TextView)findView(view,R.id.collectOrder);
        ll_center = (LinearLayout) findView(view,R.id.ll_center);
        pricingGrab.setOnClickListener(this);
        biddingGrab.setOnClickListener(this);
        collectOrder.setOnClickListener(this);
    }
    /**
     * All three labels are reset to white on window colour, then the label with the given id
     * becomes orange on white; an unknown id leaves all reset.
     */
    public void changeBg(int id) {
        pricingGrab.setTextColor(getResources().getColor(R.color.whiteColor));
        pricingGrab.setBackgroundResource(R.color.window_color);
        biddingGrab.setTextColor(getResources().getColor(R.color.whiteColor));
        biddingGrab.setBackgroundResource(R.color.window_color);
        collectOrder.setTextColor(getResources().getColor(R.color.whiteColor));
        collectOrder.setBackgroundResource(R.color.window_color);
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

    /**
     * With an empty or null right label, ll_center is hidden, left goes to pricingGrab and center
     * goes to collectOrder, while biddingGrab keeps its text. For example, changeTitle("A", "B",
     * null) shows "A" and "B" in the outer labels. With a non-empty right label, all three labels
     * are set, but ll_center keeps whatever visibility it had.
     */
    public void changeTitle(String left,String center,String right){
        if (TextUtils.isEmpty(right)){
            ll_center.setVisibility(View.GONE);
            pricingGrab.setText(left);
            collectOrder.setText(center);
        }else {
            pricingGrab.setText(left);
            biddingGrab.setText(center);
            collectOrder.setText(right);
        }

    }

    @Override
    public void onClick(View view) {
        // Each label calls its own method on face; the highlight is left to the receiver.
        switch (view.getId()){
            case R.id.pricingGrab:
                face.pricingGrab();
                break;
            case R.id.biddingGrab:
                face.biddingGrab();
                break;
            case R.id.collectOrder:
                face.collectOrder();
                break;
        }
    }
}
