/*
 * Backs a grid of picked images capped at maxCount cells, where a null entry in imgs stands for
 * the add cell that shows the camera button instead of a thumbnail. addItem and removeItem append
 * a trailing null while the list is below maxCount. getView binds each position either to a
 * thumbnail or to that add cell. Tapping the add cell opens PicDialog with request code 2001,
 * tapping a thumbnail opens MImgActivity with 2002, and the delete button removes the entry and
 * redraws. getImageFile resolves each Uri to a File once and caches it, and getItems returns those
 * files for the non-null entries.
 */
package com.alibaba.sdk.android.msf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.msf.activity.MImgActivity;
import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.msf.dialog.PicDialog;
import com.alibaba.sdk.android.msf.util.ImgUtils;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {
    
    /**
     * Entries in grid order; a null entry marks the add cell rather than an image.
     */
    public List<Uri> imgs = new LinkedList<Uri>();
    /**
     * Upper bound on cells, placeholder included: once the list holds maxCount images, no null is
     * appended.
     */
    public int maxCount = 4;
    /**
     * Cache from Uri to resolved File, filled lazily by getImageFile; removing an entry from imgs
     * leaves its mapping here.
     */
    private final Map<Uri, File> imgMap = new HashMap<Uri, File>();
    /**
     * Sent to PicDialog as the hidePic extra.
     */
    private boolean filter = false;
    /**
     * Icon font loaded once in the constructor and applied to camer_icon in every inflated cell.
     */
    private Typeface typeface;
    private Activity context;
    
    public GridViewAdapter(Activity context) {
        this(context, false);
    }
    
    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException;
     * createFromAsset throws if the font asset cannot be found.
     */
    public GridViewAdapter(Activity context,Boolean filterphoto) {
    	super();
        this.context = context;
        this.typeface=	Typeface.createFromAsset(context.getAssets(),"tae_sdk_plugins/msficonfont.ttf");
        this.filter=filterphoto;
    }

    /**
     * A non-null Uri replaces a trailing placeholder and, if room is left, a new placeholder
     * follows it: with maxCount 4, [a,null] becomes [a,b,null], while [a,b,c,null] becomes
     * [a,b,c,d] with no add cell.
     */
    public void addItem(final Uri img){
        int count = getCount();
        if(img!=null){
            // Reads the last element, so the list must already hold at least the placeholder; on
            // an empty list get(-1) throws.
            if(imgs.get(count-1)==null){
                imgs.remove(count-1);
            }
            imgs.add(img);
            if(imgs.size()<maxCount){
                imgs.add(null);
            }
        }
        else{
            // Appends a placeholder whenever there is room, without checking whether one already
            // exists.
            if(count<maxCount){
                imgs.add(img);
            }
        }
    }
    
    public void removeItem(final int idx){
        int count = getCount();
        // Indexes at or past the end are ignored; a negative index reaches remove and throws.
        if(idx<count) imgs.remove(idx);
        count = getCount();
        boolean isHasNull=false;
        for(int i=0;i<count;i++){
            if(getItem(i)==null){isHasNull=true;break;}
        }
        // Restores the add cell only when none remains, e.g. removing index 1 from [a,b,c,d] gives
        // [a,c,d], then [a,c,d,null].
        if(!isHasNull){
            addItem(null);
        }
    }
    
    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Uri getItem(int idx) {
        return imgs.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override
    public View getView(final int idx, View convertView, ViewGroup group) {
        ViewHolder holder;  
        // Only new views are inflated and wired; recycled views get their holder back from the
        // tag.
        if(convertView == null) {  
        	convertView = LayoutInflater.from(context).inflate(ResourceUtils.getRLayout("msf_activity_verifygriditem"), group,false);
            holder = new ViewHolder(); 
            holder.back_image=(ImageView)convertView.findViewById(ResourceUtils.getRId("msf_gridImageView"));
            holder.btn_delete=(RelativeLayout)convertView.findViewById(ResourceUtils.getRId("btn_delete"));
            holder.btn_delete.setFocusable(true);
            holder.btn_delete.setClickable(true);
            holder.msf_imgebtn=(LinearLayout)convertView.findViewById(ResourceUtils.getRId("msf_imgebtn"));
            holder.msf_imgebtn.setFocusable(true);
            holder.msf_imgebtn.setClickable(true);
            holder.btn_view=(RelativeLayout)convertView.findViewById(ResourceUtils.getRId("btn_view"));
            holder.pic_view=(RelativeLayout)convertView.findViewById(ResourceUtils.getRId("pic_view"));
            holder.btn_camer=(LinearLayout)convertView.findViewById(ResourceUtils.getRId("btn_camer"));
            holder.btn_camer.setFocusable(true);
            holder.btn_camer.setClickable(true);
            // Gaining focus fires a click, so moving focus onto the button opens the picker
            // without a tap.
            holder.btn_camer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        v.performClick();
                    }
                }
            });
            // Bound once at inflation because it does not depend on position; the result returns
            // to the Activity's onActivityResult under request code 2001.
            holder.btn_camer.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				Intent intent=new Intent(context, PicDialog.class);
    				intent.putExtra("hidePic", filter);
    				context.startActivityForResult(intent, 2001);
    			}
    		});
            holder.camer_icon=(TextView)convertView.findViewById(ResourceUtils.getRId("camer_icon"));
            holder.camer_icon.setTypeface(typeface);
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder)convertView.getTag();  
        }
        final Uri uri=getItem(idx);
        // These listeners capture idx and uri, so they are rebound on every call; otherwise a
        // recycled view would act on the position it was first bound to.
        holder.msf_imgebtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.performClick();
                }
            }
        });
        // Sends the Uri and its grid index to the viewer; the result comes back under request code
        // 2002.
        holder.msf_imgebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
             	Intent intent=new Intent(context, MImgActivity.class);
             	Bundle mBundle = new Bundle();  
                mBundle.putParcelable("uri",uri);    
                intent.putExtra("imgIndex",idx);
                intent.putExtras(mBundle);
				context.startActivityForResult(intent, 2002);
			}
		});
        holder.btn_delete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.performClick();
                }
            }
        });
        // Notifying after removal rebinds the grid, so later cells receive listeners carrying
        // their shifted indexes.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeItem(idx);
				notifyDataSetChanged();
			}
		});
        // An image entry shows pic_view and hides btn_view, and the placeholder does the reverse;
        // the null checks skip whichever views the layout does not contain.
        if(uri!=null){
            if(holder.btn_view!=null){
                holder.btn_view.setVisibility(View.GONE);
            }
            if(holder.pic_view!=null){
                holder.pic_view.setVisibility(View.VISIBLE);
            }
        	try {
        		 // Width and height bound for the thumbnail: 60dp converted to pixels for this
        		 // screen.
        		 int KB=ImgUtils.dip2px(context, 60);
                 Bitmap bm= BitmapUtil.getThumbnailBitmap(context,getImageFile(uri), KB,KB);
                 holder.back_image.setImageBitmap(bm);
        	} catch (Exception e) {
        		e.printStackTrace();
        		holder.back_image.setImageBitmap(null);
        	}
        	
        }
        else{
            if(holder.btn_view!=null){
                holder.btn_view.setVisibility(View.VISIBLE);
            }
            if(holder.pic_view!=null){
                holder.pic_view.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    /**
     * Resolves each Uri once; a null result is stored but still reads as a miss, so it is retried
     * on the next call.
     */
    private File getImageFile(Uri uri) {
        File file = imgMap.get(uri);
        if(file == null) {
            file = BitmapUtil.getFileFromMediaUri(context, uri);
            imgMap.put(uri, file);
        }
        return file;
    }
    
    /**
     * Files come back in grid order, skipping the placeholder; entries not yet cached are resolved
     * and cached here.
     */
    public List<File> getItems() {
        List<File> rs = new ArrayList<File>();
        for(int i = 0; i < getCount(); i++) {
            Uri turi = getItem(i);
            if(turi != null) {
                rs.add(getImageFile(turi));
            }
        }
        return rs;
    }
     /**
      * Holds one cell's child views so that getView avoids repeated findViewById calls; it lives
      * in the cell's tag.
      */
     class ViewHolder{  
        ImageView back_image;  
        LinearLayout msf_imgebtn;
        RelativeLayout btn_view;
        RelativeLayout pic_view;
        LinearLayout btn_camer;
        TextView camer_icon;
        RelativeLayout btn_delete;
    } 
}
