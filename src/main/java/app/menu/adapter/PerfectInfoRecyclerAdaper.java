/*
 * Shows selectable service types in a RecyclerView. Each row has a name, an image loaded by Glide
 * from the photo download URL with the item's fileId as a query parameter, and a check icon that
 * reflects isChoosed. Tapping either the check icon or the row's add layout flips that flag. The
 * adapter also implements ServiceTypeDialogFace, so a dialog can set or clear the choice for a
 * position. The choices live in the PerfectInfoServiceType beans, and the caller reads them back
 * from the shared list.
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
import app.menu.face.ServiceTypeDialogFace;
import app.menu.model.PerfectInfoServiceType;
import app.menu.model.ServiceType;
import app.menu.request.HttpUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PerfectInfoRecyclerAdaper extends RecyclerView.Adapter<PerfectInfoRecyclerAdaper.MyViewHolder>
    implements ServiceTypeDialogFace{

    /**
     * Held by reference; it may be null, which makes the list empty.
     */
    private List<PerfectInfoServiceType> dataList;
    private Context mContext;

    public PerfectInfoRecyclerAdaper(Context con,List<PerfectInfoServiceType> list){
         dataList=list;
         mContext=con;
    }

    @Override
    public MyViewHolder  onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.perfectinfo_viewholder, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position)
        {
            final PerfectInfoServiceType mRecDdtail=dataList.get(position);
            holder.tv_contentText.setText(mRecDdtail.getName());
            // Until the image has loaded, the goods placeholder is shown.
            Glide
                    .with(mContext)
                    .load(HttpUrls.DOWN_PHOTO() + "?fileId=" + mRecDdtail.getFileId())
                    .apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg))
                    .into(holder.civ_contentIcon);
            // Both branches set the icon, because a recycled holder keeps the last image it
            // showed.
            if(mRecDdtail.isChoosed()){
                holder.iv_choose.setImageResource(R.mipmap.icon_server_type_choice);
            }else{
                holder.iv_choose.setImageResource(R.mipmap.icon_server_type_choice1);
            }
            holder.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the flag from the list at tap time and writes back its opposite. For
                    // example, false becomes true, and the rebind then shows the chosen icon.
                    dataList.get(position).setChoosed(!dataList.get(position).isChoosed());
                    notifyDataSetChanged();
                }
            });
            // The add layout applies the same toggle, so the whole area responds, not just the
            // icon.
            holder.ll_addType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        dataList.get(position).setChoosed(!dataList.get(position).isChoosed());
                        notifyDataSetChanged();
                }
            });
        }
    @Override
    public int getItemCount()
    {
        return dataList==null?0:dataList.size();
    }
    @Override
    public void saveChoose(List<ServiceType> mChoosedServiceTypes, int position) {
        dataList.get(position).setChoosed(true);
        notifyDataSetChanged();
    }

    @Override
    public void cancelChoose(int position) {
        // Clears the flag whatever its current value, then redraws.
        dataList.get(position).setChoosed(false);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView iv_choose;
        ImageView civ_contentIcon;
        TextView tv_contentText;
        LinearLayout ll_addType;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            civ_contentIcon = (ImageView) itemView.findViewById(R.id.civ_contentIcon);
            tv_contentText = (TextView) itemView.findViewById(R.id.tv_contentText);
            ll_addType = (LinearLayout) itemView.findViewById(R.id.ll_addType);

        }
    }
}
