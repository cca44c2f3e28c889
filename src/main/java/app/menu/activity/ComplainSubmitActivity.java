/*
 * Shows a form for appealing the complaint named by the "ComplainId" intent extra, made of a
 * reason picked from a dialog that a server request fills, a memo with a live character count, and
 * up to nine pictures. Each picked picture is added to mDatas, compressed with Luban and uploaded,
 * and on success the server's file id is stored on its bean and the bean is marked complete.
 * isCanSubmit keeps the submit button disabled while any bean is still incomplete. Submitting
 * checks the reason and memo, turns mDatas into ids through FormatUtils, then posts the reason
 * value, memo, ids and complaint id. From the submit tap until the request ends, tvSubmit stays
 * disabled and the progress dialog stays up.
 */
package app.menu.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.NewPictureSelectionAdapter;
import app.menu.app.BaseActivity;
import app.menu.dialog.ChooseDialog;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.dialog.HintStateDialog;
import app.menu.dialog.MyPhotoDialog;
import app.menu.event.ChooseDialogBean;
import app.menu.event.ComplainMsgBean;
import app.menu.event.PictureSelectionBean;
import app.menu.model.LoadResult;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;
import app.menu.view.CustomGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import de.greenrobot.event.EventBus;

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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 提交投诉申诉
 */

public class ComplainSubmitActivity extends BaseActivity {

