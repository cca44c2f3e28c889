/*
 * Draws a bar of four order tabs (outbound, inbound, sign, exception) and reports the chosen tab
 * to an IKEAOrderTitleFace callback. Taps and outside calls both go through changeOrderMenu, which
 * resets every tab, then highlights one and fires its callback. isInstall decides at construction
 * whether the inbound tab is visible and whether the outbound tab is relabelled.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.IKEAOrderTitleFace;

/**
 * 宜家订单标签
 */
public class IKEAOrderTitle extends LinearLayout implements View.OnClickListener {

    // 出库
    private LinearLayout ll_goOut;
    private TextView tv_goOut;
    private ImageView iv_goOut;

    // 入库
    private LinearLayout ll_dropIn;
    private TextView tv_dropIn;
    private ImageView iv_dropIn;

    // 签收
    private LinearLayout ll_sign;
    private TextView tv_sign;
    private ImageView iv_sign;

    // 异常
    private LinearLayout ll_exception;
    private TextView tv_exception;
    private ImageView iv_exception;

    private IKEAOrderTitleFace face;
    private boolean isInstall;

    /**
     * face must not be null, because each tab selection calls it without a check.
     */
    public IKEAOrderTitle(Context context, IKEAOrderTitleFace face, boolean isInstall) {
        super(context);
        this.face = face;
        this.isInstall = isInstall;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ikea_title, this);
        // 出库
        ll_goOut = (LinearLayout) findViewById(R.id.ll_goOut);
        tv_goOut = (TextView) findViewById(R.id.tv_goOut);
        iv_goOut = (ImageView) findViewById(R.id.iv_goOut);

        // 入库
        ll_dropIn = (LinearLayout) findViewById(R.id.ll_dropIn);
        tv_dropIn = (TextView) findViewById(R.id.tv_dropIn);
        iv_dropIn = (ImageView) findViewById(R.id.iv_dropIn);

        // 签收
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);

        // 异常
        ll_exception = (LinearLayout) findViewById(R.id.ll_exception);
        tv_exception = (TextView) findViewById(R.id.tv_exception);
        iv_exception = (ImageView) findViewById(R.id.iv_exception);

        ll_goOut.setOnClickListener(this);
        ll_dropIn.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        ll_exception.setOnClickListener(this);

        // Install orders show the inbound tab and relabel the outbound tab. Otherwise the inbound
        // tab is removed from the layout.
        if (isInstall) {
            ll_dropIn.setVisibility(View.VISIBLE);
            tv_goOut.setText("待出发");
        } else {
            ll_dropIn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        changeOrderMenu(v.getId());
    }

    /**
     * Public, so a tab can be selected without a tap. Resetting all four first keeps exactly one
     * tab highlighted. An id that matches none of the four leaves every tab plain and calls no
     * callback.
     */
    public void changeOrderMenu(int id) {
        int blackColor = getContext().getResources().getColor(R.color.black_color);
        int orangeColor = getContext().getResources().getColor(R.color.orange_bg);
        tv_goOut.setTextColor(blackColor);
        iv_goOut.setVisibility(View.GONE);
        tv_dropIn.setTextColor(blackColor);
        iv_dropIn.setVisibility(View.GONE);
        tv_sign.setTextColor(blackColor);
        iv_sign.setVisibility(View.GONE);
        tv_exception.setTextColor(blackColor);
        iv_exception.setVisibility(View.GONE);

        // Each case highlights its tab before notifying face, so the bar already shows the
        // selection when the callback runs.
        switch (id) {
            case R.id.ll_goOut: // 出库
                tv_goOut.setTextColor(orangeColor);
                iv_goOut.setVisibility(View.VISIBLE);
                face.goOutIKEA();
                break;
            case R.id.ll_dropIn: // 入库
                tv_dropIn.setTextColor(orangeColor);
                iv_dropIn.setVisibility(View.VISIBLE);
                face.dropInIKEA();
                break;
            case R.id.ll_sign: // 签收
                tv_sign.setTextColor(orangeColor);
                iv_sign.setVisibility(View.VISIBLE);
                face.signIKEA();
                break;
            case R.id.ll_exception: // 异常
                tv_exception.setTextColor(orangeColor);
                iv_exception.setVisibility(View.VISIBLE);
                face.exceptionIKEA();
                break;
        }
    }
}
