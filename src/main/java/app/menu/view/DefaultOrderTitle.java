/*
 * A tab strip of five order filters. Each filter is a clickable group with a label and an
 * indicator image, and the chosen tab is reported to an OrderMenuFace callback. The tag given at
 * construction relabels the tabs for one of two named variants. The second variant also hides the
 * first two tabs and selects the sign tab, which already calls face.sign() during construction.
 * Every click, and any outside call to changeOrderMenu, first resets all five tabs to black with
 * hidden indicators, then highlights the one whose id matches and fires its callback.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.OrderMenuFace;

public class DefaultOrderTitle extends LinearLayout implements View.OnClickListener {
    private LinearLayout ll_delivery;
    private TextView tv_delivery;
    private ImageView iv_delivery;
    private LinearLayout ll_dropIn;
    private TextView tv_dropIn;
    private ImageView iv_dropIn;
    private LinearLayout ll_sign;
    private TextView tv_sign;
    private ImageView iv_sign;
    private LinearLayout ll_exception;
    private TextView tv_exception;
    private ImageView iv_exception;
    private ImageView iv_allOrder;
    private LinearLayout ll_allOrder;
    private TextView tv_allOrder;
    private OrderMenuFace face;
    /**
     * Picks the label set in init. A null tag throws NullPointerException in the switch.
     */
    private String tag;

    public DefaultOrderTitle(Context context,OrderMenuFace face,String tag) {
        super(context);
        this.face=face;
        this.tag = tag;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_menu, this);
        init();
    }

    private void init() {
        ll_delivery = (LinearLayout) findViewById(R.id.ll_delivery);
        tv_delivery = (TextView) findViewById(R.id.tv_delivery);
        iv_delivery = (ImageView) findViewById(R.id.iv_delivery);
        ll_dropIn = (LinearLayout) findViewById(R.id.ll_dropIn);
        tv_dropIn = (TextView) findViewById(R.id.tv_dropIn);
        iv_dropIn = (ImageView) findViewById(R.id.iv_dropIn);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        ll_exception = (LinearLayout) findViewById(R.id.ll_exception);
        tv_exception = (TextView) findViewById(R.id.tv_exception);
        iv_exception = (ImageView) findViewById(R.id.iv_exception);
        ll_allOrder = (LinearLayout) findViewById(R.id.ll_allOrder);
        tv_allOrder = (TextView) findViewById(R.id.tv_allOrder);
        iv_allOrder = (ImageView) findViewById(R.id.iv_allOrder);

        // All five groups share this view as their listener. onClick passes the clicked group's id
        // to changeOrderMenu.
        ll_delivery.setOnClickListener(this);
        ll_dropIn.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        ll_exception.setOnClickListener(this);
        ll_allOrder.setOnClickListener(this);

        // Tags other than "peldaren" and "ikea" keep the layout's own labels and select no tab.
        switch (tag) {
            case "peldaren":
                tv_delivery.setText("待提货");
                tv_dropIn.setText("待上门");
                tv_sign.setText("待签收");
                tv_exception.setText("异常");
                tv_allOrder.setText("全部订单");
                break;

            case "ikea":

                tv_delivery.setText("待出发");
                // Hidden groups keep their new labels, but taps can only reach the three that
                // remain.
                ll_delivery.setVisibility(GONE);
                tv_dropIn.setText("待开始");
                ll_dropIn.setVisibility(GONE);
                tv_sign.setText("待提货");
                tv_exception.setText("待送达");
                tv_allOrder.setText("异常订单");
                // changeOrderMenu below resets every indicator, so once it runs only the sign
                // indicator is visible.
                iv_delivery.setVisibility(View.VISIBLE);
                iv_allOrder.setVisibility(View.GONE);
                // Selects the sign tab at construction, so face.sign() runs before the constructor
                // returns. face must already be able to handle that call.
                changeOrderMenu(R.id.ll_sign);

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        changeOrderMenu(view.getId());
    }

    /**
     * Public so callers can select a tab without a click. An id that matches none of the five
     * groups, such as 0, leaves every tab reset and calls no callback.
     */
    public void changeOrderMenu(int id) {
        int black = getContext().getResources().getColor(R.color.black_color);
        int orange = getContext().getResources().getColor(R.color.orange_bg);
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

        // One face method runs per call, matched to the group id. Tapping the same tab twice fires
        // its callback twice.
        switch (id) {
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
            default:
                break;
        }
    }
}
