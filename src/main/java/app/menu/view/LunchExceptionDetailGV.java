/*
 * Shows a grid of selectable exception types built from the caller's list of ExceptionTypeModel.
 * The adapter reads that same list each time it draws, so a model's checked flag decides how its
 * cell looks. A tap flips the flag on the tapped model, asks the grid to redraw, and then hands
 * that model to the face callback. Any number of items can be checked at once, because a tap never
 * clears the flag on the other items.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.LunchExceptionDetailFace;
import app.menu.model.ExceptionTypeModel;

import java.util.List;

public class LunchExceptionDetailGV extends LinearLayout implements android.widget.AdapterView.OnItemClickListener {

	private Context context ;
	private GridView gridView;
	private BaseAdapter adapter;
	/**
	 * The caller's list is kept as is. The adapter and the click handler both index into it, so
	 * any change the caller makes to it shows up on the next redraw.
	 */
	private List<ExceptionTypeModel> types;
	private LunchExceptionDetailFace face;


	public LunchExceptionDetailGV(Context context,  List<ExceptionTypeModel> types, LunchExceptionDetailFace face) {
		super(context);
		this.context = context;
		this.types = types;
		this.face = face;
		initView();
	}

	private void initView() {
		View view=LayoutInflater.from(context).inflate(R.layout.gridview, this);
		gridView=(GridView)view.findViewById(R.id.gridView);
		adapter = getAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private BaseAdapter getAdapter(){
		BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				// The cell count follows the list size. An empty list gives an empty grid.
				return types.size();
			}

			@Override
			public ExceptionTypeModel getItem(int position) {
				return types.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused. Its text, background and colour are all set again
				// below, so nothing from its earlier position carries over.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.exception_item, parent, false);
				}
				TextView tv_text = (TextView)convertView.findViewById(R.id.tv_text);
				ExceptionTypeModel exceptionTypeModel = types.get(position);
				tv_text.setText(exceptionTypeModel.getName());
				// A checked item gets the solid background with white text. An unchecked item gets
				// the stroked background with grey text.
				if(exceptionTypeModel.isChecked()){
					tv_text.setBackgroundResource(R.drawable.solid_orange_butten);
					tv_text.setTextColor(getResources().getColor(R.color.whiteColor));
				}else{
					tv_text.setBackgroundResource(R.drawable.stroke_split_butten);
					tv_text.setTextColor(getResources().getColor(R.color.text_666));
				}
				return convertView;
			}
		};
		return adapter;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExceptionTypeModel model = types.get(position);
		// This flips the flag in both directions, so tapping a checked item a second time unchecks
		// it.
		if(model.isChecked()){
			model.setChecked(false);
		}else{
			model.setChecked(true);
		}
		// The redraw comes before the callback, so the grid already shows the new state when the
		// face reacts.
		adapter.notifyDataSetChanged();
		face.getCheckedType(types.get(position));
	}
}
