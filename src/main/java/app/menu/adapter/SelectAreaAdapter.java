/*
 * Shows ThreeAreaBean area names as ring-styled labels, drawn orange with white text when the bean
 * reports itself selected. Taps are only reported by position to the MyItemClick callback;
 * selection lives in the beans and is changed by whoever handles the click. setList replaces the
 * list without redrawing, so the caller must call notifyDataSetChanged afterwards.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.ThreeAreaBean;
import app.menu.face.MyItemClick;

import java.util.List;

public class SelectAreaAdapter extends RecyclerView.Adapter<SelectAreaAdapter.SelectAreaViewHolder> {

    private List<ThreeAreaBean> dataList;
    private MyItemClick itemClick;
    private Context context;

    public SelectAreaAdapter(List<ThreeAreaBean> dataList, MyItemClick itemClick) {
        this.dataList = dataList;
        this.itemClick = itemClick;
    }

    @Override
    public SelectAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is saved here because onBindViewHolder needs it for color lookups, and a
        // holder is always created before it is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selecet_area_item, parent, false);
        SelectAreaViewHolder holder = new SelectAreaViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectAreaViewHolder holder, final int position) {
        ThreeAreaBean model = dataList.get(position);

        holder.tv_area.setText(model.getAreaName());
        // Both branches set the background and the text color, so a recycled label never keeps the
        // previous row's selection style.
        if (model.isSelected()) {
            holder.tv_area.setBackgroundResource(R.drawable.ring_orange);
            holder.tv_area.setTextColor(context.getResources().getColor(R.color.whiteColor));
        } else {
            holder.tv_area.setBackgroundResource(R.drawable.ring);
            holder.tv_area.setTextColor(context.getResources().getColor(R.color.black_color));
        }

        holder.tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this label was last bound.
                if (itemClick != null) itemClick.ItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
    public void setList(List<ThreeAreaBean> list){
        // A null argument leaves the current list in place.
        if(list!=null) dataList=list;
    }
    class SelectAreaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area;

        public SelectAreaViewHolder(View itemView) {
            super(itemView);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
        }
    }
}
