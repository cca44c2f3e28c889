/*
 * Builds the block shown for an order hand-over in progress by inflating careof_view into this
 * vertical LinearLayout. It fills five text views once, in the constructor, from the given
 * OrderTurnInfoIng. Nothing updates afterwards, so new data needs a new view.
 */
package app.menu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.OrderTurnInfoIng;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;

/**
 * 订单详情里"转交中"的信息块：转出人、接收人及其网点、转交时间、转交的件数/重量/体积和转交备注。
 */
public class CareofView extends LinearLayout {

    private OrderTurnInfoIng data;

    public CareofView(Context context, OrderTurnInfoIng data) {
        super(context);
        // data must be assigned before initView runs, because initView reads it on every line; a
        // null data fails at the first getter call.
        this.data = data;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.careof_view, this);
        TextView tv_initiate = (TextView) findViewById(R.id.tv_initiate);
        TextView tv_receive = (TextView) findViewById(R.id.tv_receive);
        TextView tv_turnTime = (TextView) findViewById(R.id.tv_turnTime);
        TextView tv_turnGoods = (TextView) findViewById(R.id.tv_turnGoods);
        TextView tv_turnMemo = (TextView) findViewById(R.id.tv_turnMemo);

        tv_initiate.setText("转交人：" + nameAndPhone(data.getInitiateName(), data.getInitiatePhone()));
        String receive = nameAndPhone(data.getReceiveName(), data.getReceivePhone());
        // The receiver's service name is added after two spaces only when it is non-empty, so a
        // missing name leaves no trailing gap.
        if (!TextUtils.isEmpty(data.getReceiveServiceName())) {
            receive = receive + "  " + data.getReceiveServiceName();
        }
        tv_receive.setText("接收人：" + receive);
        tv_turnTime.setText("转交时间：" + DateUtils.getInstance().format(data.getFoundtime(), "yyyy-MM-dd HH:mm"));
        // A null piece count prints as 0. Weight and volume go through
        // FormatUtils.fomatBigDecimal, so how they handle null is up to that helper.
        tv_turnGoods.setText("转交货物：" + (data.getSumCount() == null ? 0 : data.getSumCount()) + "件  "
                + FormatUtils.fomatBigDecimal(data.getSumWeight()) + "kg  "
                + FormatUtils.fomatBigDecimal(data.getSumVolume()) + "m³");
        tv_turnMemo.setText("转交备注：" + FormatUtils.formatNullString(data.getTurnMemo()));
    }

    /**
     * 姓名(电话)，电话为空时只显示姓名
     */
    private String nameAndPhone(String name, String phone) {
        String s = FormatUtils.formatNullString(name);
        // Example: with an empty or null phone the result is just the formatted name; with phone
        // 123 it becomes name(123).
        if (!TextUtils.isEmpty(phone)) {
            s = s + "(" + phone + ")";
        }
        return s;
    }
}