    @BindView(R.id.lay_all)
    LinearLayout  layAll;
    /**
     * Filled with reasons by the initData request; a pick reaches chooseCallBack, which stores it
     * in CategoryData.
     */
    private ChooseDialog chooseDialog;
    private LinearLayout layCategory;
    @BindView(R.id.tv_title)
    TextView      tvTitle;
    @BindView(R.id.tv_right)
    TextView      tvRight;
    private TextView           tvSubmit;
    private RecyclerView       mRecyclerView;
    private NewPictureSelectionAdapter mAdapter;
    /**
     * Picture beans in display order, handed to the adapter at setup; every add or remove here is
     * followed by notifyDataSetChanged and a submit-state check.
     */
    private ArrayList<PictureSelectionBean> mDatas;
    private CustomProgressDialog progressDialog;
    /**
     * Empty until a submit tap fills it from mDatas; commit sends it as punishVoucher and the back
     * button treats a non-empty list as unsaved input.
     */
    private List<String>       ids          = new ArrayList<>();
    /**
     * Cap on pictures, given to the adapter and used to limit album picks: with 4 pictures already
     * present, selectCount gets 9 - 4 = 5.
     */
    private int                maxPictureNumber = 9;
    private TextView   tvCategory;
    private EditText   etMemo;
    /**
     * Null until a reason is chosen; submit is refused while it is null, and commit reads its
     * value.
     */
    private ChooseDialogBean CategoryData;
    /**
     * Read from the intent in initView; used both as the upload group parameter and as the
     * appeal's id in commit.
     */
    private String mComplainId;
    @BindView(R.id.tv_number)
    TextView   tvNumber;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_submit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    /**
     * Builds the reason dialog, title bar, picture grid and memo counter, and reads the complaint
     * id that upload and commit depend on.
     */
    @Override
    public void initView() {
        chooseDialog = new ChooseDialog(mContext);
        chooseDialog.setChooseCallBackListener(chooseCallBack);
        chooseDialog.setTitelText("选择申述原因");
        mComplainId=getIntent().getStringExtra("ComplainId");
        tvTitle.setText("投诉申诉");
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);
        // The progress dialog cannot be cancelled by touch or back, so only code dismisses it; its
        // dismiss listener below re-enables submit.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // Four-column grid with scrolling turned off, so the picture tiles lay out inside the page
        // rather than scrolling on their own.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        mDatas = new ArrayList<>();
        // The adapter gets the cap so it can decide how many tiles to show against the list size.
        mAdapter = new NewPictureSelectionAdapter(mDatas,maxPictureNumber);
        mAdapter.setImageClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        layCategory = (LinearLayout) findViewById(R.id.lay_category);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        etMemo = (EditText) findViewById(R.id.et_memo);
        etMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Counter shows the current length, e.g. typing "hello" gives "5/1000字"; clearing the
            // field falls back to the zero text.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    tvNumber.setText(s.toString().length()+"/1000字");
                }else {
                    tvNumber.setText("0/1000字");
                }
            }
        });
        // Any dismissal, whether from an upload error, a commit result or a commit failure,
        // re-enables submit here.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tvSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Fetches the list of appeal reasons from COMPLAINT_REASON_TYPE. processOriginData parses the
     * JSON with Gson into a LoadResult, then onRequestFinish gives the list to chooseDialog on
     * success or toasts the server's error message; transport failures go to
     * RequestExceptionHandler instead.
     */
    @Override
    protected void initData() {
       // chooseDialog must already exist when this response arrives, since the success branch
       // writes into it.
       final RequestHandler<LoadResult<List<ChooseDialogBean>>>  requestHandler=new RequestHandler< LoadResult<List<ChooseDialogBean>>>(){

                @Override
                public void onRequestFinish(LoadResult<List<ChooseDialogBean>> datas) {
                    if (datas.isSuccess()) {
                        chooseDialog.setItemData(datas.getData());
                    } else {
                        ToastUtils.toast(mContext, datas.getError_message());
                    }
                }

                @Override
                public LoadResult<List<ChooseDialogBean>> processOriginData(JsonData jsonData) {
                    XLog.d("TEST","违规原因："+jsonData.toString());
                    LoadResult<List<ChooseDialogBean>>  r = new Gson().fromJson(jsonData.toString(), new TypeToken< LoadResult<List<ChooseDialogBean>>>() {
                    }.getType());
                    return r;
                }

                @Override
                public void onRequestFail(FailData failData) {
                    RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                    handler.handlerException(failData);
                }
            };



        SimpleRequest< LoadResult<List<ChooseDialogBean>>> request   = new SimpleRequest< LoadResult<List<ChooseDialogBean>>>(requestHandler);
        RequestData                                        requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.COMPLAINT_REASON_TYPE());
        request.send();
    }

    /**
     * Dispatches taps on the reason row, submit, back arrow and the right-hand cancel text.
     */
    @OnClick({R.id.lay_category, R.id.tv_submit,R.id.iv_back,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_category:
                chooseDialog.show();
                break;
            // Checks run in order: reason chosen, memo not empty, memo at least 10 characters,
            // e.g. 9 characters is rejected and 10 passes.
            case R.id.tv_submit:
                if (CategoryData==null) {
                    ToastUtils.toast(mContext,"请选择申诉原因");
                } else if (TextUtils.isEmpty(etMemo.getText().toString())) {
                    ToastUtils.toast(mContext,"请输入申诉内容");
                }else if (etMemo.getText().toString().length()<10){
                    ToastUtils.toast(mContext,"内容不少于10字");
                }else {
                    // Button is disabled and the progress dialog shown before the request, so a
                    // second tap cannot send the appeal twice.
                    tvSubmit.setEnabled(false);
                    progressDialog.show();
                    // With no pictures, ids is left as it was (empty on a first submit) and commit
                    // still runs.
                    if (mDatas!=null && mDatas.size()>0){
                        ids = FormatUtils.newFileTurnList(mDatas);
                        commit();
                    }else {
                        commit();
                    }
                }
                break;
            case R.id.iv_back:
                // Confirmation is asked only when something was entered: ids filled by an earlier
                // submit, memo text, or a chosen reason label; otherwise the screen closes at
                // once.
                if (ids.size()>0 || !TextUtils.isEmpty(etMemo.getText().toString()) || !TextUtils.isEmpty(tvCategory.getText().toString())){
                    final HintConfirmDialog dialog = new HintConfirmDialog(this,"是否退出投诉申诉？");
                    dialog.show();
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }else {
                    finish();
                }
                break;
            // The right-hand text closes the screen without asking.
            case R.id.tv_right:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen reason and shows its text, which the back button also checks for unsaved
     * input.
     */
    ChooseDialog.ChooseCallBack chooseCallBack = new ChooseDialog.ChooseCallBack() {
        @Override
        public void onChoseCallBack(ChooseDialogBean bean) {
            CategoryData=bean;
            tvCategory.setText(bean.getText());
            chooseDialog.dismiss();
        }
    };

    /**
     * Positions 0 to size-1 are pictures and position size is the add tile, e.g. with 2 pictures,
     * taps on 0 and 1 preview and a tap on 2 opens the picker.
     */
    NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position) {
            if (position == mDatas.size()) {
                showPickerDialog();
            } else {
                // Preview lists the local paths of all beans and opens at the tapped one, with
                // checking turned off so the gallery only views.
                ArrayList<String> showList = new ArrayList<>();
                for (PictureSelectionBean bean : mDatas){
                    showList.add(bean.getImgPath());
                }
                Album.gallery(ComplainSubmitActivity.this)
                        .checkedList(showList)// 选中的列表。
                        .currentPosition(position)// 第一个显示图片的位置。
                        .checkable(false)// 勾选按钮开关。
                        .widget(
                                // 配置Gallery的UI主题。
                                Widget.newDarkBuilder(ComplainSubmitActivity.this)
                                        .title("查看大图") // 当前图片的标题。
                                        .statusBarColor(Color.WHITE) // StatusBar颜色。
                                        .build()
                        )
                        .start();
            }
        }

        // After confirmation the bean at that position is removed and submit is rechecked, since
        // removing the only incomplete bean can enable the button.
        @Override
        public void onDeleteClick(final int position) {
           final ConfirmDialog dialog = new ConfirmDialog(ComplainSubmitActivity.this, "确认删除图片吗?", "");
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    isCanSubmit();
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    /**
     * Compresses the picture into PhotoUtil.getPath(), then uploads the result. Files under 100 KB
     * are not compressed. When compression fails, the picture is taken out again with a toast.
     */
    public void compress(final PictureSelectionBean bean){
        // ignoreBy is in KB; the output goes to PhotoUtil.getPath().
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
                        // The compressed file is kept on the bean before upload so the bean refers
                        // to the file actually sent.
                        bean.setFile(file);
                        upload(file,bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The bean is removed by identity, not position, so other pictures added
                        // meanwhile keep their places.
                        mDatas.remove(bean);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                        ToastUtils.toast(ComplainSubmitActivity.this, "图片压缩失败，请重试！");
                    }
                }).launch();
    }

    /**
     * Posts the file as multipart field "photo" to UPLOAD_PHOTO with the complaint id as the group
     * parameter.
     */
    private void upload(File file, final PictureSelectionBean bean) {

        RequestHandler<LoadResult<UploadPhotoModel>>  requestHandler=new RequestHandler<LoadResult<UploadPhotoModel>>(){
            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                try {
                    // On success the returned file id is stored in imgUrl and the bean marked
                    // complete, so isCanSubmit may now enable the button.
                    if (datas.isSuccess()) {
                        String fileId = datas.getData().getFileId();
                        bean.setImgUrl(fileId);
                        bean.setComplete(true);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                    } else {
                        ToastUtils.toast(ComplainSubmitActivity.this, "图片上传失败，请重试！");
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                Log.d("上传图片...", jsonData.toString());
                LoadResult<UploadPhotoModel> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<UploadPhotoModel>>() {
                }.getType());
                return r;
            }

            // Transport failures go only to RequestExceptionHandler; the bean stays incomplete.
            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(ComplainSubmitActivity.this);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<LoadResult<UploadPhotoModel>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO()+"?group="+mComplainId);
        requestData.addFile("photo", file);
        request.send();
    }

    /**
     * Offers two sources, the camera or the album, and each adds beans that compression and upload
     * then complete.
     */
    public void showPickerDialog() {
        final MyPhotoDialog dialog = new MyPhotoDialog(this);
        dialog.show();
        dialog.setTakePhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Album.camera(ComplainSubmitActivity.this)
                        .image() // 拍照图片功能。
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                                // Bean id is the current time in milliseconds as a string.
                                String id = "" + System.currentTimeMillis();
                                PictureSelectionBean bean = new PictureSelectionBean();
                                bean.setImgPath(result);
                                bean.setId(id);
                                compress(bean);
                                // Bean is added while still incomplete, and the check after it
                                // disables submit until its upload finishes.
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
                // Multiple choice with the in-album camera off; the pick count is the remaining
                // capacity under maxPictureNumber.
                Album.image(ComplainSubmitActivity.this)
                        .multipleChoice()
                        .camera(false)
                        .selectCount(maxPictureNumber-mDatas.size())
                        .columnCount(4)
                        .widget(Widget.newDarkBuilder(ComplainSubmitActivity.this).toolBarColor(Color.DKGRAY).build())
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                // Every chosen file gets its own bean and compression, then submit
                                // and the grid are refreshed once after the loop.
                                for (int i=0,len=result.size();i<len;i++){
                                    String id = "" + System.currentTimeMillis();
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
     * Sends the appeal to COMPLAINT_LAUNCH. It reads CategoryData without a null check, so it
     * relies on the submit tap, its only caller here, having already rejected a missing reason.
     */
    private void commit() {
      final RequestHandler<LoadResult<String>> requestHandler=new RequestHandler<LoadResult<String>>(){

            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                // The UI work is skipped when the activity is already finishing, so no dialog is
                // shown on a closing screen.
                if (!isFinishing()) {
                    tvSubmit.setEnabled(true);
                    progressDialog.dismiss();
                    HintStateDialog hintStateDialog;
                    if (datas.isSuccess()) {
                        // The result dialog is built with 5 on success and 4 on failure; a failure
                        // also toasts the server's message.
                        hintStateDialog = new HintStateDialog(mContext, 5);
                    } else {
                        hintStateDialog = new HintStateDialog(mContext, 4);
                        ToastUtils.toast(mContext, datas.getError_message());
                    }
                    hintStateDialog.show();
                    // Captured as final so the delayed runnable can read the outcome later.
                    final boolean success = datas.isSuccess();
                    // Posted on success so other screens listening for
                    // ComplainMsgBean refresh their lists.
                    if (success) {
                        EventBus.getDefault().post(new ComplainMsgBean(0));
                    }
                    final HintStateDialog dialog=hintStateDialog;
                    // The result dialog stays up for 2 seconds, then the screen closes with
                    // RESULT_OK when the server accepted the appeal.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            if (dialog!=null){
                                dialog.dismiss();
                                // On failure only the dialog closes and the user stays on the form
                                // to retry.
                                if (success) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                        }

                    }, 2000);
                }


            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("TEST", "发起申诉" + jsonData.toString());
                LoadResult<String> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
                }.getType());
                return r;
            }

            // Restores the button and hides the progress dialog before handing the failure to
            // RequestExceptionHandler.
            @Override
            public void onRequestFail(FailData failData) {
                tvSubmit.setEnabled(true);
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<String>> request   = new SimpleRequest<LoadResult<String>>(requestHandler);
        RequestData                       requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.COMPLAINT_LAUNCH());
        // Parameters go as a map under the "byteData" post key; punishVoucher is the ids list
        // joined by FormatUtils.listToString.
        Map                               map         = new HashMap<>();
        map.put("id", mComplainId);
        map.put("punishReason", CategoryData.getValue());
        map.put("punishRemark", etMemo.getText().toString());
        map.put("punishVoucher", FormatUtils.listToString(ids));
        requestData.addPostData("byteData", map);
        request.send();
    }

    /**
     * Enables submit and turns it orange when every picture is complete, or when there is none, as
     * at the start. Otherwise submit is disabled and gray. This runs only from picture changes.
     */
    public void isCanSubmit(){
        // Scan stops at the first incomplete bean, e.g. [complete, incomplete, complete] ends
        // false at the second.
        boolean state = true;
        for (PictureSelectionBean bean :mDatas){
            if (!bean.isComplete()){
                state = false;
                break;
            }
        }
        if (state){
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.drawable.layout_orange_btn);
        }else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.drawable.layout_gray_btn);
        }
    }

}
