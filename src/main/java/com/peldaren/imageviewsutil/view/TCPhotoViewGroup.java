/*
 * An editable strip of image tiles held in a GroupLayout. When built with a PhotoUtil, it shows
 * filled tiles plus one trailing empty tile that grows the strip. Tapping that empty tile stores
 * it in currImageView, notifies the ImgGroupItemClick and opens a PhotoDialog given this group as
 * its PhotoFace. takePhoto and cellPhoto check runtime permissions and start the PhotoUtil
 * request. The host must forward its onActivityResult here, which fills currImageView, records the
 * bitmap and appends a new empty tile while under max. Tiles report deletes through delImg, which
 * matches them by their millisecond tag.
 */
package com.peldaren.imageviewsutil.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldaren.imageviewsutil.PermissionsActivity;
import com.peldaren.imageviewsutil.R;
import com.peldaren.imageviewsutil.dialog.PhotoDialog;
import com.peldaren.imageviewsutil.face.ImgGroupItemClick;
import com.peldaren.imageviewsutil.face.PhotoFace;
import com.peldaren.imageviewsutil.face.TCImageDelFace;
import com.peldaren.imageviewsutil.util.PermissionsChecker;
import com.peldaren.imageviewsutil.util.PhotoUtil;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片组控件：每个图片对应一个TCImageView
 * 拍照和相册获取的图片直接以Bitmap显示，并放入bitmaps中
 * 通过图片链接集合创建时：internat为true则用loadImage加载网络图片，
 * 为false则解码本地文件显示，并放入bitmaps中
 */

public class TCPhotoViewGroup extends LinearLayout implements View.OnClickListener, PhotoFace, TCImageDelFace {
    private Context context;
    /**
     * Request code for camera capture; it is passed to PhotoUtil and matched in onActivityResult.
     */
    private static final int TAKEPHOTO = 11;

    // 权限
    private static final int REQUEST_PERMISSION = 4;
    /**
     * Request code for the gallery pick, handled the same way as TAKEPHOTO.
     */
    private static final int CALLPHOTO = 22;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private PermissionsChecker mPermissionsChecker;

    private TCImageView item_img;

    private GroupLayout mig_images;
    private PhotoUtil photoUtil;
    private LinearLayout ll_content;
    private TCImageView currImageView;
    private ImgGroupItemClick itemClick;
    /**
     * Bitmaps of filled tiles, in the order their tiles were added; getBitmaps hands out this same
     * list.
     */
    private List<Bitmap> bitmaps;
    /**
     * Tile limit; 0, the default when a constructor without max is used, means unlimited.
     */
    private int max;
    /**
     * Counts all tiles in the group, the trailing empty one included; for example, one photo plus
     * the empty tile gives 2.
     */
    private int imageCount;
    private boolean internat;
    private List<String> imgIds;
    private TextView tv_title;
    private TextView tv_description;

    public TCPhotoViewGroup(Context context, PhotoUtil photoUtil, ImgGroupItemClick itemClick, int max) {
        super(context);
        this.context = context;
        this.photoUtil = photoUtil;
        this.itemClick = itemClick;
        this.max = max;
        initView();
    }

    public TCPhotoViewGroup(Context context, PhotoUtil photoUtil, ImgGroupItemClick itemClick) {
        super(context);
        this.context = context;
        this.photoUtil = photoUtil;
        this.itemClick = itemClick;
        initView();

    }

    /**
     * @param context
     * @param imgIds 图片链接的集合，可以是本地也可以是网络
     * @param internat true为网络，false为本地
     */
    public TCPhotoViewGroup(Context context, List<String> imgIds, boolean internat) {
        super(context);
        this.context = context;
        this.imgIds = imgIds;
        this.internat = internat;
        initView();
    }

