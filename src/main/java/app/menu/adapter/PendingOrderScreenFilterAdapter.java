/*
 * Shows filter chips whose labels come from each bean's appName. Tapping a chip flips that bean's
 * isSelect flag without touching the others, so any number of chips can be selected at once. reset
 * clears every flag. setUI reads items through the base class's getItem but writes the flags
 * through its own data reference.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseCommAdapter;
import app.menu.app.BaseViewHolder;
import app.menu.bean.PendingOrderScreenBean;

import java.util.List;

public class PendingOrderScreenFilterAdapter extends BaseCommAdapter<PendingOrderScreenBean.CurrencyBean> {

    private Context context;
    private List<PendingOrderScreenBean.CurrencyBean> data;

    public PendingOrderScreenFilterAdapter(List<PendingOrderScreenBean.CurrencyBean> list, Context context) {
        super(list);
        this.data = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null list shows no chips.
        return data != null ? data.size() : 0;
    }

    @Override
    protected void setUI(BaseViewHolder holder, final int position, Context context) {
        final PendingOrderScreenBean.CurrencyBean info = getItem(position);
        TextView tv_text = (TextView) holder.getItemView(R.id.tv_text);
        tv_text.setText(info.getAppName());
        // A selected chip gets the filled background with white text; an unselected one gets the
        // plain background with black text.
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
                // Toggles this chip only. The chosen beans can be read back from the list after
                // the popup closes.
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
     * Clears every selection in the list and redraws. The data list must not be null when this is
     * called.
     */
    public void reset() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }
}
