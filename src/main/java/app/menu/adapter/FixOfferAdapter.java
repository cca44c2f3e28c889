/*
 * Feeds an AdapterView with strings: the service project names from a RepairListModel list or,
 * when that list is null, the numbers 1 to 99 as text.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.RepairListModel;

import java.util.ArrayList;
import java.util.List;

public class FixOfferAdapter extends BaseAdapter{

	private Context context;
	private List<String> num;
	private List<RepairListModel> dataList;
	public FixOfferAdapter(  List<RepairListModel> dataList, Context context) {
		this.dataList=dataList;
		this.context = context;
		// num is built only in the null case; when a list is given, num stays null and every
		// method reads dataList instead. The loop stops before 100, giving 99 entries.
		if(dataList==null){
			num = new ArrayList<>();
		    for (int i=1;i<100;i++){
		    	num.add(i+"");
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return dataList==null?num.size():dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList==null?num.get(position):dataList.get(position).getServiceProjectName();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the passed view when there is one, but finds the text view again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.text_view, parent, false);
		}
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		if(dataList==null){
			tv_text.setText(num.get(position));
		}else {
		    tv_text.setText(dataList.get(position).getServiceProjectName());
		}
		return convertView;
	}

}
