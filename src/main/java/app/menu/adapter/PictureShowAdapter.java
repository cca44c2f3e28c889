/*
 * Shows a read-only grid of image paths, reusing the selection cell layout with its delete icon
 * hidden. When isShowBigPicture is true (the one-argument constructor leaves it true), tapping a
 * cell opens the Album gallery at that position over the whole list, with checking turned off.
 * Glide loads use the context captured in onCreateViewHolder, which always runs before any bind.
 */
package app.menu.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class PictureShowAdapter extends RecyclerView.Adapter<PictureShowAdapter.ViewHolder> {

    private ArrayList<String> datas = new ArrayList<>();
    private Context context;
    /**
     * Defaults to true, so only the two-argument constructor can turn off the full-screen viewer.
     */
    private boolean isShowBigPicture=true;

    public PictureShowAdapter(ArrayList<String> datas) {
        this.datas = datas;
    }

    public PictureShowAdapter(ArrayList<String> datas,boolean isShowBigPicture) {
        this.datas = datas;
        this.isShowBigPicture=isShowBigPicture;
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
        // The delete icon from the shared layout is never used here, so it is hidden on every
        // bind.
        holder.show_delete.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        String path = datas.get(position);
        Glide.with(context).
                load(path).
                apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.goods_item_bg)).
                into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowBigPicture){
                    // The full list is passed along with the tapped position, so the gallery can
                    // page through every image starting at this one.
                    Album.gallery(context).checkedList(datas).currentPosition(position).checkable(false)
                            .widget(Widget.newDarkBuilder(context).title("查看大图").statusBarColor(Color.WHITE).build()).start();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives no cells, so onBindViewHolder is never asked to read from it.
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SquareImageView image;
        ImageView show_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (SquareImageView) itemView.findViewById(R.id.image);
            show_delete = (ImageView) itemView.findViewById(R.id.show_delete);

        }
    }
}
