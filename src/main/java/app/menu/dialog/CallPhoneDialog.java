/*
 * Shows a dialog with an order's consignee name and two phone numbers, the delivery phone and the
 * consignee phone, and starts a call to whichever number is tapped. The order is given in the
 * constructor and read in onCreate, so it must be set before the dialog is shown. A tapped number
 * is put into a tel: URI with ACTION_CALL, and the dialog closes once the call activity is
 * started.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.OrderData;
import app.menu.utils.FormatUtils;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView iv_cancel;
    private TextView tv_logisticsPhone;
    private TextView tv_receiverPhone;
    private TextView tv_deliveryName;
    private TextView tv_consigneeName;
    private OrderData orderData;

    public CallPhoneDialog(Context context,OrderData orderData) {
        super(context);
        this.context = context;
        this.orderData = orderData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = this.getWindow();
        w.setBackgroundDrawableResource(R.color.window_color);
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setContentView(R.layout.call_phone_dialog);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_logisticsPhone = (TextView) findViewById(R.id.tv_logisticsPhone);
        tv_receiverPhone = (TextView) findViewById(R.id.tv_receiverPhone);
        tv_deliveryName = (TextView) findViewById(R.id.tv_deliveryName);
        tv_consigneeName = (TextView) findViewById(R.id.tv_consigneeName);
        // The delivery name label is always blank; only the consignee name comes from the order.
        tv_deliveryName.setText("");
        tv_consigneeName.setText(FormatUtils.formatNullString(orderData.getConsigneeName()));
        tv_logisticsPhone.setText(FormatUtils.formatNullString(orderData.getDeliveryPhone()));
        tv_receiverPhone.setText(FormatUtils.formatNullString(orderData.getConsigneePhone()));
        iv_cancel.setOnClickListener(this);
        tv_logisticsPhone.setOnClickListener(this);
        // Both phone labels and the cancel icon share this dialog's onClick, which branches on the
        // view id.
        tv_receiverPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_logisticsPhone:
                // The number is read back from the label text, so whatever formatNullString
                // produced is what gets dialed.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_logisticsPhone.getText().toString()));
                break;
            case R.id.tv_receiverPhone:
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_receiverPhone.getText().toString()));
                break;
        }

        // Only the two phone labels create an intent; the cancel icon has already dismissed the
        // dialog and leaves intent null.
        if(intent != null){
            context.startActivity(intent);
            dismiss();
        }
    }

}