    /**
     * An empty or null title leaves the view as the layout defines it; setDescription follows the
     * same rule.
     */
    public void setTitle(String title) {
        tv_title = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }
    }

    public void setDescription(String description) {
        tv_description = findViewById(R.id.tv_description);
        if (!TextUtils.isEmpty(description)) {
            tv_description.setVisibility(VISIBLE);
            tv_description.setText(description);
        }

    }

    /**
     * imgIds must be assigned before this runs because it decides between one empty tile and one
     * tile per id; every constructor sets its fields first for that reason.
     */
    private void initView() {
        bitmaps = new ArrayList<>();


        LayoutInflater.from(context).inflate(R.layout.tc_photo, this);

        ll_content = findViewById(R.id.ll_content);

        mig_images = new GroupLayout(context);
        ll_content.addView(mig_images);
        // 初始化权限检测
        mPermissionsChecker = new PermissionsChecker(context);

        // 添加一个底部的+号
        if (imgIds == null) {
            addView();
        } else {
            addView(imgIds);
        }
    }


    /**
     * Appends the empty tile that starts a new photo; only this kind of tile gets the group as its
     * click listener.
     */
    private void addView() {
        item_img = new TCImageView(context, this);
        item_img.setOnClickListener(this);
        // 设置每个View有单独的一个tag
        item_img.setTag(System.currentTimeMillis());
        mig_images.addView(item_img);
        imageCount++;
    }

    private void addView(List<String> imgIds) {
        for (int i = 0; i < imgIds.size(); i++) {
            item_img = new TCImageView(context, this);
            item_img.setTag(System.currentTimeMillis());

            // 这儿需要进行判断，直接设置bitmap还是设置loadimage
            if (internat) {
                // Network ids load asynchronously through the cube ImageLoader and are not added
                // to bitmaps; local paths are decoded here instead.
                ImageLoader IMAGE_LOADER = ImageLoaderFactory
                        .create(context);
                item_img.loadImage(IMAGE_LOADER, imgIds.get(i));

            } else {
                // decodeFile returns null for an unreadable path, and that null is still shown and
                // added to bitmaps.
                Bitmap bm = BitmapFactory.decodeFile(imgIds.get(i));
                item_img.setImageBitmap(bm, true);
                bitmaps.add(bm);
            }
            mig_images.addView(item_img);
            imageCount++;
        }
    }

    @Override
    public void onClick(View v) {
        // 显示拍照或者相册对话框
        currImageView = (TCImageView) v;
        itemClick.onItemClick(this);

        PhotoDialog dialog = new PhotoDialog(context, this);
        dialog.show();
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult((Activity) context, REQUEST_PERMISSION, PERMISSIONS);
    }


    @Override
    public void takePhoto() {
        Log.d("TEST", "权限判断takePhoto");
        // 拍照
        // region 6.0权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                Log.d("TEST", "权限申请takePhoto");
                // When any permission is missing, only the permission request is made; the capture
                // is not started in this call.
                AndPermission.with(context)
                        .requestCode(300)
                        .permission(PERMISSIONS)
                        .start();
            } else {
                photoUtil.takePhoto(TAKEPHOTO);
            }
        } else {
            photoUtil.takePhoto(TAKEPHOTO);
        }
        // endregion

    }

    @Override
    public void cellPhoto() {
        Log.d("TEST", "权限判断cellPhoto");
        // 相册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                Log.d("TEST", "权限申请cellPhoto");
                AndPermission.with(context)
                        .requestCode(300)
                        .permission(PERMISSIONS)
                        .start();
            } else {
                photoUtil.callPhoto(CALLPHOTO);
            }
        } else {
            photoUtil.callPhoto(CALLPHOTO);
        }
    }


    /**
     * Must be called from the hosting Activity's onActivityResult; other request codes or a null
     * bitmap leave the group unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("-----------------", "onActivityResultLisener");

        Bitmap bitmap = null;
        if (requestCode == TAKEPHOTO) {

            bitmap = photoUtil.getTakePhoto();

        } else if (requestCode == CALLPHOTO) {
            bitmap = photoUtil.getCallPhoto(data);
        }

        if (bitmap != null) {
            currImageView.setImageBitmap(bitmap);
            bitmaps.add(bitmap);

            // 如果max=0，则表示没有限制，一直加载，如果最大值不等于0，则需要跟当前加载的图片数对比，小于最大值就加载，大于就不加载了---换句话说就是等于的话，就终止显示
            if (max == 0 || (max != 0 && imageCount < max)) {
                addView();
            }
        }
    }

    @Override
    public void delImg(long tag) {

        // Children are scanned by index, and the same index is removed from bitmaps because filled
        // tiles enter the group and bitmaps in the same order.
        for (int i = 0; i < mig_images.getChildCount(); i++) {
            TCImageView child = (TCImageView) mig_images.getChildAt(i);
            long ctag = (long) child.getTag();
            if (tag == ctag) {
                Log.d("TEST", "删除图片");
                mig_images.removeView(child);
                bitmaps.remove(i);
                imageCount--;
            }
        }
        Log.d("TEST", "imageCount = " + imageCount + "  max = " + max);
        // Restores the trailing empty tile when deleting drops below the full state, and counts it
        // in imageCount.
        if (max != 0 && bitmaps.size() == imageCount) {
            item_img = new TCImageView(context, this);
            item_img.setOnClickListener(this);
            // 设置每个View有单独的一个tag
            item_img.setTag(System.currentTimeMillis());
            mig_images.addView(item_img);
            imageCount++;
        }
    }

    /**
     * Returns the live list, so later adds and deletes show up in it and the caller's changes
     * affect the group.
     */
    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }
}
