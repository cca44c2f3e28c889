/*
 * Shows picked pictures in a RecyclerView grid, followed by one add tile while fewer than max
 * pictures exist. getItemCount decides whether that extra slot exists. onBindViewHolder treats
 * position datas.size() as the add tile and every lower position as a picture loaded through
 * Glide, with a loading animation until the bean reports completion. Taps on a tile or its delete
 * icon go to the ImageClickListener with the bound position.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.menu.R;
import app.menu.event.PictureSelectionBean;
import app.menu.view.SquareImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NewPictureSelectionAdapter extends RecyclerView.Adapter<NewPictureSelectionAdapter.ViewHolder> {

	private ArrayList<PictureSelectionBean> datas=new ArrayList<>();
	private int max = 0;
	private ImageClickListener listener;
	/**
	 * Set in onCreateViewHolder, which RecyclerView runs before any bind of that holder, so the
	 * Glide calls in onBindViewHolder have a context.
	 */
	private Context mContext;

	public NewPictureSelectionAdapter(ArrayList<PictureSelectionBean> datas, int Max){
		this.datas = datas;
		this.max = Max;
	}

	public void setImageClickListener(ImageClickListener listener){
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_new_picture_select, parent, false);
		ViewHolder viewHolder = new ViewHolder(inflate);
		mContext = parent.getContext();
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Holders are recycled, so an image hidden on an earlier bind is made visible again first.
		holder.image.setVisibility(View.VISIBLE);

		if (position == datas.size()) {
			if (position == datas.size() && datas.size() == max) {
				holder.image.setVisibility(View.GONE);
			}
			// Clearing the holder's Glide requests stops a picture or the animation requested for
			// a recycled holder from landing on the add tile.
			Glide.with(mContext).clear(holder.image);
			Glide.with(mContext).clear(holder.ivLoading);
			holder.ivLoading.setVisibility(View.GONE);
			holder.image.setImageResource(R.mipmap.add_photo);
			holder.showDelete.setVisibility(View.GONE);

		} else {
			holder.showDelete.setVisibility(View.VISIBLE);

			String path = datas.get(position).getImgPath();
			Glide.with(mContext)
					.load(path)
					.apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.mipmap.goods_item_bg))
					.into(holder.image);

			Glide.with(mContext)
					.load(R.drawable.photo_load)
					.into(holder.ivLoading);

			// While the bean is incomplete the loading animation shows and the delete icon is
			// hidden, so it cannot be tapped until isComplete is true.
			if (datas.get(position).isComplete()){
				holder.ivLoading.setVisibility(View.GONE);
				holder.showDelete.setVisibility(View.VISIBLE);
			}else {
				holder.ivLoading.setVisibility(View.VISIBLE);
				holder.showDelete.setVisibility(View.GONE);
			}

		}

		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onImageClick(position);
			}
		});

		holder.showDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onDeleteClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// With max 9, three pictures give 4 items, the last being the add tile. Nine pictures give
		// 9 items with no add tile, and twelve pictures are capped at 9.
		return datas.size() <  max ? datas.size() + 1 : datas.size() > max ? max : datas.size();
	}

	public interface ImageClickListener{
		void onImageClick(int position);
		void onDeleteClick(int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		SquareImageView image;
		ImageView showDelete;
		ImageView ivLoading;// 加载动画

		public ViewHolder(View itemView) {
			super(itemView);

			image = (SquareImageView) itemView.findViewById(R.id.image);
			showDelete = (ImageView) itemView.findViewById(R.id.show_delete);
			ivLoading = (ImageView) itemView.findViewById(R.id.photo_load);

		}
	}
}
