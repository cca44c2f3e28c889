/*
 * Builds a dynamic exception-report form for an order, loads its definition from the server, lets
 * each field view report its answer back through callbacks, and posts the collected answers.
 * onCreate reads the intent extras into a CommitExcptionModel and calls qure. qure's result is
 * drawn field by field through LunchExceptionViewManager. Pressing commit sets viewCount to the
 * number of field views and asks the manager to validate. Each field then calls one
 * CommitExceptionFace callback that increments count, and the POST is sent only when count reaches
 * viewCount with no failure. The image-group field keeps its pictures in mDatas, compressing and
 * uploading each one as it is added.
 */
package app.menu.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.NewPictureSelectionAdapter;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.MyPhotoDialog;
import app.menu.event.PictureSelectionBean;
import app.menu.face.CommitExceptionFace;
import app.menu.face.DrawImageGroupView;
import app.menu.model.CommitExcptionItem;
import app.menu.model.CommitExcptionModel;
import app.menu.model.ExceptionItemModel;
import app.menu.model.ExceptionModel;
import app.menu.model.LoadResult;
import app.menu.model.LunchExceptionDetailModel;
import app.menu.model.LunchExceptionModel;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.LunchExceptionViewManager;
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
import java.util.List;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LunchExceptionDetailActivity extends TitleBaseActivity implements View.OnClickListener, CommitExceptionFace, DrawImageGroupView {

    private LinearLayout ll_parent;
    private CustomProgressDialog progressDialog;
    private TextView tv_commit;
    private LunchExceptionModel lunchExceptionModel;
    /**
     * Answers gathered during one submit attempt; only non-empty answers that pass their regex are
     * added, and onClick replaces the list at the start of every attempt.
     */
    private List<CommitExcptionItem> exceptionItems;
    private CommitExcptionModel commitException;
    /**
     * Holds the manager created for the last field drawn; onClick and nullPoint call commit on it,
     * so it stays null until the form has drawn at least one field.
     */
    private LunchExceptionViewManager build;
    /**
     * Cleared by nullPoint on the first failed field; while it is false, planCommit never sends,
     * even if count later reaches viewCount.
     */
    private boolean ok = true;
    /**
     * Number of field views that have reported a valid answer, or needed none, in the current
     * attempt.
     */
    private int count = 0;
    /**
     * Static, so it outlives the activity instance; onCreate resets it to 0 and onClick sets it to
     * ll_parent's child count before validation starts.
     */
    public static int viewCount;

    private View mPhotoView;
    private RecyclerView mRecyclerView;
    private TextView tvTitle, tvDescription;
    private NewPictureSelectionAdapter mAdapter;
    /**
     * Pictures of the image-group field in display order; the adapter is given this same list, so
     * every add or remove is followed by notifyDataSetChanged.
     */
    private ArrayList<PictureSelectionBean> mDatas = new ArrayList<>();
    private int maxPictureNumber = 4;//默认上传图片最大张数 4 (根据后台返回修改)
    /**
     * 防止Toast多次重复显示
     */
    private boolean openToastShow = true;

    /**
     * 是否检测图片的提交状态(false-否|true-是)  默认false
     */
    private boolean isCheckImgCanSubmitState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch_exception_detail);
        setHeaderTitle("发起异常");
        getTitleHeaderBar().getRightTextView().setText("取消");
        getTitleHeaderBar().getRightTextView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        //加载动画dialog
        progressDialog = new CustomProgressDialog(LunchExceptionDetailActivity.this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        ll_parent = (LinearLayout) findView(R.id.ll_parent);
        tv_commit = (TextView) findView(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        // The model may be absent; then processCode and exception_code stay unset and qure sends
        // no processCode query.
        lunchExceptionModel = (LunchExceptionModel) getIntent().getSerializableExtra("lunchModel");
        String orderId = getIntent().getStringExtra("orderId");

        commitException = new CommitExcptionModel();
        exceptionItems = new ArrayList<>();
        commitException.setOrderId(orderId);
        if (lunchExceptionModel != null) {
            commitException.setProcessCode(lunchExceptionModel.getProcessId());
            commitException.setException_code(lunchExceptionModel.getCode());
        }

        //异常集合默认数
        viewCount = 0;

        qure();

        // Every path that ends a submit attempt dismisses this dialog, so this listener is what
        // re-enables the commit button that onClick disabled.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tv_commit.setEnabled(true);
            }
        });

    }

    /**
     * With null data or no children no field view is added and build stays null, so a later commit
     * press only resets state and dismisses the dialog.
     */
    private void draw(LunchExceptionDetailModel data) {
        if (data != null) {
            List<ExceptionModel> items = data.getChildren();
            if (items != null && items.size() != 0) {
                for (int i = 0; i < items.size(); i++) {
                    ExceptionModel exceptionModel = items.get(i);
                    drawView(exceptionModel);
                }
            }
        }
    }

    private void drawView(ExceptionModel exceptionModel) {
        // Each call replaces build, so after draw the field holds the manager of the last child;
        // addView appends this field's view to ll_parent.
        build = new LunchExceptionViewManager.Builder()
                .context(this)
                .exceptionModel(exceptionModel)
                .commitExceptionFace(this)
                .parentView(ll_parent)
                .drawImageGroupViewFace(this)
                .build();
        build.addView();
    }

    private void qure() {
        // The dialog is dismissed on both finish and failure, and fields are drawn only when the
        // LoadResult reports success.
        progressDialog.show();
        RequestHandler<LoadResult<LunchExceptionDetailModel>> requestHandler = new RequestHandler<LoadResult<LunchExceptionDetailModel>>() {
            @Override
            public void onRequestFinish(LoadResult<LunchExceptionDetailModel> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    draw(datas.getData());
                }
            }

            @Override
            public LoadResult<LunchExceptionDetailModel> processOriginData(JsonData jsonData) {
                Log.d("获取发起异常表单...", jsonData.toString());
                // Gson needs the TypeToken so the generic LoadResult keeps its
                // LunchExceptionDetailModel payload type.
                LoadResult<LunchExceptionDetailModel> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<LunchExceptionDetailModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(LunchExceptionDetailActivity.this);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<LunchExceptionDetailModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.LUNCH_EXCEPTION_DETAIL());
        if (lunchExceptionModel != null) {
            requestData.addQueryData("processCode", lunchExceptionModel.getProcessId());
        }
        // taskId is always sent as an empty value.
        requestData.addQueryData("taskId", "");
        request.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                tv_commit.setEnabled(false);
                progressDialog.show();
                exceptionItems = new ArrayList<>();
                ok = true;
                count = 0;
                openToastShow = true;
                // Each direct child of ll_parent is expected to report exactly once; for example,
                // with three field views viewCount is 3 and the request goes out after the third
                // valid report.
                viewCount = ll_parent.getChildCount();
                // No manager, or a false result from commit(true), ends the attempt at once: state
                // is reset and dismissing the dialog re-enables the button.
                if (build == null || !build.commit(true)) {
                    exceptionItems = new ArrayList<>();
                    ok = true;
                    count = 0;
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void nullPoint(String toastString) {
        // Only the first failure of an attempt shows a toast; later failures in the same attempt
        // are ignored because openToastShow is reset only in onClick.
        if (openToastShow) {
            if (!TextUtils.isEmpty(toastString)) {
                openToastShow = false;
                progressDialog.dismiss();
                ToastUtils.toast(LunchExceptionDetailActivity.this, toastString);
            } else {
                openToastShow = false;
                progressDialog.dismiss();
                ToastUtils.toast(LunchExceptionDetailActivity.this, "请先完善信息");
            }
            // Calling commit(false) and clearing ok means no submission follows, even if the
            // remaining fields report valid answers.
            build.commit(false);
            ok = false;
        }
    }

    private boolean patternAnswer(String answer, String regex) {
        // An empty regex accepts anything, including an empty answer; otherwise the answer must be
        // non-empty and contain a match, since find searches for a substring rather than the whole
        // string. Example: regex \d accepts "a1" but rejects "".
        if (TextUtils.isEmpty(regex) || (!TextUtils.isEmpty(answer) && Pattern.compile(regex).matcher(answer).find())) {
            return true;
        }
        return false;
    }

    private void setCommitDate(String answer, ExceptionModel model) {
        CommitExcptionItem item = new CommitExcptionItem();
        item.setAnswer(answer);
        item.setFormCode(model.getFormId());
        item.setItemName(model.getName());
        item.setItemId(model.getId());
        boolean b = patternAnswer(item.getAnswer(), model.getRegex());
        if (b) {
            // A valid but empty answer still counts toward viewCount, yet it is left out of the
            // posted answers.
            if (!TextUtils.isEmpty(item.getAnswer())) {
                exceptionItems.add(item);
            }
            count++;
            planCommit();
        } else {
            // The field's regexTit becomes the toast text, and nullPoint falls back to the generic
            // message when it is empty.
            nullPoint(model.getRegexTit());
        }
    }

    @Override
    public void imageGroupFace(String fileId, ExceptionModel model) {
        setCommitDate(fileId, model);
    }


    @Override
    public void textInputFace(String inputText, ExceptionModel model) {
        setCommitDate(inputText, model);
    }

    @Override
    public void radioGroupFace(ExceptionModel model) {
        String answer = "";
        List<ExceptionItemModel> items = model.getItems();
        // If several items are checked, the last one's id wins; with none checked the answer is
        // empty and passes only when the field has no regex.
        for (int i = 0; i < items.size(); i++) {
            ExceptionItemModel exceptionItemModel = items.get(i);
            boolean checked = exceptionItemModel.isChecked();
            if (checked) {
                answer = exceptionItemModel.getId() + "";
            }
        }
        setCommitDate(answer, model);
    }

    @Override
    public void textLabel() {
        // A label carries no answer, so it only counts toward viewCount.
        count++;
        planCommit();
    }

    @Override
    public void fixSelector(String price, ExceptionModel model) {
        setCommitDate(price, model);
    }

    @Override
    public void sectionDate(String time, ExceptionModel model) {
        setCommitDate(time, model);
    }

    @Override
    public void select(ExceptionModel model, ExceptionItemModel itemModel) {
        // A missing selection becomes an empty answer, which fails when the field has a regex.
        setCommitDate(itemModel == null ? "" : itemModel.getId() + "", model);
    }

    private void planCommit() {
        // Every reporting callback ends here; the request is sent when count equals viewCount
        // while ok is still true.
        if (ok && count == viewCount) {
            commit();
        }
    }

    private void commit() {
        RequestHandler<LoadResult<Integer>> requestHandler = new RequestHandler<LoadResult<Integer>>() {
            @Override
            public void onRequestFinish(LoadResult<Integer> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(LunchExceptionDetailActivity.this, "发起成功！");
                    // On success the activity returns result code 22 with no data and closes; on a
                    // server error the toast shows its error_message and the form stays open.
                    LunchExceptionDetailActivity.this.setResult(22, null);
                    finish();
                } else {
                    ToastUtils.toast(LunchExceptionDetailActivity.this, datas.getError_message());
                }
            }

            @Override
            public LoadResult<Integer> processOriginData(JsonData jsonData) {
                Log.d("提交异常...", jsonData.toString());
                LoadResult<Integer> r = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Integer>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(LunchExceptionDetailActivity.this);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Integer>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.EXCEPTION_STARTPROCESS());

        // The answers gathered in this attempt are attached just before posting, under the
        // byteData key.
        commitException.setAnswers(exceptionItems);
        requestData.addPostData("byteData", commitException);

        request.send();
    }


    @Override
    public void drawImageGroupView(ExceptionModel exceptionModel, ViewGroup parentView) {
        // The view manager calls this for an image-group field; a positive server max replaces the
        // default picture limit, and a non-empty regex turns on the upload-state check for the
        // commit button.
        if (exceptionModel.getMax() > 0) {
            //接收后台最大上传张数
            maxPictureNumber = exceptionModel.getMax();
        }
        if(!TextUtils.isEmpty(exceptionModel.getRegex())){
            //检测图片是否可以提交
            isCheckImgCanSubmitState = true;
        }
        // With the check on and mDatas still empty, this disables the commit button and turns it
        // grey until an uploaded picture exists.
        isCanSubmit();//检测是否可以提交
        mPhotoView = View.inflate(this, R.layout.my_photo_view_layout, null);
        tvTitle = (TextView) mPhotoView.findViewById(R.id.tv_title);
        tvDescription = (TextView) mPhotoView.findViewById(R.id.tv_description);
        if (!TextUtils.isEmpty(exceptionModel.getSubject())) {
            tvTitle.setText(exceptionModel.getSubject());
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(exceptionModel.getDescription())) {
            tvDescription.setText(exceptionModel.getDescription());
            tvDescription.setVisibility(View.VISIBLE);
        }
        // Four-column grid with scrolling turned off, so the pictures lay out inside the
        // surrounding form.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerView = (RecyclerView) mPhotoView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created after maxPictureNumber is updated, so it receives the server's
        // limit.
        mAdapter = new NewPictureSelectionAdapter(mDatas, maxPictureNumber);
        mAdapter.setImageClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);
        //设置标签
        mPhotoView.setTag("ImageGroup");
        parentView.addView(mPhotoView);
    }

    @Override
    public boolean imageGroupCommit(ExceptionModel model) {
        // Returns false only for a required field (non-empty regex) with no pictures or fewer than
        // min, after nullPoint has shown the message; e.g. min 2 with one picture toasts
        // 请至少添加2张照片. An optional field with no pictures counts as done without an answer;
        // otherwise FormatUtils turns the pictures into one string that setCommitDate checks
        // against the regex again.
        boolean isOk = true;
        if (TextUtils.isEmpty(model.getRegex()) && mDatas != null && mDatas.size() > 0) {
            imageGroupFace(FormatUtils.newFileTurnString(mDatas), model);
        } else {
            if (TextUtils.isEmpty(model.getRegex())) {
                Log.d("TEST", "图片不必传");
                //如果不是必传项,则不需要上传图片
                count++;
                planCommit();
            } else {
                Log.d("TEST", "图片必传");
                //如果是必传项，则弹出警告
                if (mDatas == null || mDatas.size() == 0) {
                    nullPoint(model.getRegexTit());
                    isOk = false;
                }else if(model != null && mDatas.size() < model.getMin()){
                    nullPoint("请至少添加" + model.getMin() + "张照片");
                    isOk = false;
                }else {
                    imageGroupFace(FormatUtils.newFileTurnString(mDatas), model);
                }
            }
        }
        return isOk;
    }

    public void compress(final PictureSelectionBean bean) {
        // Compression runs asynchronously into PhotoUtil.getPath(); on success the compressed file
        // is stored on the bean and uploaded, and on failure the bean is dropped from mDatas, so
        // it cannot hold the button disabled.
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
                        //压缩成功后调用，返回压缩后的图片文件
                        bean.setFile(file);
                        upload(file, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        mDatas.remove(bean);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                        ToastUtils.toast(LunchExceptionDetailActivity.this, "图片压缩失败，请重试！");
                    }
                }).launch();//启动压缩
    }

    private void upload(File file, final PictureSelectionBean bean) {
        //上传
        RequestHandler<LoadResult<UploadPhotoModel>> requestHandler = new RequestHandler<LoadResult<UploadPhotoModel>>() {

            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                // Success stores the returned fileId as the bean's imgUrl and marks it complete,
                // which is the state isCanSubmit waits for.
                try {
                    if (datas.isSuccess()) {
                        String fileId = datas.getData().getFileId();
                        bean.setImgUrl(fileId);
                        bean.setComplete(true);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                    } else {
                        // A rejected upload leaves the bean incomplete, so with the check on the
                        // commit button stays disabled until that picture is deleted.
                        ToastUtils.toast(LunchExceptionDetailActivity.this, "图片上传失败，请重试！");
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while handling the result, such as missing data, is only
                    // printed and leaves the bean incomplete.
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

            @Override
            public void onRequestFail(FailData failData) {
                // A failed request also leaves the bean incomplete.
                RequestExceptionHandler handler = new RequestExceptionHandler(LunchExceptionDetailActivity.this);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group=LunchExceptionImg");
        requestData.addFile("photo", file);
        request.send();
    }


    /**
     * 点击事件回调接口
     */
    NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position) {
            // A position equal to mDatas.size() is the slot after the last picture and opens the
            // picker; any other position previews all local paths starting there. For example,
            // with 3 pictures position 3 opens the picker and position 1 shows the second picture.
            if (position == mDatas.size()) {
                showPickerDialog();
            } else {
                ArrayList<String> showList = new ArrayList<>();
                for (PictureSelectionBean bean : mDatas) {
                    showList.add(bean.getImgPath());
                }
                Album.gallery(LunchExceptionDetailActivity.this)
                        .checkedList(showList)
                        .currentPosition(position)
                        .checkable(false)//详情图片没有选择框
                        .widget(
                                Widget.newDarkBuilder(LunchExceptionDetailActivity.this)
                                        .title("查看大图")
                                        .statusBarColor(Color.WHITE)
                                        .build()
                        )
                        .start();
            }
        }

        @Override
        public void onDeleteClick(int position) {
            final ConfirmDialog dialog = new ConfirmDialog(LunchExceptionDetailActivity.this, "确认删除图片吗?", "");
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除本地图片
                    mDatas.remove(position);
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    isCanSubmit();//检测是否可以提交
                }
            });
            dialog.show();
        }
    };


    /**
     * 弹出对话框
     */
    public void showPickerDialog() {
        final MyPhotoDialog dialog = new MyPhotoDialog(this);
        dialog.show();
        //拍照
        dialog.setTakePhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Album.camera(LunchExceptionDetailActivity.this) // Camera function.
                        .image() // Take Picture.
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                                String id = System.currentTimeMillis() + "";
                                PictureSelectionBean bean = new PictureSelectionBean();
                                bean.setImgPath(result);
                                bean.setId(id);
                                // Compression and upload run in the background; the bean is added
                                // at once as incomplete, so isCanSubmit keeps the button disabled
                                // until its upload finishes.
                                compress(bean);//压缩
                                mDatas.add(bean);
                                isCanSubmit();//检测是否可以提交
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .start();
                dialog.dismiss();
            }
        });
        //从相册选取
        dialog.setCellPhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Album.image(LunchExceptionDetailActivity.this) // Image selection.
                        .multipleChoice()
                        .camera(false)
                        .selectCount(maxPictureNumber - mDatas.size())
                        .columnCount(4)
                        .widget(
                                Widget.newDarkBuilder(LunchExceptionDetailActivity.this)
                                        .toolBarColor(Color.DKGRAY)
                                        .build()
                        )
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                for (int i = 0, len = result.size(); i < len; i++) {
                                    String id = System.currentTimeMillis() + "";
                                    PictureSelectionBean bean = new PictureSelectionBean();
                                    bean.setImgPath(result.get(i).getPath());
                                    bean.setId(id);
                                    compress(bean);//压缩
                                    mDatas.add(bean);
                                }
                                isCanSubmit();//检测是否可以提交
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                                // The user canceled the operation.
                            }
                        })
                        .start();
                dialog.dismiss();
            }
        });
    }

    /**
     * 检测图片是否可以提交
     */
    public void isCanSubmit(){
        // Does nothing unless an image field with a regex turned the check on; the button is then
        // enabled and orange only when there is at least one picture and every picture has
        // finished uploading. For example, two pictures with one still uploading leave it disabled
        // and grey.
        if(isCheckImgCanSubmitState){
            //检测图片可以提交
            boolean state = true;
            if(mDatas.size() < 1){
                //没有图片,不可提交
                state = false;
            }
            for (PictureSelectionBean bean:mDatas){
                //遍历图片状态,必须上传完成
                if(!bean.isComplete()){
                    state = false;
                    break;
                }
            }
            if(state){
                tv_commit.setEnabled(true);
                tv_commit.setBackgroundResource(R.drawable.layout_orange_fillet_btn);
            }else{
                tv_commit.setEnabled(false);
                tv_commit.setBackgroundResource(R.drawable.layout_gray_fillet_btn);
            }
        }
    }

}
