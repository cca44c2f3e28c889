/*
 * Collects a user's real-name verification: a name, an ID card number, an optional invitation
 * code, and three ID photos (front, back, held in hand), then submits them. Each photo slot 0, 1
 * or 2 is filled from the camera or the gallery through the Album library, kept in files and
 * previewed with Glide. Tapping a filled preview opens BitmapViewActivity, and an OK result from
 * it empties that slot. The next button checks the inputs in a fixed order, then uploads all three
 * photos at once. Each upload callback records its server file id under its slot, and the callback
 * that completes the set calls commit with the ids in slot order.
 */
package app.menu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.PerfectInformationActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.LoadResult;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.AddSpaceTextWatcher;
import app.menu.view.BitmapViewActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttestationFragment extends TitleBaseFragment implements View.OnClickListener{

    private TextView tv_next;
    private TextView et_userName;
    private AddSpaceTextWatcher asEditTexts;
    private EditText etCardNumber;
    private TextView tvExplain;
    private CustomProgressDialog progressDialog;
    private EditText et_invitationCode;
    /**
     * Set in onAttach by a plain cast, so the host must be a PerfectInformationActivity or
     * attaching throws ClassCastException.
     */
    private PerfectInformationActivity activity;
    /**
     * Picks the mark sent by commit: "reconfirm" when true, "confirm" when false; nothing in this
     * class sets it to true.
     */
    private boolean isEdit = false;
    /**
     * Request code for the large-picture viewer, matched in onActivityResult.
     */
    private int VIEW_BIG_PICTURE = 50000;

    private CubeImageView frontPhotoImg;
    private CubeImageView rearPhotoImg;
    private CubeImageView inHandPhotoImg;

    private TextView frontTakePhoto;
    private TextView rearTakePhoto;
    private TextView inHandTakePhoto;

    private TextView frontCellPhoto;
    private TextView rearCellPhoto;
    private TextView inHandCellPhoto;

    /**
     * Local image per slot (0 front, 1 back, 2 in hand); null means the slot is empty, and the
     * next and back handlers test these nulls.
     */
    private File[] files = {null, null, null};

    /**
     * Ordered ids handed to commit, cleared at the start of every submission.
     */
    private List<String> fileIds = new ArrayList<>();
    /**
     * Server file id per slot for the current submission; a slot stays null until its upload
     * succeeds.
     */
    private String[] fils = {null, null, null};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.attestation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("实名认证");
        getTitleHeaderBar().getRightTextView().setText("取消");
        getTitleHeaderBar().getRightViewContainer().setVisibility(View.VISIBLE);
        getTitleHeaderBar().getRightViewContainer().setOnClickListener(this);
        getTitleHeaderBar().getLeftViewContainer().setOnClickListener(this);

        intView(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts and for pushing the next fragment once the commit succeeds.
        this.activity = (PerfectInformationActivity) activity;
    }

    private void intView(View view) {
        // Reused for every submission: shown when uploads start, dismissed by any failure callback
        // or by the commit result.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        et_userName = (TextView) findView(view, R.id.et_userName);
        frontPhotoImg = (CubeImageView) findView(view, R.id.frontPhotoImg);
        tvExplain = (TextView) findView(view, R.id.tv_explain);
        rearPhotoImg = (CubeImageView) findView(view, R.id.rearPhotoImg);
        inHandPhotoImg = (CubeImageView) findView(view, R.id.inHandPhotoImg);

        // 按正面照片的实际尺寸固定三张照片的大小
        frontPhotoImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The width and height are read after the delay because a view reports 0 for both
                // before layout; the one params object is shared by all three images, so they end
                // up the same size.
                LinearLayout.LayoutParams pagerpra = new LinearLayout.LayoutParams(frontPhotoImg.getWidth(),
                        frontPhotoImg.getHeight());
                frontPhotoImg.setLayoutParams(pagerpra);
                rearPhotoImg.setLayoutParams(pagerpra);
                inHandPhotoImg.setLayoutParams(pagerpra);
            }
        }, 10);


        frontTakePhoto = (TextView) findView(view, R.id.frontTakePhoto);
        rearTakePhoto = (TextView) findView(view, R.id.rearTakePhoto);
        inHandTakePhoto = (TextView) findView(view, R.id.inHandTakePhoto);

        frontCellPhoto = (TextView) findView(view, R.id.frontCellPhoto);
        rearCellPhoto = (TextView) findView(view, R.id.rearCellPhoto);
        inHandCellPhoto = (TextView) findView(view, R.id.inHandCellPhoto);
        tv_next = (TextView) findView(view, R.id.tv_next);
        et_invitationCode = (EditText) findView(view, R.id.et_invitationCode);

        etCardNumber = (EditText) findView(view, R.id.et_card_number);

        // 21 is the same length the next handler demands, so the length check counts the spaces
        // this watcher inserts; commit strips them with FormatUtils.getStrCutSpace before sending.
        asEditTexts = new AddSpaceTextWatcher(etCardNumber, 21);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.IDCardNumberType);


        frontPhotoImg.setOnClickListener(this);
        rearPhotoImg.setOnClickListener(this);
        inHandPhotoImg.setOnClickListener(this);

        frontTakePhoto.setOnClickListener(this);
        rearTakePhoto.setOnClickListener(this);
        inHandTakePhoto.setOnClickListener(this);

        frontCellPhoto.setOnClickListener(this);
        rearCellPhoto.setOnClickListener(this);
        inHandCellPhoto.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        tvExplain.setOnClickListener(this);
        tvExplain.setText(Html.fromHtml("实名认证可以提高接单几率，有任何疑问，欢迎致电<font color='#007aff'>155 5555 0100</font>"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIEW_BIG_PICTURE) {
            // The front image is turned back on for any result code, undoing the disable done in
            // lookPhoto.
            frontPhotoImg.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                // The viewer returns the slot it was opened with; on RESULT_OK that slot gets its
                // placeholder artwork back and its file is dropped, so the slot must be filled
                // again before submitting.
                int position = data.getIntExtra("position", 0);
                switch (position) {
                    case 0:
                        frontPhotoImg.setImageResource(R.mipmap.perfectinfo_cardfront);
                        break;
                    case 1:
                        rearPhotoImg.setImageResource(R.mipmap.perfectinfo_cardbackg);
                        break;
                    case 2:
                        inHandPhotoImg.setImageResource(R.mipmap.perfectinfo_cardanduser);
                        break;
                }
                files[position] = null;
            }
        }
    }

    /**
     * 打开照相机
     */
    public void openCamera(final int position) {

        // On a non-empty path the slot's file is replaced and the preview reloaded; an empty
        // result leaves the slot as it was.
        ImageCameraWrapper wrapper = Album.camera(this)
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        if (!TextUtils.isEmpty(result)) {
                                files[position] = new File(result);
                            setImgViewShow(result, position);
                        }
                    }
                });
        wrapper.start();
    }

    /**
     * 打开相册
     */
    public void openPhoto(final int position) {
        // Single choice with the in-picker camera turned off, so only gallery images come back;
        // result.get(0) is the one chosen image.
        ImageSingleWrapper wrapper = Album.image(this) // Image selection.
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .widget(Widget.newDarkBuilder(getActivity()).toolBarColor(-12303292).build())// 深色主题。
                .onResult(new Action<ArrayList<AlbumFile>>() {  //   根据path获取图片文件。
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        String text = result.get(0).getPath();
                        if (!TextUtils.isEmpty(text)) {
                            files[position] = new File(text);
                            setImgViewShow(text, position);
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                    }
                });
        wrapper.start();
    }

    public void lookPhoto(final int position) {
        // A filled slot opens its file in the viewer with the slot number attached. Only the front
        // image view is disabled, and re-enabled if the launch throws.
        if (files[position] != null) {
                    try {
                        frontPhotoImg.setEnabled(false);
                        startActivityForResult(new Intent(getContext(), BitmapViewActivity.class)
                                .putExtra("bitmap", files[position].getPath())
                                .putExtra("position", position), VIEW_BIG_PICTURE);
                    } catch (Exception e) {
                        frontPhotoImg.setEnabled(true);
                    }
            } else {
                    // An empty slot goes straight to the picker; unlike openPhoto, camera(false)
                    // is not set here, so the library's default camera option applies.
                    ImageSingleWrapper wrapper = Album.image(this) // Image selection.
                            .singleChoice()
                            .columnCount(4)
                            .widget(Widget.newDarkBuilder(getActivity()).toolBarColor(-12303292).build())// 深色主题。
                            .onResult(new Action<ArrayList<AlbumFile>>() {  //   根据path获取图片文件。
                                @Override
                                public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                    String text = result.get(0).getPath();
                                    if (!TextUtils.isEmpty(text)) {
                                        files[position] = new File(text);
                                        setImgViewShow(text, position);
                                    }
                                }
                            })
                            .onCancel(new Action<String>() {
                                @Override
                                public void onAction(int requestCode, @NonNull String result) {
                                }
                            });
                wrapper.start();
            }

    }

    /**
     * Maps slots 0, 1 and 2 to their image views; any other position loads nothing. A placeholder
     * shows while Glide loads the path.
     */
    public void setImgViewShow(String path, int position) {
        switch (position) {
            case 0:
                Glide.with(getActivity()).load(path).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(frontPhotoImg);
                break;
            case 1:
                Glide.with(getActivity()).load(path).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(rearPhotoImg);
                break;
            case 2:
                Glide.with(getActivity()).load(path).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(inHandPhotoImg);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_explain:
                // Dials directly when CALL_PHONE is already granted; otherwise it only asks for
                // the permission under request code 300 and places no call in this tap.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    try {
                        startActivity(new Intent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:15555550100"))));
                        MobclickAgent.onEvent(getContext(), "phoneNum");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AndPermission.with(this).requestCode(300).permission(Manifest.permission.CALL_PHONE).start();
                }
                break;
            case R.id.tv_next:
                Log.d("TEST", etCardNumber.getText().toString());
                // Checks stop at the first failure and toast it. For example, with a name filled
                // in but an empty card field, the user sees only the ID-number prompt and no
                // upload starts.
                if (TextUtils.isEmpty(et_userName.getText().toString())) {
                    ToastUtils.toast(activity, "请输入姓名");
                } else if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
                    ToastUtils.toast(activity, "请输入身份证号");
                } else if (etCardNumber.getText().toString().length() < 21) {
                    ToastUtils.toast(activity, "请输入18为身份证号");
                } else if (files[0] == null) {
                    ToastUtils.toast(activity, "请添加身份证正面照");
                } else if (files[1] == null) {
                    ToastUtils.toast(activity, "请添加身份证背面照");
                } else if (files[2] == null) {
                    ToastUtils.toast(activity, "请添加手持身份证照");
                } else {
                    // The button stays disabled and the dialog showing until an upload fails or
                    // the commit callback runs.
                    tv_next.setEnabled(false);
                    progressDialog.show();
                    // 每次提交都重新收集三张照片的上传结果
                    fileIds.clear();
                    fils[0] = null;
                    fils[1] = null;
                    fils[2] = null;
                    // All three uploads are sent one after another without waiting, so their
                    // callbacks can arrive in any order.
                    for (int i = 0; i < files.length; i++) {
                        upload(files[i], i);
                    }
                    MobclickAgent.onEvent(getContext(), "inviterInputBox");
                    MobclickAgent.onEvent(getContext(), "IDCard");
                    MobclickAgent.onEvent(getContext(), "real-nameNext");
                }

                break;
            case R.id.frontPhotoImg:
                lookPhoto(0);
                break;
            case R.id.frontTakePhoto:
                openCamera(0);
                break;
            case R.id.frontCellPhoto:
                openPhoto(0);
                break;
            case R.id.rearPhotoImg:
                lookPhoto(1);
                break;
            case R.id.rearTakePhoto:
                openCamera(1);
                break;
            case R.id.rearCellPhoto:
                openPhoto(1);
                break;
            case R.id.inHandPhotoImg:
                lookPhoto(2);
                break;
            case R.id.inHandTakePhoto:
                openCamera(2);
                break;
            case R.id.inHandCellPhoto:
                openPhoto(2);
                break;
            case R.id.ly_title_bar_left://返回
                // With nothing entered and no photos chosen the screen closes at once; otherwise a
                // confirm dialog asks first, and only its OK button finishes the activity. The
                // analytics event is sent in both cases.
                if (TextUtils.isEmpty(et_userName.getText().toString())
                        && TextUtils.isEmpty(etCardNumber.getText().toString())
                        && files[0] == null
                        && files[1] == null
                        && files[2] == null)
                    getActivity().finish();
                else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "是否退出实名认证", null);
                    confirmDialog.setButtonText("否", "是");
                    confirmDialog.setChooseShow(true);
                    confirmDialog.show();
                    confirmDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                }
                MobclickAgent.onEvent(getContext(), "real-nameAuthenticationBack");
                break;
            case R.id.ly_title_bar_right:
                // The right-hand "取消" button finishes the activity with no confirmation, even when
                // data has been entered.
                getActivity().finish();
                break;

        }
    }

    /**
     * 实名认证上传
     *
     * @param file
     */
    private void upload(final File file, final int position) {
        RequestHandler<LoadResult<UploadPhotoModel>> requestHandler = new RequestHandler<LoadResult<UploadPhotoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                if (datas.isSuccess()) {
                    // Storing by position keeps the ids in slot order whatever order the callbacks
                    // come in. For example, finishing in order 2, 0, 1 gives {null, null, id2},
                    // then {id0, null, id2}, then all three, and only that last callback adds id0,
                    // id1, id2 and commits.
                    final String fileId = datas.getData().getFileId();
                    fils[position] = fileId;
                    // Uploads finishing before the last one leave the dialog showing and the button
                    // disabled; a failed upload or commit's callbacks restore them.
                    if (fils[0] != null
                            && fils[1] != null
                            && fils[2] != null) {
                        fileIds.add(fils[0]);
                        fileIds.add(fils[1]);
                        fileIds.add(fils[2]);
                        if (fileIds.size() >= 3)
                            commit(fileIds);
                    }
                } else {
                    // A failure leaves the ids from other successful uploads in fils, but no
                    // commit happens in this round; the next tap on the button clears them and
                    // uploads all three again.
                    ToastUtils.toast(getContext(), "图片上传失败，请重试！");
                    progressDialog.dismiss();
                    tv_next.setEnabled(true);
                }
            }

            @Override
            public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                Log.d("上传图片...", jsonData.toString());
                // The raw JSON text is parsed with Gson into the typed LoadResult whose isSuccess
                // and getData drive onRequestFinish.
                LoadResult<UploadPhotoModel> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<UploadPhotoModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
                progressDialog.dismiss();
                tv_next.setEnabled(true);
            }
        };
        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // Each photo is sent as its own multipart request under the field name "photo", with the
        // group query parameter added to the upload URL.
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group=Android");
        requestData.addFile("photo", file);
        request.send();
    }

    /**
     * 实名认证提交
     *
     * @param fileIds
     */
    private void commit(List<String> fileIds) {
        Log.d("TEST", "提交");
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                if (datas.isSuccess()) {
                    // The cached user's name is updated only when both the client and its user
                    // exist.
                    if (LoadPlatFormApplication.instance.getClient() != null && LoadPlatFormApplication.instance.getClient().getUser() != null)
                        LoadPlatFormApplication.instance.getClient().getUser().setName(et_userName.getText().toString());
                    ToastUtils.toast(getContext(), "提交成功");
                    // Clearing the slots means a later back tap no longer counts the photos as
                    // unsaved.
                    files[0] = null;
                    files[1] = null;
                    files[2] = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", et_userName.getText().toString());
                    bundle.putString("code", et_invitationCode.getText().toString());
                    // The next fragment receives a map tagging its source as "attestationFragment"
                    // along with the activity's bitmapS.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("fragment", "attestationFragment");
                    dataMap.put("bitmaps", activity.bitmapS);
                    activity.pushFragmentToBackStack(PerfectInfomationFragment.class, dataMap);

                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
                // Runs after both success and a server-side error, so the user can submit again
                // either way.
                tv_next.setEnabled(true);
                progressDialog.dismiss();
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("提交...", jsonData.toString());
                LoadResult<Object> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                tv_next.setEnabled(true);
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.CONFIRM_REAL_NAME());

        CommitBean commitBean = new CommitBean();
        // fileIds must hold at least three ids in slot order: front, back, then the photo held in
        // hand.
        commitBean.idPhotoFront = fileIds.get(0);
        commitBean.idPhotoBack = fileIds.get(1);
        commitBean.idPhotoHold = fileIds.get(2);
        commitBean.name = et_userName.getText().toString();
        commitBean.idCard = FormatUtils.getStrCutSpace(etCardNumber.getText().toString());
        // An empty invitation code is left null rather than sent as empty text.
        if (!TextUtils.isEmpty(et_invitationCode.getText().toString())) {
            commitBean.invitationCode = et_invitationCode.getText().toString();
        }
        if (isEdit) {
            commitBean.mark = "reconfirm";
        } else {
            commitBean.mark = "confirm";
        }
        // The whole bean is posted as one value under the key "byteData".
        requestData.addPostData("byteData", commitBean);
        request.send();
    }

    /**
     * Request body for the confirmation call; the field names are the keys the server receives.
     */
    class CommitBean {
         String idPhotoFront;
         String idPhotoBack;
         String idPhotoHold;
         String name;
         String idCard;
         String invitationCode;
         String mark;
    }
}
