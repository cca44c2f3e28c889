/*
 * Lets the user pick a fix offer. Tapping ll_content opens a FixOfferDialog with this view as its
 * callback, and the chosen id is shown in tv_price and stored. commit passes the stored id and the
 * model to the face.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.NewChildrenBean;
import app.menu.dialog.FixOfferDialog;
import app.menu.face.FixOfferDialogFace;
import app.menu.face.NewCommitExceptionFace;

public class NewFixSelector extends LinearLayout implements View.OnClickListener, FixOfferDialogFace {

    private LinearLayout ll_content;
    private TextView tv_price;
    private Context context;
    private NewCommitExceptionFace face;
    private NewChildrenBean model;
    /**
     * Stays null until choosedFixOffer runs, so a commit made before any pick passes null.
     */
    private String price;

    public NewFixSelector(Context context, NewChildrenBean model, NewCommitExceptionFace face) {
        super(context);
        // initView uses only its parameter, so it can run before the fields below are assigned.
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
        FixOfferDialog fixOfferDialog = new FixOfferDialog(context, this);
        fixOfferDialog.show();
    }

    @Override
    public void choosedFixOffer(String fixOfferId) {
        // Concatenating with "" turns a null id into the text "null".
        tv_price.setText("" + fixOfferId);
        price = fixOfferId;
    }

    public void commit() {
        face.fixSelector(price, model);
    }
}
