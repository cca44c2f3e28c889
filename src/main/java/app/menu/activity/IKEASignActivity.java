/*
 * Collects up to four photos and a short note, then posts them as a sign-off or as an exception
 * report for the order id passed in the intent. Each photo is compressed and uploaded on its own
 * as soon as it is picked, and its bean is marked complete with the server file id. isCanSubmit
 * enables the submit button only once every photo in mDatas is complete. On submit, the form
 * fields are copied into commitData and posted under "byteData" to a URL chosen by isSign, tag and
 * isSams. The progress dialog and tv_commit's enabled state are linked: submitting disables the
 * button, and any dismissal of the dialog enables it again.
 */
package app.menu.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.NewPictureSelectionAdapter;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.MyPhotoDialog;
import app.menu.event.PictureSelectionBean;
import app.menu.model.LoadResult;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;
import app.menu.view.CustomGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @ClassName: IKEASignActivity
 * @Description:签收
 */
public class IKEASignActivity extends TitleBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Photos in display order, shared by the adapter, the compress and upload callbacks, and
     * isCanSubmit; each bean carries its local path, its compressed file and, after upload, the
     * returned file id and complete flag.
     */
    private ArrayList<PictureSelectionBean> mDatas;
    private NewPictureSelectionAdapter mAdapter;
    /**
     * Cap on photos; passed to the adapter and used in the album picker as the remaining count
     * (cap minus current size).
     */
    private int maxPictureNumber = 4;

    private TextView tv_commit, tv_photoTitle;
    private EditText et_authCode, et_memo;
    /**
     * Body of the final request. Only one of its two id fields is set in onCreate; the rest are
     * filled in onClick just before commit.
     */
    private IKEASignCommit commitData;
    private String orderId, tag;
    private CustomProgressDialog progressDialog;
    private LinearLayout ll_code;
    /**
     * If the extras are absent, isSign defaults to true and isSams to false, so a bare intent
     * opens in sign mode.
     */
    private boolean isSign, isSams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ikeasign);
        setHeaderTitle("签收");

        // Not cancelable, so the user cannot close it while a request runs; its dismiss listener
        // below is what re-enables submit.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        orderId = getIntent().getStringExtra("orderId");
        isSign = getIntent().getBooleanExtra("isSign", true);
        tag = getIntent().getStringExtra("tag");

        isSams = getIntent().getBooleanExtra("isSams", false);//是不是SAM’S订单的异常

        commitData = new IKEASignCommit();
        // The install tag together with sign mode puts the id in ikeaServiceId; every other
        // combination puts it in orderId, so exactly one id field is sent.
        if (isSign && "IKEA_install_sign".equals(tag))//IKEA的安装订单
            commitData.ikeaServiceId = orderId;

        else commitData.orderId = orderId;//配送签收、配送异常和提货异常

        // Four columns, the same as maxPictureNumber, and the grid's own scrolling is turned off.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerView = findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        mDatas = new ArrayList<>();
        // The adapter holds the same list reference, so every later change to mDatas appears after
        // notifyDataSetChanged.
        mAdapter = new NewPictureSelectionAdapter(mDatas, maxPictureNumber);
        mAdapter.setImageClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);

        et_authCode = findView(R.id.et_authCode);
        et_memo = findView(R.id.et_memo);
        tv_commit = findView(R.id.tv_commit);
        ll_code = findView(R.id.ll_code);
        tv_photoTitle = findView(R.id.tv_photoTitle);
        tv_commit.setOnClickListener(this);

        // The list is still empty here, so the button starts disabled and gray.
        isCanSubmit();

        // Only the two non-sign modes hide the auth-code row and relabel the title, button and
        // photo caption; sign mode keeps the layout's defaults.
        if (!isSign && isSams) {//sams提货失败

            ll_code.setVisibility(View.GONE);
            setHeaderTitle("提货失败");
            tv_commit.setText("提   交");
            tv_photoTitle.setText("上传提货地址门头照");

        } else if (!isSign && !isSams) {//配送异常

            ll_code.setVisibility(View.GONE);
            setHeaderTitle("配送异常");
            tv_commit.setText("提   交");
            tv_photoTitle.setText("上传收货地址门头照");
        }

        // Whenever the dialog closes, whether after success, failure or an upload error, the
        // button that onClick disabled comes back.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_commit.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:

                // Only a backstop, since isCanSubmit already keeps the button disabled while the
                // list is empty.
                if (mDatas == null || mDatas.size() <= 0) {
                    ToastUtils.toast(this, "请添加签收照片");
                    return;
                }

                if (isSign) {
                    // Sign mode fills imgSign, memo and cancelOrderNo (taken from the auth-code
                    // field); exception mode fills doorplatePicture and abnormalDescribe, with the
                    // memo field reused as the description.
                    commitData.imgSign = FormatUtils.newFileTurnString(mDatas);
                    commitData.memo = et_memo.getText().toString();
                    commitData.cancelOrderNo = et_authCode.getText().toString();

                } else {

                    commitData.doorplatePicture = FormatUtils.newFileTurnString(mDatas);
                    commitData.abnormalDescribe = et_memo.getText().toString();
                }

                // Disabling before the request starts stops a second tap from sending twice while
                // the reply is pending.
                tv_commit.setEnabled(false);
                progressDialog.show();
                commit();

                break;
            default:
                break;
        }
    }

    NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position) {
            // A position equal to mDatas.size() is the slot after the last photo and opens the
            // picker; a smaller one opens a read-only gallery of all local paths at that photo.
            // For example, with 2 photos, position 2 opens the picker and position 1 shows the
            // second photo.
            if (position == mDatas.size()) {
                showPickerDialog();
            } else {
                ArrayList<String> showList = new ArrayList<>();
                for (PictureSelectionBean bean : mDatas)
                    showList.add(bean.getImgPath());
                Album.gallery(IKEASignActivity.this)
                        .checkedList(showList)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(Widget.newDarkBuilder(IKEASignActivity.this).title("查看大图").statusBarColor(Color.WHITE).build())
                        .start();
            }
        }

        @Override
        public void onDeleteClick(final int position) {

            // The index is captured when the delete icon is tapped and removed on confirm; the
            // recheck afterwards can enable submit if the removed photo was the only incomplete
            // one.
            final ConfirmDialog dialog = new ConfirmDialog(IKEASignActivity.this, "确认删除图片吗?", "");
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    isCanSubmit();
                }
            });
            dialog.show();
        }
    };

    /**
     * Compresses the photo with Luban (files under 100 KB are left as they are) into
     * PhotoUtil.getPath(), then uploads the result; on a compression error the photo is taken out
     * again with a toast.
     */
    public void compress(final PictureSelectionBean bean) {
        Luban.with(this)
                .load(bean.getImgPath())
                .ignoreBy(100)
                .setTargetDir(PhotoUtil.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is stored on the same bean that upload later marks
                        // complete, which links the result to its grid cell.
                        bean.setFile(file);
                        upload(file, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The bean is removed as an object, not by index, so this stays correct
                        // even if the list changed while compression ran.
                        mDatas.remove(bean);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                        ToastUtils.toast(IKEASignActivity.this, "图片压缩失败，请重试！");
                    }
                })
                .launch();
    }

    private void upload(File file, final PictureSelectionBean bean) {
        // Gson needs the TypeToken to rebuild the generic LoadResult<UploadPhotoModel>, because
        // the type parameter is erased at runtime.
        RequestHandler<LoadResult<UploadPhotoModel>> requestHandler = new RequestHandler<LoadResult<UploadPhotoModel>>() {
            @Override
            public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                Log.d("上传图片...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<UploadPhotoModel> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<UploadPhotoModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                try {
                    // Null data throws here and is swallowed by the catch, leaving the bean
                    // incomplete.
                    if (datas.isSuccess()) {//如果上传成功
                        // The server file id is stored as imgUrl and the bean is marked complete;
                        // submit becomes possible only if every other photo is complete too.
                        String fileId = datas.getData().getFileId();
                        bean.setImgUrl(fileId);
                        bean.setComplete(true);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();

                    } else {
                        ToastUtils.toast(IKEASignActivity.this, "图片上传失败，请重试！");
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A failed request only shows the error; the bean stays incomplete, so submit
                // stays disabled until that photo is deleted.
                RequestExceptionHandler handler = new RequestExceptionHandler(
                        IKEASignActivity.this);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // The order id groups the uploads through the query string, and the compressed file is
        // sent under the name "photo".
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group=" + orderId);
        requestData.addFile("photo", file);
        request.send();
    }

    /**
     * 提交数据
     */
    private void commit() {
        // The request is skipped if the activity is already closing.
        if (!isFinishing()) {
            RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
                @Override
                public LoadResult<Object> processOriginData(JsonData jsonData) {
                    Log.d("IKEA签收", jsonData.toString());
                    Gson gson = new Gson();
                    LoadResult<Object> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                    }.getType());
                    return r;
                }

                @Override
                public void onRequestFinish(LoadResult<Object> datas) {
                    // The reply arrives later, so the activity is checked again before touching
                    // the dialog or finishing; on success, result code 2 goes back to the caller.
                    if (!isFinishing()) {
                        progressDialog.dismiss();
                        if (datas.isSuccess()) {
                            ToastUtils.toast(IKEASignActivity.this, "操作成功");
                            setResult(2);
                            finish();
                        } else {
                            ToastUtils.toast(IKEASignActivity.this, datas.getError_message());
                        }
                    }
                }

                @Override
                public void onRequestFail(FailData failData) {
                    progressDialog.dismiss();
                    RequestExceptionHandler handler = new RequestExceptionHandler(
                            IKEASignActivity.this);
                    handler.handlerException(failData);
                }
            };


            SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
            RequestData requestData = request.getRequestData();


            // The URL comes from three flags. Sign mode with the install tag uses the install sign
            // URL, and sign mode otherwise uses the delivery sign URL. Non-sign mode uses one of
            // the two exception URLs, depending on isSams.
            if (isSign) {//如果是签收
                if ("IKEA_install_sign".equals(tag))//IKEA的安装订单走这个
                    requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_SIGN());
                else //配送签收
                    requestData.setRequestUrl(HttpUrls.IKEA_TRUK_SIGN());

            } else {
                // Reads the same extra, with the same default, that onCreate stored in the isSams
                // field.
                boolean isSams = getIntent().getBooleanExtra("isSams", false);
                if (!isSams)
                    requestData.setRequestUrl(HttpUrls.IKEA_TRUK_EXCEPTION());
                else
                    requestData.setRequestUrl(HttpUrls.IKEA_SAMS_EXCEPTION());
            }


            // The whole object is posted under "byteData"; fields not set for the current mode
            // stay null.
            requestData.addPostData("byteData", commitData);
            request.send();
        }
    }

    /**
     * Plain holder for the posted fields, with no getters or logic; which of its fields are filled
     * depends on isSign and tag.
     */
    class IKEASignCommit {

        String imgSign;

        String memo;

        String orderId;
        String ikeaServiceId;

        String cancelOrderNo;
        String doorplatePicture;
        String abnormalDescribe;

    }

    /**
     * 获取图片
     */
    public void showPickerDialog() {
        // The dialog offers two sources: the camera for one new photo, or the album for several
        // existing ones.
        final MyPhotoDialog dialog = new MyPhotoDialog(this);
        dialog.show();
        dialog.setTakePhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Album.camera(IKEASignActivity.this)
                        .image()
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                                // Each new bean gets a millisecond-timestamp id, is added right
                                // away so the grid shows it, and starts compressing; isCanSubmit
                                // then keeps submit disabled until its upload completes.
                                String id = System.currentTimeMillis() + "";
                                PictureSelectionBean bean = new PictureSelectionBean();
                                bean.setImgPath(result);
                                bean.setId(id);
                                compress(bean);
                                mDatas.add(bean);
                                isCanSubmit();
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .start();
                dialog.dismiss();
            }
        });

        dialog.setCellPhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit shrinks as photos are added: with a cap of 4 and 1 photo already
                // picked, at most 3 can be chosen. The camera entry inside the album is hidden.
                Album.image(IKEASignActivity.this)
                        .multipleChoice()
                        .camera(false)
                        .selectCount(maxPictureNumber - mDatas.size())
                        .columnCount(4)
                        .widget(
                                Widget.newDarkBuilder(IKEASignActivity.this)
                                        .toolBarColor(Color.DKGRAY)
                                        .build()
                        )
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                int len = result.size();
                                // Every chosen file gets its own bean and starts its own
                                // compress-and-upload chain; the submit check and grid refresh run
                                // once after the loop.
                                for (int i = 0; i < len; i++) {
                                    String id = System.currentTimeMillis() + "";
                                    PictureSelectionBean bean = new PictureSelectionBean();
                                    bean.setImgPath(result.get(i).getPath());
                                    bean.setId(id);
                                    compress(bean);
                                    mDatas.add(bean);
                                }
                                isCanSubmit();
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                            }

                        })
                        .start();
                dialog.dismiss();
            }
        });

    }

    /**
     * 判断是否可以提交
     */
    public void isCanSubmit() {

        // Submit is allowed only with at least one photo and every photo complete. For example, 3
        // photos with one still uploading leave the button disabled and gray.
        boolean state = true;
        if (mDatas.size() < 1) {
            state = false;
        }
        for (PictureSelectionBean bean : mDatas) {
            if (!bean.isComplete()) {
                state = false;
                break;
            }
        }

        if (state) {
            tv_commit.setEnabled(true);
            tv_commit.setBackgroundResource(R.color.orange_bg);
        } else {
            tv_commit.setEnabled(false);
            tv_commit.setBackgroundResource(R.color.button_gray);
        }
    }

}
