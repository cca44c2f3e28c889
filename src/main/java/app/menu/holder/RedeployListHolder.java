/*
 * Binds one redeployment row from a RedeoloyOrderModel. createView stores the inflater's Context
 * and inflates the layout, setItemData calls initView to cache the child views, and showData fills
 * the worker, weight, volume, order count, progress and two formatted dates. The look-over button
 * records the row position and button type 2 on the model, then posts the model on EventBus's
 * default bus.
 */
package app.menu.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.RedeoloyFace;
import app.menu.fragment.RedeoloyFragment;
import app.menu.model.RedeoloyOrderModel;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.list.ViewHolderBase;

public class RedeployListHolder extends ViewHolderBase<RedeoloyOrderModel> {
    private RedeoloyFace face;
    private TextView tv_lookOver;
    private LinearLayout ll_operationTime;
    private TextView tv_redeoloyTime;
    private TextView tv_serviceTime;

    private String tag;
    private Context  context;
    private  TextView tv_stutaText;
    private TextView tv_worker;
    private TextView tv_workerPhone;
    private TextView tv_totalWeight;
    private TextView tv_totalVolume;
    private TextView tv_totalBalse;

    public RedeployListHolder(String tag) {
        this.tag = tag;
    }

    /**
     * Stores the fragment as the face and sets the tag to "wiatStartOff" instead of taking one
     * from the caller.
     */
    public RedeployListHolder(RedeoloyFragment face) {
        this.face = face;
        this.tag = "wiatStartOff";
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        context = layoutInflater.getContext();
        return layoutInflater.inflate(R.layout.redeoloy_holder, null);
    }

    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);
        initView(view);
    }

    private void initView(View view) {
        tv_worker = (TextView) view.findViewById(R.id.tv_worker);
        tv_workerPhone = (TextView) view.findViewById(R.id.tv_workerPhone);
        tv_totalWeight = (TextView) view.findViewById(R.id.tv_totalWeight);
        tv_totalVolume = (TextView) view.findViewById(R.id.tv_totalVolume);
        tv_totalBalse = (TextView) view.findViewById(R.id.tv_totalBalse);
        tv_stutaText = (TextView) view.findViewById(R.id.tv_stutaText);
        tv_lookOver = (TextView) view.findViewById(R.id.tv_lookOver);
        ll_operationTime = (LinearLayout) view.findViewById(R.id.ll_operationTime);
        tv_redeoloyTime = (TextView) view.findViewById(R.id.tv_redeoloyTime);
        tv_serviceTime = (TextView) view.findViewById(R.id.tv_serviceTime);
    }

    @Override
    public void showData(final int position, final RedeoloyOrderModel itemData) {
        itemData.getYears();
        itemData.getMonth();
        itemData.getDay();

        // The service name is wrapped in parentheses only when it is non-empty: worker "A" with
        // service "B" shows "A(B)", and without a service just "A".
        String brackets = TextUtils.isEmpty(itemData.getServiceName())?"":"("+itemData.getServiceName()+")";
        tv_worker.setText(format(itemData.getWorkerName())+brackets);
        tv_workerPhone.setText(format(itemData.getWorkerMobile()));
        tv_totalWeight.setText(FormatUtils.fomatBigDecimal(itemData.getTotalWeight())+"kg");
        tv_totalVolume.setText(FormatUtils.fomatBigDecimal(itemData.getTotalVolume())+"m³");
        tv_totalBalse.setText(itemData.getOrderNum()+"单");
        // Progress reads as completed over total, for example "3/5".
        tv_stutaText.setText(itemData.getComplete()+"/"+itemData.getOrderNum());

        // Both times are held as strings and parsed to long before formatting; a null or
        // non-numeric value throws NumberFormatException and stops the bind.
        tv_redeoloyTime.setText(DateUtils.getInstance().format(Long.valueOf(itemData.getFoudTime()), "yyyy年MM月dd日 HH:mm"));
        tv_serviceTime.setText(DateUtils.getInstance().format(Long.parseLong(itemData.getArrangedStartTime()), "yyyy年MM月dd日"));
        tv_lookOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is written into the model before posting, so the subscriber knows
                // which row was clicked without holding a reference to the adapter.
                itemData.setPosition(position);
                itemData.setButtonType(2);
                EventBus.getDefault().post(itemData);
            }
        });

    }
    private void setView() {
        ll_operationTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Delegates null handling to FormatUtils.formatNullString, unlike the same-named helper in
     * OrderListHolder, which maps null or empty input to an empty string itself.
     */
    private String format(String str) {
       return FormatUtils.formatNullString(str);
    }
}
