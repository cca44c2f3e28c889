/*
 * A single image tile that inflates a layout with an image, a content area and a delete icon, and
 * keeps the bitmap it shows. Tapping the content area opens a ShowImageDialog with that bitmap,
 * but only after setImageBitmap(Bitmap) has made the area clickable. Tapping the delete icon
 * passes the view's tag, which must be a Long, to the TCImageDelFace given at construction.
 */
package com.peldaren.imageviewsutil.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldaren.imageviewsutil.R;
import com.peldaren.imageviewsutil.dialog.ShowImageDialog;
import com.peldaren.imageviewsutil.face.TCImageDelFace;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

public class TCImageView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ImageView iv_del;
    private CubeImageView civ_content;
    private LinearLayout ll_content;
    private Bitmap bitmap;
    private TCImageDelFace delFace;

    public TCImageView(Context context, TCImageDelFace delFace) {
        super(context);
        this.context = context;
        this.delFace = delFace;

        initView();

    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.tc_image_view, this);
        civ_content = findViewById(R.id.civ_content);
        iv_del = findViewById(R.id.iv_del);
        ll_content = findViewById(R.id.ll_content);
        iv_del.setOnClickListener(this);

    }


    /**
     * Marks the tile as filled: only this overload makes the content area clickable and shows the
     * delete icon.
     */
    public void setImageBitmap(Bitmap bm) {
        civ_content.setImageBitmap(bm);
        ll_content.setOnClickListener(this);
        iv_del.setVisibility(VISIBLE);
        bitmap = bm;
    }

    /**
     * Shows the image and keeps it for the preview dialog, but leaves the content area's listener
     * and the delete icon as they were.
     */
    public void setImageBitmap(Bitmap bm, boolean isDefault) {
        civ_content.setImageBitmap(bm);
        bitmap = bm;
    }

    public void loadImage(ImageLoader imageLoader, String imgId) {
        civ_content.loadImage(imageLoader, imgId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_content) {
            ShowImageDialog showImageDialog = new ShowImageDialog(context, bitmap);
            showImageDialog.show();
        } else if (id == R.id.iv_del) {
            // The tag is unboxed here, so a tile without a Long tag throws on delete; owners tag
            // each tile on creation.
            delFace.delImg((Long) getTag());
        }
    }
}
