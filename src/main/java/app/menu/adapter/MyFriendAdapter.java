/*
 * Lists workers in an AdapterView grouped under first-character headers. Each row shows the name
 * with its dispatched count, the position, the feedback rate and the completed orders. Choosing a
 * worker, through either the check icon or the choose text, calls the MyFriendFace callback. The
 * check icon also leaves only the tapped worker marked in the shared list. getSelectPosition lets
 * a letter index jump to the first worker of a group.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.MyFriendFace;
import app.menu.model.WorkerModel;

import java.util.List;

public class MyFriendAdapter extends BaseAdapter {

	private Context context;
	private List<WorkerModel> data;
	private MyFriendFace face;
	public MyFriendAdapter(List<WorkerModel> data, Context context, MyFriendFace face) {
		this.data = data;
		this.context = context;
		this.face=face;
	}
    
	@Override
	public int getCount() {
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_frient_item, null);
		}
		// Holders are created on first use and cached in the view tag by getViewHolder.
		ViewHolder holder = getViewHolder(convertView);

		final WorkerModel user = data.get(position);
		// A header shows for the first row, or when the previous worker's first-character code is
		// smaller, which relies on the list being sorted by that character. With A then B, the B
		// row gets a header; with B then B, it does not.
		if (position == 0) {
			holder.tv_firstCharacter.setVisibility(View.VISIBLE);
			holder.tv_firstCharacter.setText(user.getFirstCharacter());
			holder.tv_name.setText(user.getName()+"(已派"+user.getUnfinishedOrderNum()+"单)");
		} else if (data.get(position - 1).getFirstCharacter().charAt(0) < user.getFirstCharacter().charAt(0)) {
			holder.tv_firstCharacter.setVisibility(View.VISIBLE);
			holder.tv_firstCharacter.setText(user.getFirstCharacter());
			holder.tv_name.setText(user.getName()+"(已派"+user.getUnfinishedOrderNum()+"单)");
		} else {
			holder.tv_firstCharacter.setVisibility(View.GONE);
			holder.tv_name.setText(user.getName()+"(已派"+user.getUnfinishedOrderNum()+"单)");
		}
		if(data.get(position).isChecked()){
			holder.iv_chooseView.setImageResource(R.mipmap.transform_gouxuans);
		}else {
			holder.iv_chooseView.setImageResource(R.mipmap.transform_gouxuan);
		}

		holder.iv_chooseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				face.chooseWorker(data.get(position));
				// All flags are cleared first, so the toggle below always ends with the tapped
				// worker checked and no other.
				for (int i =0;i<data.size();i++){
					data.get(i).setChecked(false);
				}
				data.get(position).setChecked(!data.get(position).isChecked());
				// Rebinding every row redraws the check icons from the updated flags.
				notifyDataSetChanged();
			}
		});
		
		holder.tv_chooseWorker.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {			
               face.chooseWorker(data.get(position));				
			}
		});
		holder.tvSubTltle.setText(user.getPosition());
		// The product is concatenated without rounding or formatting before the percent sign.
		holder.tv_feedbackRate.setText(user.getFeedbackRate()*100+"%");
		holder.tv_orderNumComplete.setText(user.getOrderNumComplete() +"");
		return convertView;

	}

	private ViewHolder getViewHolder(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	/**
	 * 按首字母查找第一个匹配项的位置，找不到返回-1
	 */
	public int getSelectPosition(String s) {
		// Scans in order and returns the first match, comparing both sides upper-cased, so b
		// matches a worker whose first character is B.
		for (int i = 0; i < getCount(); i++) {
			String firChar = data.get(i).getFirstCharacter();
			if (String.valueOf(firChar).toUpperCase().equals(String.valueOf(s).toUpperCase())){
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView tv_firstCharacter, tv_name;
		private ImageView iv_chooseView;
		private TextView tvSubTltle;
		private TextView tv_chooseWorker; //选择师傅
        private TextView tv_feedbackRate;//回单率
        private TextView tv_orderNumComplete;//完成单数

		ViewHolder(View view) {
			tv_firstCharacter = (TextView) view.findViewById(R.id.tv_firstCharacter);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			iv_chooseView = (ImageView) view.findViewById(R.id.iv_chooseView);
			tv_chooseWorker = (TextView) view.findViewById(R.id.tv_chooseWorker);
			tv_feedbackRate=(TextView)view.findViewById(R.id.tv_feedbackRate);
			tv_orderNumComplete=(TextView)view.findViewById(R.id.tv_orderNumComplete);
			tvSubTltle = (TextView) view.findViewById(R.id.tv_sub_tltle);
		}
	}

}
