/*
 * Shows a RecyclerView list of banks; each row gets the bean's text, plus a background and a logo
 * that FormatUtils picks from the bean's value, and only the last row shows a divider. The caller
 * supplies the list when constructing the adapter or later through setList. It also registers an
 * OnRecycleViewClickListener, which receives the tapped view and the position that row was bound
 * at.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.ChooseBankBean;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.utils.FormatUtils;

import java.util.List;

public class ChooseBankAdapter extends RecyclerView.Adapter<ChooseBankAdapter.ViewHolder>{
	/**
	 * Optional; taps are dropped while it is null.
	 */
	private OnRecycleViewClickListener listener;
	private int[] res={
			R.drawable.bg_bank_gradient_blue,
			R.drawable.bg_bank_gradient_pink,
			R.drawable.bg_bank_gradient_red,
			R.drawable.bg_bank_gradient_green,
			R.drawable.bg_bank_gradient_dark_green,
	};
	private Context context;
	private List<ChooseBankBean> data;
	public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
		this.listener = listener;
	}
	
	public ChooseBankAdapter(Context context, List<ChooseBankBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_bankcard_item, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final ChooseBankBean info = data.get(position);
		holder.title.setText(info.getText());
		// The same bean value selects both the half background and the logo, so the two always
		// come from one key.
		holder.layout.setBackgroundResource(FormatUtils.getBankHalfBg(info.getValue()));
		holder.logo.setImageResource(FormatUtils.getBankIocn(info.getValue()));

		// Both branches set visibility because holders are recycled. With three items, only
		// position 2 passes 2 >= 3 - 1.
		if(position >= data.size() - 1) {    //只有最后一个item显示下划线
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// Reports the position captured at bind time; a later rebind replaces this
					// listener with one holding the new position.
					listener.onItemClick(view,position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of failing.
		return data != null ? data.size() : 0;
	}
	public void setList(List<ChooseBankBean> data) {
		// A null argument is ignored and no refresh is triggered, so the current rows stay on
		// screen.
		if (data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}
	public class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout;
       LinearLayout layHas;
		ImageView logo;
        TextView title;
        View line;
		public ViewHolder(View itemView) {
			super(itemView);
			layHas = (LinearLayout) itemView.findViewById(R.id.lay_has);
			logo = (ImageView) itemView.findViewById(R.id.iv_logo);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			layout = (LinearLayout) itemView.findViewById(R.id.layout);
			line = (View) itemView.findViewById(R.id.line);
		}
	}
}
