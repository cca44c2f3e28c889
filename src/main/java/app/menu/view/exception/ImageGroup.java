/*
 * Grid of image slots, four per row, used either to show existing images by id or to collect new
 * photos for upload. With ids, each one becomes a thumbnail, decoded from a local path when
 * isPhone is set and loaded from the download URL otherwise. Without ids a single add-photo slot
 * is shown. Tapping an add slot notifies ImageGroupFace and opens a PhotoDialog, and refresh later
 * puts a chosen bitmap into a slot. Setting a bitmap through MyCubeImageView saves it and appends
 * the next add slot up to max, so bitmaps is the state that commit checks, writes to files and
 * uploads.
 */
package app.menu.view.exception;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.PermissionsActivity;
import app.menu.dialog.PhotoDialog;
import app.menu.face.CommitExceptionFace;
import app.menu.face.ImageGroupFace;
import app.menu.face.ImgUplodFinishFace;
import app.menu.face.PhotoFace;
import app.menu.model.ExceptionModel;
import app.menu.request.HttpUrls;
import app.menu.utils.LogUtils;
import app.menu.utils.PermissionsChecker;
import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;
import app.menu.utils.UploadBitmap;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGroup extends LinearLayout implements android.view.View.OnClickListener, PhotoFace, ImgUplodFinishFace {
    private Context context;
    /**
     * Number of slots created so far; it is also the tag of the next slot and decides when a new
     * row of four starts.
     */
    private int imageCount = 0;
    /**
     * Filled only by addImages; add-photo slots are not recorded here.
     */
    private List<CubeImageView> listItem = new ArrayList<>();
    /**
     * The row currently being filled; refresh searches only this row.
     */
    private LinearLayout groupLayout = null;
    private LinearLayout ll_images;
    private TextView tv_description;
    private TextView tv_title;
    private CubeImageView item_img;

    private ImageGroupFace face;
    private PhotoUtil photoUtil;
    private String orderId;
    /**
     * Bitmaps collected through MyCubeImageView.setImageBitmap in the order they were set.
     */
    private List<Bitmap> bitmaps;
    private CommitExceptionFace exceptionFace;
    /**
     * Cap on slots made by addImage; the id-list constructors leave it at 0, so no add slot is
     * created there.
     */
    private int max;
    private List<String> imgIds = new ArrayList<>();
    /**
     * true reads each id as a local file path, false loads it from the download URL.
     */
    private boolean isPhone = false;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private ExceptionModel model;
    private String title;
    /**
     * Storage and camera permissions checked before taking or picking a photo on API 23 and above.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private static final int REQUEST_PERMISSION = 4;

    public ImageGroup(Context context, ImageGroupFace face, PhotoUtil photoUtil, String orderId, int max) {
        super(context);
        this.context = context;
        this.face = face;
        this.photoUtil = photoUtil;
        this.orderId = orderId;
        this.max = max;
        bitmaps = new ArrayList<Bitmap>();
        initView();
    }

    public ImageGroup(Context context, ExceptionModel model, ImageGroupFace face, PhotoUtil photoUtil, String orderId, CommitExceptionFace exceptionFace) {
        super(context);
        this.context = context;
        this.model = model;
        this.face = face;
        this.photoUtil = photoUtil;
        this.orderId = orderId;
        this.exceptionFace = exceptionFace;
        // A model max of 0 falls back to 4 slots.
        this.max = model.getMax() == 0 ? 4 : model.getMax();
        bitmaps = new ArrayList<Bitmap>();
        initView();
    }

    /**
     * Display-only form: the loaded images are kept in bitmaps as they arrive.
     */
    public ImageGroup(Context context, List<String> imgIds) {
        super(context);
        this.context = context;
        this.imgIds = imgIds;
        bitmaps = new ArrayList<Bitmap>();
        initView();
    }

    public ImageGroup(Context context, List<String> imgIds, ImageGroupFace face, boolean isPhone) {
        super(context);
        this.context = context;
        this.imgIds = imgIds;
        this.isPhone = isPhone;
        this.face = face;
        bitmaps = new ArrayList<Bitmap>();
        initView();
    }


    public ImageGroup(Context context, List<String> imgIds, String title) {
        super(context);
        this.context = context;
        this.imgIds = imgIds;
        this.title = title;
        bitmaps = new ArrayList<Bitmap>();
        initView();
    }

    private void initView() {
        mPermissionsChecker = new PermissionsChecker(context);

        LayoutInflater.from(context).inflate(R.layout.image_group, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_images = (LinearLayout) findViewById(R.id.ll_images);
        tv_description = (TextView) findViewById(R.id.tv_description);

        // A model supplies the title and an optional description; otherwise a non-empty title
        // shows alone; otherwise both views are hidden.
        if (model != null) {
            tv_title.setText(model.getSubject());
            if (TextUtils.isEmpty(model.getDescription())) {
                tv_description.setVisibility(GONE);
            } else {
                tv_description.setText(model.getDescription());
            }
        } else if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_description.setVisibility(GONE);
        } else {
            tv_title.setVisibility(GONE);
            tv_description.setVisibility(GONE);
        }
        // The first two constructors keep imgIds as the empty initial list, so they start with one
        // add slot.
        if (imgIds != null && imgIds.size() != 0) {
            addImages(imgIds);
        } else {
            addImage();
        }
    }


    private void addImages(List<String> imgIds) {
        LogUtils.d("TEST", " imgIds = " + imgIds.toString());
        for (int i = 0; i < imgIds.size(); i++) {
            // imageCount starts at 0 and rises once per pass, so on this call every id gets a
            // slot.
            if (imageCount < imgIds.size()) {
                final MyCubeImageView item_img = new MyCubeImageView(context);

                // 判断图片是本地图片还是网络图片
                if (isPhone) {
                    // Local images thereby count toward commit's minimum checks and are uploaded
                    // by it.
                    Bitmap bitmap = BitmapFactory.decodeFile(imgIds.get(i));
                    // setImageBitmap saves the bitmap and appends an add slot through
                    // MyCubeImageView.
                    item_img.setImageBitmap(bitmap);
                } else {
                    ImageLoader loader = ImageLoaderFactory.create(context);
                    // The URL is DOWN_PHOTO() followed by ?fileId= and the id; the same string is
                    // stored for the click handler.
                    item_img.loadImage(loader, HttpUrls.DOWN_PHOTO() + "?fileId=" + imgIds.get(imageCount));
                    item_img.setImgUrl(HttpUrls.DOWN_PHOTO() + "?fileId=" + imgIds.get(imageCount));

                    item_img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ArrayList<String> stringList = new ArrayList<>();
                            stringList.add(item_img.getImgUrl());
                            // Opens the album gallery on this one image, with selection turned
                            // off.
                            Album.gallery(context)
                                    .checkedList(stringList)
                                    .checkable(false)
                                    .widget(
                                            Widget.newDarkBuilder(context)
                                                    .title("查看大图")
                                                    .statusBarColor(Color.WHITE)
                                                    .build())
                                    .start();
                        }
                    });
                }


                // Size and margins are raw pixel values, not dp.
                LayoutParams params = new LayoutParams(150, 150);
                params.setMargins(8, 20, 20, 0);
                item_img.setLayoutParams(params);
                item_img.setScaleType(ImageView.ScaleType.FIT_XY);


                // A row starts at counts 0, 4, 8 and is attached right after its first slot, so
                // the next three join it in place; 6 ids give rows of 4 and 2.
                if (imageCount % 4 == 0) {
                    groupLayout = new LinearLayout(getContext());
                    LayoutParams layParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    groupLayout.setLayoutParams(layParams);
                }

                // The tag is the slot's position, read back by onClick and refresh.
                item_img.setTag(imageCount);
                listItem.add(item_img);
                groupLayout.addView(item_img);

                if (imageCount % 4 == 0) {
                    ll_images.addView(groupLayout);
                }

                imageCount++;
            }
        }
    }

    private void addImage() {
        // Once max slots exist no further add slot appears.
        if (imageCount < max) {
            item_img = new MyCubeImageView(context);
            item_img.setOnClickListener(this);
            item_img.setImageResource(R.mipmap.add_photo);

            // The posted Runnable applies the size later, when the view's message queue runs it,
            // not during this call.
            item_img.post(new Runnable() {

                @Override
                public void run() {
                    LayoutParams params = new LayoutParams(150, 150);
                    params.setMargins(8, 0, 0, 0);
                    item_img.setLayoutParams(params);
                    item_img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            });

            if (imageCount % 4 == 0) {
                groupLayout = new LinearLayout(getContext());
                LayoutParams layParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                groupLayout.setLayoutParams(layParams);
            }

            item_img.setTag(imageCount);

            groupLayout.addView(item_img);

            if (imageCount % 4 == 0) {
                ll_images.addView(groupLayout);
            }

            imageCount++;
        }
    }

    @Override
    public void onClick(View v) {
        // The slot index from the tag goes to ImageGroupFace before the photo-source dialog opens.
        face.imagClick((MyCubeImageView) v, (Integer) v.getTag(), this);
        imgClick();
    }

    public void saveBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    private void imgClick() {
        // This view is the dialog's PhotoFace, where takePhoto and cellPhoto live.
        PhotoDialog dialog = new PhotoDialog(context, this);
        dialog.show();
    }

    /**
     * @param index  index 图片index
     * @param isTake is true 为拍照更新图片，否则为本地图册
     */
    public void refresh(Bitmap[] imags, int index, boolean isTake) {
        // groupLayout is still null when no slot was ever created, for example an empty id list
        // with max 0, and then nothing happens.
        if (groupLayout != null) {
            CubeImageView child;
            // Camera updates target the slot tagged index; album updates target index-1 but still
            // read imags[index], e.g. index 3 fills slot 2 with imags[3].
            if (isTake) {
                child = (CubeImageView) groupLayout.findViewWithTag(index);
            } else {
                child = (CubeImageView) groupLayout.findViewWithTag(index - 1);
            }
            // Setting the bitmap through MyCubeImageView already appends a slot and saves it.
            child.setImageBitmap(imags[index]);
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult((Activity) context, REQUEST_PERMISSION, PERMISSIONS);
    }

    @Override
    public void takePhoto() {
        // On API 23+ missing permissions open PermissionsActivity with request code 4 and no photo
        // is taken in this call; older versions go straight to PhotoUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // imageCount-1 is the tag of the newest add slot; with three slots it is 2.
                photoUtil.takePhoto(imageCount - 1);
            }
        } else {
            photoUtil.takePhoto(imageCount - 1);
        }

    }

    @Override
    public void cellPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // Passes imageCount, one past the newest slot's tag; the album branch of refresh
                // subtracts the one back.
                photoUtil.callPhoto(imageCount);
            }
        } else {
            photoUtil.callPhoto(imageCount);
        }

    }

    public boolean commit() {
        boolean isOk = true;
        UploadBitmap util = new UploadBitmap(context, model, this);
        // Checks run in order: any bitmaps at all, the model minimum, two photos for isPhone
        // groups, then saving files; each failure returns false before upload.
        if (bitmaps != null && bitmaps.size() != 0) {
            // model is only set by the constructor that also sets exceptionFace; with min 3 and
            // two bitmaps this reports the minimum and stops.
            if (model != null && bitmaps.size() < (model.getMin())) {
                exceptionFace.nullPoint("请至少添加" + model.getMin() + "张照片");
                return false;
            }
            if (isPhone && bitmaps.size() < 2) {
                ToastUtils.toast(context, "请至少添加2张照片");
                return false;
            }
            // A null or empty file list is reported as an upload failure through exceptionFace, or
            // as a toast when there is none.
            List<File> files = util.saveFile(bitmaps);
            if (files != null && files.size() != 0) {
                // Returning true only records that uploadFile was reached.
                util.uploadFile(files);
            } else {
                if (exceptionFace != null) {
                    exceptionFace.nullPoint("图片上传失败，请重试！");
                } else {
                    ToastUtils.toast(context, "图片上传失败，请重试！");
                }
                isOk = false;
            }
        } else {
            // Model groups report through exceptionFace and isPhone groups toast; a group with
            // neither just returns false.
            if (exceptionFace != null) {
                exceptionFace.nullPoint("请先添加照片");
            }
            if (isPhone) {
                ToastUtils.toast(context, "请先添加签收照片");
            }
            isOk = false;
        }

        return isOk;
    }

    @Override
    public void imgUploadFinish(String result, List<String> ids, ExceptionModel model) {
        // An empty result is ignored; model groups forward result and model, others forward the
        // uploaded ids to ImageGroupFace.
        if (!TextUtils.isEmpty(result)) {
            if (exceptionFace != null) {
                exceptionFace.imageGroupFace(result, model);
            } else {
                face.upLoadFinish(ids);
            }
        }
    }

    /**
     * Inner, not static, so setting a bitmap on a slot reaches the enclosing group's addImage and
     * saveBitmap.
     */
    public class MyCubeImageView extends CubeImageView implements OnClickListener {
        private String imgUrl = "";

        public MyCubeImageView(Context context) {
            super(context);
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            // super runs first so the slot shows the image, then the next add slot is appended if
            // below max, then the bitmap is saved.
            super.setImageBitmap(bm);
            // 新增图片
            addImage();
            // 保存图片
            saveBitmap(bm);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
