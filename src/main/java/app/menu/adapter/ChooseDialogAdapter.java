/*
 * Backs a RecyclerView of text choices for a dialog, binding each ChooseDialogBean's text into a
 * row. Row taps go, with their position, to an optional OnRecycleViewClickListener. The last row
 * gets a bottom-rounded background and no divider, so the list closes off the dialog shape.
 * setDatas swaps in a new list and refreshes.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.ChooseDialogBean;
import app.menu.face.OnRecycleViewClickListener;

import java.util.List;

public class ChooseDialogAdapter extends RecyclerView.Adapter<ChooseDialogAdapter.ViewHolder>{

	private Context mContext;
	private List<ChooseDialogBean> dataList;

	public ChooseDialogAdapter(Context context, List<ChooseDialogBean> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_dialog, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		ChooseDialogBean itemData = dataList.get(position);
		holder.tvContent.setText(itemData.getText());

		// Every branch sets both the background and the divider, because a recycled holder may
		// carry the other case's styling. With four items, position 3 takes the rounded branch.
		if (position >= dataList.size()-1){	//最后一个 圆角属性
			holder.tvContent.setBackgroundResource(R.drawable.bg_white_half_fillet_butten_down);
			holder.line.setVisibility(View.GONE);
		} else {
			holder.tvContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
			holder.line.setVisibility(View.VISIBLE);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is registered are ignored.
				if (listener!=null) {
					listener.onItemClick(v, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * A null list keeps the previous data, but the refresh below still runs and rebinds the
	 * existing rows.
	 */
	public void setDatas(List<ChooseDialogBean> dataList) {
		if (dataList != null) {
			this.dataList = dataList;
		}
		notifyDataSetChanged();
	}

	private OnRecycleViewClickListener listener;

	public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
		this.listener = listener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tvContent;
		private View line;

		public ViewHolder(View itemView) {
			super(itemView);

			tvContent = (TextView) itemView.findViewById(R.id.tv_content);
			line = (View) itemView.findViewById(R.id.line);
		}
	}
}
