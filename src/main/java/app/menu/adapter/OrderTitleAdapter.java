/*
 * Shows order-type labels as outlined buttons in a ListView-style widget. Each label is the
 * model's content with a fixed suffix appended. The chosen model gets orange text and an orange
 * stroke; every other model gets black. Selection lives in the models' isChoosed flags: the caller
 * changes them and refreshes, because this adapter does not react to taps itself.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.OrderTitleModel;

import java.util.List;

public class OrderTitleAdapter extends BaseAdapter {
    private Context context;
    private List<OrderTitleModel> data;

    public OrderTitleAdapter(Context context,List<OrderTitleModel> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.order_title_item,parent,false);
        }
        TextView tv_contentText = (TextView) convertView.findViewById(R.id.tv_contentText);
        // The suffix is appended to whatever getContent returns, even when the content is empty.
        tv_contentText.setText(data.get(position).getContent()+"订单");
        // Both branches set the text colour and the background, because a recycled convertView
        // keeps whatever it showed before.
        if(data.get(position).isChoosed()){
            tv_contentText.setTextColor(context.getResources().getColor(R.color.orange_bg));
            tv_contentText.setBackgroundResource(R.drawable.stroke_orange_butten_51);
        }else{
            tv_contentText.setTextColor(context.getResources().getColor(R.color.black_color));
            tv_contentText.setBackgroundResource(R.drawable.stroke_black_butten_51);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public OrderTitleModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        // The data list must not be null here.
        return data.size();
    }
}
