/*
 * Binds selectable filter options in a popup list. A selected option's name is drawn with an
 * orange fill and white text, any other with a stroked outline and black text. reset clears every
 * selection and redraws.
 */
package app.menu.adapter;

import android.content.Context;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseCommAdapter;
import app.menu.app.BaseViewHolder;
import app.menu.event.OrderDictionaryInfoBean;

import java.util.List;

public class OrderDictionaryInfoAdapter extends BaseCommAdapter<OrderDictionaryInfoBean.CurrencyBean> {
    /**
     * Kept here as well as passed to the base class, so getCount and reset work on the same list
     * reference.
     */
    private List<OrderDictionaryInfoBean.CurrencyBean> data;
    public OrderDictionaryInfoAdapter(List<OrderDictionaryInfoBean.CurrencyBean> data, Context context) {
        super(data);
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    protected void setUI(BaseViewHolder holder, int position, Context context) {
        OrderDictionaryInfoBean.CurrencyBean info = getItem(position);
        TextView tv_text=(TextView) holder.getItemView(R.id.tv_text);
        tv_text.setText(info.getName());
        if (info.isSelect()){
            tv_text.setBackgroundResource(R.drawable.solid_orange_butten);
            tv_text.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            tv_text.setTextColor(context.getResources().getColor(R.color.black_color));
            tv_text.setBackgroundResource(R.drawable.stroke_split_butten);
        }
    }

    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_filter_item;
    }
    /**
     * Only the beans' selection flags change; the list keeps all its items.
     */
    public void reset(){
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }


}
