/*
 * Clickable row for picking a price. A tap opens a FixOfferDialog with this view as its
 * FixOfferDialogFace. choosedFixOffer shows and stores the chosen price, and commit hands that
 * price with the model to the CommitExceptionFace.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.FixOfferDialog;
import app.menu.face.CommitExceptionFace;
import app.menu.face.FixOfferDialogFace;
import app.menu.model.ExceptionModel;

public class FixSelector extends LinearLayout implements OnClickListener,FixOfferDialogFace {
    private Context context;
    private LinearLayout ll_content;
    private TextView tv_price;
    private CommitExceptionFace face;
    private ExceptionModel model;
    private String price;

    public FixSelector(Context context, ExceptionModel model, CommitExceptionFace face) {
        super(context);
        // initView uses the parameter because the context field is only set afterwards; onClick
        // reads the field later.
        initView(context);
        this.context = context;
        this.face = face;
        this.model = model;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fix_selector, this);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_content.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    public void onClick(View v) {
        FixOfferDialog dialog = new FixOfferDialog(context,this);
        dialog.show();
    }

    @Override
    public void choosedFixOffer(String price) {
        tv_price.setText("" + price);
        // price stays null until a choice arrives, so calling commit first sends null.
        this.price = price;
    }

    public void commit() {
        face.fixSelector(price, model);
    }
}
