/*
 * A multi-select filter of service areas built on BaseCommAdapter, which this class gives a row
 * layout id and a setUI method that draws each row. Tapping a row flips that bean's select flag
 * and redraws the list, so a selected area shows the highlighted background with white text. reset
 * clears every flag in one pass and then redraws once.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseCommAdapter;
import app.menu.app.BaseViewHolder;
import app.menu.bean.OrderSearchServiceRangeBean;

import java.util.List;

/**
 * 类描述：服务范围过滤器适配器类
 */

public class ServiceAreaFilterAdapter extends BaseCommAdapter<OrderSearchServiceRangeBean> {
    /**
     * The same list given to the base class is kept here so taps and reset can change its beans.
     */
    private List<OrderSearchServiceRangeBean> data;
    private Context context;

    public ServiceAreaFilterAdapter(List<OrderSearchServiceRangeBean> data, Context context) {
        super(data);
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    protected void setUI(BaseViewHolder holder, final int position, Context context) {
        final OrderSearchServiceRangeBean info = getItem(position);

        TextView tv_text = (TextView) holder.getItemView(R.id.tv_text);
        tv_text.setText(info.getAreaName());
        if (info.isSelect()) {
            tv_text.setBackgroundResource(R.drawable.new_select_filter_bg);
            tv_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tv_text.setBackgroundResource(R.drawable.new_filter_bg);
            tv_text.setTextColor(ContextCompat.getColor(context, R.color.black_color));
        }

        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the bean at this position in data, using the value that
                // info held when the row was bound.
                data.get(position).setSelect(!info.isSelect());

                notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_filter_item;
    }

    public void reset() {
        // Every bean is cleared before the single refresh, which avoids a redraw for each item.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }
}
