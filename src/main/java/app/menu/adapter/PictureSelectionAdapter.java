/*
 * Shows picked image paths as a grid of square cells, with an extra add tile after them while
 * fewer than max paths are held. getItemCount sets how many cells exist, and onBindViewHolder
 * treats the cell whose position equals the list size as that add tile. Taps on an image or its
 * delete icon are passed by position to the ImageClickListener, so set one with
 * setImageClickListener before cells can be tapped. The context taken in onCreateViewHolder is
 * what Glide uses later in onBindViewHolder. When isShow is true, both the add tile and the delete
 * icons are hidden.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.menu.R;
import app.menu.view.SquareImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PictureSelectionAdapter extends RecyclerView.Adapter<PictureSelectionAdapter.ViewHolder> {

    private ArrayList<String> datas = new ArrayList<>();
    private ImageClickListener listener;
    private Context context;
    private int max=0;
    private boolean isShow;
    public PictureSelectionAdapter(ArrayList<String> datas, int Max) {
        this.datas = datas;
        max=Max;
    }

    public PictureSelectionAdapter(ArrayList<String> datas, int Max,boolean isShow) {
        this.datas = datas;
        max=Max;
        this.isShow=isShow;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_picture_select, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        context=parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so visibility is reset here in case an earlier add-tile bind hid
        // the image.
        holder.image.setVisibility(View.VISIBLE);

        //设置最后一个是添加按钮
        if (position == datas.size()) {
            if(position==datas.size()&&datas.size()==max)
                holder.image.setVisibility(View.GONE);
            if(isShow)
                holder.image.setVisibility(View.GONE);
            // Cancels any Glide load still pending on this recycled view, so a late image cannot
            // replace the add icon.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.mipmap.add_photo);
            holder.show_delete.setVisibility(View.GONE);
        }else {
            holder.show_delete.setVisibility(View.VISIBLE);
            String path = datas.get(position);
            Glide.with(context).
                    load(path).
                    apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.goods_item_bg)).
                    into(holder.image);

        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(position);
            }
        });


        holder.show_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
        // Runs after both branches so isShow overrides the delete visibility set above.
        if(isShow)holder.show_delete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        //数据大小小于设置的最大值时显示数据的大小再包括最后一张添加按钮
        return datas.size() < max ? datas.size() + 1 : (datas.size() > max ? max : datas.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once per inflated cell and reused on every rebind.
         */
        SquareImageView image;
        ImageView show_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (SquareImageView) itemView.findViewById(R.id.image);
            show_delete = (ImageView) itemView.findViewById(R.id.show_delete);

        }
    }

    public interface ImageClickListener {
        void onImageClick(int id);

        void onDeleteClick(int position);
    }
}
