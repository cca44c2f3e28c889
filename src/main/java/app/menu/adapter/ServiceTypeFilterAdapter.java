/*
 * Shows search service-type options as toggleable filter chips. A tap flips the select flag on the
 * bean in the list and redraws every row, so the beans hold the only selection state and each
 * row's look comes from them. reset clears every flag at once.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseCommAdapter;
import app.menu.app.BaseViewHolder;
import app.menu.bean.OrderSearchServiceTypeBean;

import java.util.List;

/**
 * 服务类型Adapter
 */

public class ServiceTypeFilterAdapter extends BaseCommAdapter<OrderSearchServiceTypeBean> {

    /**
     * Same list that is given to the superclass, kept here for the null-safe count and the
     * toggling.
     */
    private List<OrderSearchServiceTypeBean> data;
    private Context context;


    public ServiceTypeFilterAdapter(List<OrderSearchServiceTypeBean> datas, Context context) {
        super(datas);
        data = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    protected void setUI(BaseViewHolder holder, final int position, Context context) {

        final OrderSearchServiceTypeBean info = getItem(position);

        final TextView tv_text = (TextView) holder.getItemView(R.id.tv_text);
        tv_text.setText(info.getText());

        // Selected chips get the highlighted background with white text, others the plain
        // background with black text.
        if (info.isSelect()) {
            tv_text.setBackgroundResource(R.drawable.new_select_filter_bg);
            tv_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tv_text.setBackgroundResource(R.drawable.new_filter_bg);
            tv_text.setTextColor(ContextCompat.getColor(context, R.color.black_color));
        }

        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the list entry at this position and then redraws the whole
                // list so this chip's new colours show.
                data.get(position).setSelect(!info.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_filter_item;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Assumes data is non-null, unlike getCount, which returns 0 for a null list.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }

        notifyDataSetChanged();
    }
}
