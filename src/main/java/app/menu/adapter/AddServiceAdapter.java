/*
 * Draws each AddServiceModel as a tag cell with its cost name and highlights the cells flagged as
 * chosen. Row reuse comes from BaseCommAdapter; the screen changes the choosed flags and then
 * refreshes.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseCommAdapter;
import app.menu.app.BaseViewHolder;
import app.menu.model.AddServiceModel;

import java.util.List;

/**
 * 追加服务类型的格子：显示费用名称，选中的一项高亮（选中由页面的 onItemClick 设置）。
 */
public class AddServiceAdapter extends BaseCommAdapter<AddServiceModel> {

    /**
     * The context argument is not kept; setUI receives the parent's context instead.
     */
    public AddServiceAdapter(Context context, List<AddServiceModel> datas) {
        super(datas);
    }

    @Override
    protected void setUI(BaseViewHolder holder, int position, Context context) {
        AddServiceModel info = getItem(position);
        TextView tv_text = (TextView) holder.getItemView(R.id.tv_text);
        tv_text.setText(info.getCostName());
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // look of the item it showed before.
        if (info.isChoosed()) {
            tv_text.setBackgroundResource(R.drawable.new_select_filter_bg);
            tv_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tv_text.setBackgroundResource(R.drawable.new_filter_bg);
            tv_text.setTextColor(ContextCompat.getColor(context, R.color.black_color));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_filter_item;
    }
}
