/*
 * Inflates one installation-instruction row and fills position, selector, text and code from an
 * IkeaServiceOrderInstruction. The raw code is replaced by its display text when an entry in
 * Commons.OrderInstallExplainList has a matching value.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.Commons;
import app.menu.model.IkeaServiceOrderInstruction;
import app.menu.model.OrderInstallExplainBean;
import app.menu.utils.FormatUtils;

public class IKEAInstallExplainView extends LinearLayout {

    private TextView tv_position;
    private TextView tv_code;
    private TextView tv_selector;
    private TextView tv_text;

    private IkeaServiceOrderInstruction data;

    public IKEAInstallExplainView(Context context, IkeaServiceOrderInstruction data) {
        super(context);
        this.data = data;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ikea_install_explain, this);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_selector = (TextView) findViewById(R.id.tv_selector);
        tv_text = (TextView) findViewById(R.id.tv_text);
        // Position is set as given. The other three fields go through formatNullString.
        tv_position.setText(data.getPosition());
        tv_selector.setText(FormatUtils.formatNullString(data.getSelector()));
        tv_text.setText(FormatUtils.formatNullString(data.getText()));
        tv_code.setText(FormatUtils.formatNullString(data.getCode()));
        // The loop checks the whole list without stopping, so if several entries match the code,
        // the last one's text wins. With no match, the formatted raw code stays.
        for (OrderInstallExplainBean bean:Commons.OrderInstallExplainList) {
            if (bean.getValue().equals(data.getCode())) {
                tv_code.setText(bean.getText());
            }
        }
    }
}
