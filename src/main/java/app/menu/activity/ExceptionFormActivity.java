/*
 * Loads a task's form definition from the server and draws one view group per child field. On
 * submit it collects and validates every field, then posts the answers to complete the task. A
 * submit press resets the pass state and calls commit(true) on the view manager, which reports
 * each field back through the CommitExceptionFace callbacks. Each accepted field and each label
 * raises count, and planCommit posts only when count equals the static viewCount and no field has
 * failed. Picture fields are drawn here: picked or captured images are compressed, uploaded and
 * marked complete, and isCanSubmit keeps submit disabled while a required picture group is empty
 * or still uploading.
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
import app.menu.model.ExceptionOrderLiseModel;
import app.menu.model.LoadResult;
import app.menu.model.LunchExceptionDetailModel;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ExceptionViewManager;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as both the field callback target and the picture group drawer for every
 * ExceptionViewManager it builds, so all fields share the count, ok and exceptionItems state
 * below.
 */
public class ExceptionFormActivity extends TitleBaseActivity implements View.OnClickListener,
        CommitExceptionFace, DrawImageGroupView {

    private TextView tv_commit;
    private LinearLayout ll_parent;
    /**
     * Only the manager of the last drawn child is kept; both the submit press and nullPoint call
     * commit on this one instance.
     */
    private ExceptionViewManager build;
    /**
     * Read from the launching intent under orderModel; its taskId keys both the form load and the
     * submission, so onCreate expects the extra to be present.
     */
    private ExceptionOrderLiseModel orderModel;
    private CommitExcptionModel commitException;
    /**
     * Answers accepted in the current pass; rebuilt on each submit press and attached to
     * commitException only just before posting.
     */
    private List<CommitExcptionItem> exceptionItems;
    private CustomProgressDialog progressDialog;
    /**
     * Cleared by nullPoint when a field fails, which stops planCommit from posting for the rest of
     * the pass.
     */
    private boolean ok = true;
    /**
     * Number of fields accepted in the current pass, compared against viewCount.
     */
    private int count = 0;
    /**
     * Number of field reports a pass needs before posting; this class only resets it in onCreate
     * and reads it in planCommit.
     */
    public static int viewCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch_exception_detail);

        // The right header text acts as a cancel button that closes the screen without setting a
        // result.
        getTitleHeaderBar().getRightTextView().setText("取消");
        getTitleHeaderBar().getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExceptionFormActivity.this.finish();
            }
        });

        // Not cancelable by touch or back, so a load or submit cannot be left half done; only the
        // request and validation callbacks dismiss it.
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        ll_parent = (LinearLayout) findView(R.id.ll_parent);
        tv_commit = (TextView) findView(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        orderModel = (ExceptionOrderLiseModel) getIntent().getSerializableExtra("orderModel");
        commitException = new CommitExcptionModel();
        exceptionItems = new ArrayList<>();

        commitException.setTaskId(orderModel.getTaskId());

        // Only these two task keys change the header title; any other key keeps the default title.
        if (!TextUtils.isEmpty(orderModel.getTaskKey())) {
            switch (orderModel.getTaskKey()) {
                case "lowsalereportTask":
                    setHeaderTitle("填写出售单");
                    break;
                case "fanhuodanjuTask":
                    setHeaderTitle("填写返货单");
                    break;
            }
        }
        // viewCount is static, so it is reset here before this screen's form is drawn.
        viewCount = 0;

        qure();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal of the dialog re-enables submit, whether after loading, a
                // validation failure or a request result, unless isCanSubmit finds a required picture
                // group still missing or uploading pictures. The button is disabled again on each press.
                tv_commit.setEnabled(true);
                isCanSubmit();
            }
        });
    }

    /**
     * Draws each child in order; a null model or a null or empty child list draws nothing, which
     * leaves build null so a later submit press is abandoned at once.
     */
    private void draw(LunchExceptionDetailModel data) {
        if (data != null) {
            List<ExceptionModel> items = data.getChildren();
            if (items != null) {
                if (items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        ExceptionModel exceptionModel = items.get(i);
                        drawView(exceptionModel);
                    }
                }
            }
        }
    }

    /**
     * Builds a separate view manager for each child and lets it add its own views under ll_parent,
     * with this activity as both field callback and picture drawer; each call replaces build.
     */
    private void drawView(ExceptionModel exceptionModel) {
        build = new ExceptionViewManager.Builder()
                .context(ExceptionFormActivity.this)
                .exceptionModel(exceptionModel)
                .commitExceptionFace(ExceptionFormActivity.this)
                .parentView(ll_parent)
                .drawImageGroupViewFace(this)
                .build();
        build.addView();
    }

    /**
     * Requests the form definition for the task with appType 1 and draws it on success; a response
     * that fails isSuccess only dismisses the dialog and leaves the form empty.
     */
    private void qure() {
        progressDialog.show();
        RequestHandler<LoadResult<LunchExceptionDetailModel>> requestHandler =
                new RequestHandler<LoadResult<LunchExceptionDetailModel>>() {
                    @Override
                    public void onRequestFinish(LoadResult<LunchExceptionDetailModel> datas) {
                        progressDialog.dismiss();
                        if (datas.isSuccess()) {
                            draw(datas.getData());
                        }
                    }

                    @Override
                    public LoadResult<LunchExceptionDetailModel> processOriginData(JsonData jsonData) {
                        Log.d("获取表单...", jsonData.toString());
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic argument, so Gson fills data as
                        // LunchExceptionDetailModel instead of a generic map.
                        LoadResult<LunchExceptionDetailModel> data = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<LunchExceptionDetailModel>>() {
                        }.getType());
                        return data;
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        progressDialog.dismiss();
                        RequestExceptionHandler handler = new RequestExceptionHandler(ExceptionFormActivity.this);
                        handler.handlerException(failData);
                    }
                };
        SimpleRequest<LoadResult<LunchExceptionDetailModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.LUNCH_EXCEPTION_DETAIL());
        requestData.addQueryData("taskId", orderModel.getTaskId());
        requestData.addQueryData("appType", 1);
        request.send();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Disabled first so a second press cannot start an overlapping pass while fields
                // are still reporting.
                tv_commit.setEnabled(false);
                progressDialog.show();
                exceptionItems = new ArrayList<>();
                ok = true;
                count = 0;
                // Lets the first failing field of this pass show its message again.
                openToastShow = true;
                // A form with no drawn fields or a false result means the pass was abandoned. The
                // state is reset and the dialog is dismissed, and the dismiss listener re-enables
                // the button.
                if (build == null || !build.commit(true)) {
                    exceptionItems = new ArrayList<>();
                    ok = true;
                    count = 0;
                    progressDialog.dismiss();
                }
                break;
        }
    }

    //验证输入内容是否合法
    private boolean patternAnswer(String answer, String regex) {
        // With no regex any answer passes, even an empty one; with a regex the answer must be
        // non-empty and contain a match, and since find accepts a partial match, regex \d passes
        // for a1 but fails for an empty answer.
        boolean b = true;
        if (!TextUtils.isEmpty(regex)) {
            if (TextUtils.isEmpty(answer)) {
                return false;
            }
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(answer);
            boolean find = matcher.find();
            if (!find) {
                return false;
            }
        }
        return b;
    }

    /**
     * Shared by every answer callback: builds an item keyed by the field's form code, name and id,
     * then either accepts it or fails the pass.
     */
    private void setCommitDate(String answer, ExceptionModel model) {
        CommitExcptionItem item = new CommitExcptionItem();
        item.setAnswer(answer);
        item.setFormCode(model.getFormId());
        item.setItemName(model.getName());
        item.setItemId(model.getId());
        boolean b = patternAnswer(item.getAnswer(), model.getRegex());
        if (b) {
            // An accepted empty answer still counts toward viewCount but is left out of the posted
            // list, so blank optional fields are not sent.
            if (!TextUtils.isEmpty(item.getAnswer())) {
                exceptionItems.add(item);
            }
            count++;
            planCommit();
        } else {
            // The field's regex hint becomes the message shown to the user.
            nullPoint(model.getRegexTit());
        }
    }

    @Override
    public void imageGroupFace(String imageGroupToCsv, ExceptionModel model) {
        setCommitDate(imageGroupToCsv, model);
    }

    @Override
    public void textInputFace(String answer, ExceptionModel model) {
        setCommitDate(answer, model);
    }

    @Override
    public void radioGroupFace(ExceptionModel model) {
        // The answer becomes the id of the last checked item in list order, or stays empty when
        // nothing is checked, which then fails only if the field has a regex.
        String answer = "";
        List<ExceptionItemModel> items = model.getItems();
        for (int i = 0; i < items.size(); i++) {
            ExceptionItemModel exceptionItemModel = items.get(i);
            boolean checked = exceptionItemModel.isChecked();
            if (checked) {
                answer = "" + exceptionItemModel.getId();
            }
        }
        setCommitDate(answer, model);
    }

    @Override
    public void textLabel() {
        // Labels hold no answer, so they only count toward viewCount.
        count++;
        planCommit();
    }

    @Override
    public void fixSelector(String answer, ExceptionModel model) {
        setCommitDate(answer, model);
    }

    @Override
    public void sectionDate(String answer, ExceptionModel model) {
        setCommitDate(answer, model);
    }

    @Override
    public void select(ExceptionModel model, ExceptionItemModel itemModel) {
        // The chosen item's id, as text, is the answer.
        setCommitDate("" + itemModel.getId(), model);
    }

    /**
     * True until the first failure of a pass; it keeps later failures in the same pass from
     * showing more toasts or calling commit(false) again.
     */
    private boolean openToastShow = true;

    @Override
    public void nullPoint(String string) {
        // Ends a pass on its first failing field: dismisses the dialog, whose listener re-enables
        // submit, then shows the field's hint or a generic fill-in-first message.
        if (openToastShow) {
            if (!TextUtils.isEmpty(string)) {
                openToastShow = false;
                progressDialog.dismiss();
                ToastUtils.toast(this, string);
            } else {
                openToastShow = false;
                progressDialog.dismiss();
                ToastUtils.toast(this, "请先完善信息");
            }
            // Tells the kept manager to stop the pass, and clearing ok keeps any later accepted
            // field from posting.
            build.commit(false);
            ok = false;
        }

    }

    private void planCommit() {
        // Posts once the last expected field reports: with viewCount 3, the third accepted field
        // makes count 3 and posts, but if an earlier field failed, ok is false and nothing is
        // sent.
        if (ok && count == viewCount) {
            Log.d("TEST", "提交");
            commit();
        }
    }

    /**
     * Sends the collected answers for the task as the byteData post field.
     */
    private void commit() {
        RequestHandler<LoadResult<Object>> requestHandler =
                new RequestHandler<LoadResult<Object>>() {
                    @Override
                    public void onRequestFinish(LoadResult<Object> datas) {
                        progressDialog.dismiss();
                        if (datas.isSuccess()) {
                            ToastUtils.toast(ExceptionFormActivity.this, "操作成功");
                            // Result code 22 tells the caller the task was completed; a server
                            // error instead shows its message, and the dismiss listener re-enables
                            // submit for another try.
                            setResult(22, null);
                            finish();
                        } else {
                            ToastUtils.toast(ExceptionFormActivity.this, datas.getError_message());
                        }
                    }

                    @Override
                    public LoadResult<Object> processOriginData(JsonData jsonData) {
                        Log.d("提交表单...", jsonData.toString());
                        Gson gson = new Gson();
                        LoadResult<Object> data = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {
                        }.getType());
                        return data;
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        progressDialog.dismiss();
                        RequestExceptionHandler handler = new RequestExceptionHandler(ExceptionFormActivity.this);
                        handler.handlerException(failData);
                    }
                };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.CLAIMAND_COMPLETE_TASK());
        // Answers are attached only now, after every field of the pass has reported.
        commitException.setAnswers(exceptionItems);
        requestData.addPostData("byteData", commitException);
        request.send();
    }

    /**
     * -----------------------------------图片列表控制-----------------------------------------------------
     */
    private NewPictureSelectionAdapter mAdapter;
    private View mPhotoView;
    private RecyclerView mRecyclerView;
    private TextView tvTitle;
    private TextView tvDescription;
    /**
     * Pictures of the image group in display order, shared by the adapter, the upload callbacks
     * and isCanSubmit; a picture is ready only after its upload marks it complete.
     */
    private ArrayList<PictureSelectionBean> mDatas = new ArrayList<>();
    /**
     * Default limit, used when the field gives no positive max.
     */
    private int maxPictureNumber = 4;
    /**
     * Only one image group is tracked; each drawImageGroupView call replaces this model and the
     * views below.
     */
    private ExceptionModel imgExceptionModel;
    /**
     * Set once a drawn image group has a regex and never cleared; it turns on the checks in
     * isCanSubmit.
     */
    private boolean isCheckImgCanSubmitState = false;

    @Override
    public void drawImageGroupView(ExceptionModel exceptionModel, ViewGroup parentView) {
        imgExceptionModel = exceptionModel;
        if (exceptionModel.getMax() > 0) {
            maxPictureNumber = exceptionModel.getMax();
        }
        //如果regex有值证明改选项为必添加项
        if (!TextUtils.isEmpty(exceptionModel.getRegex())) {
            isCheckImgCanSubmitState = true;
        }
        // Runs before any picture is added, so a required group starts with submit disabled and
        // gray.
        isCanSubmit();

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

        //设置GridView布局格式
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerView = (RecyclerView) mPhotoView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);

        //初始化数据
        mAdapter = new NewPictureSelectionAdapter(mDatas, maxPictureNumber);
        mAdapter.setImageClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);

        mPhotoView.setTag("ImageGroup");
        parentView.addView(mPhotoView);
    }

    @Override
    public boolean imageGroupCommit(ExceptionModel model) {
        // Reports the image group during a pass using the stored imgExceptionModel rather than the
        // model argument; it returns false only when a required group fails, e.g. regex set, min 2
        // and one picture shows the at-least-2 message and returns false.
        boolean isOk = true;
        ExceptionModel imgExceptionModel = this.imgExceptionModel;
        // Without a regex, a non-empty image list is submitted as CSV straight away and an empty
        // list counts as done. With a regex, an empty list or one below the minimum fails the pass
        // through nullPoint.
        if (TextUtils.isEmpty(imgExceptionModel.getRegex()) && mDatas != null && mDatas.size() > 0) {
            imageGroupFace(FormatUtils.newFileTurnString(mDatas), this.imgExceptionModel);
        } else {
            //如果regex无值证明改选项为允许为空选项
            if (TextUtils.isEmpty(imgExceptionModel.getRegex())) {
                Log.d("TEST", "图片不必传");
                //图片处理
                count++;
                planCommit();
            } else {
                Log.d("TEST", "图片必传");
                if (mDatas == null || mDatas.size() == 0) {
                    nullPoint(imgExceptionModel.getRegexTit());
                    isOk = false;
                } else {
                    // A min of zero or below never fails here, since the list already holds at
                    // least one picture.
                    if (imgExceptionModel != null && mDatas.size() < imgExceptionModel.getMin()) {
                        nullPoint("请至少添加" + imgExceptionModel.getMin() + "张照片");
                        isOk = false;
                    } else {
                        imageGroupFace(FormatUtils.newFileTurnString(mDatas), this.imgExceptionModel);
                    }
                }
            }
        }
        return isOk;
    }

    public void compress(final PictureSelectionBean bean) {
        // Luban writes the compressed copy into PhotoUtil's directory and leaves files under 100
        // kilobytes uncompressed; on success the result is uploaded, and on error the picture is
        // dropped from the list so an incomplete entry does not stay behind.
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
                        // The compressed file is kept on the bean before the upload starts.
                        bean.setFile(file);
                        upload(file, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDatas.remove(bean);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                        ToastUtils.toast(ExceptionFormActivity.this, "图片压缩失败，请重试！");
                    }
                }).launch();
    }

    /**
     * Posts the file as the photo part to the upload endpoint in the ExceptionImg group. Success
     * stores the returned file id as the bean's imgUrl and marks it complete, which is what
     * isCanSubmit waits for. A rejected or failed upload leaves the bean incomplete and still
     * listed, so a required group stays blocked until it is deleted.
     */
    private void upload(File file, final PictureSelectionBean bean) {
        RequestHandler<LoadResult<UploadPhotoModel>> requestHandler =
                new RequestHandler<LoadResult<UploadPhotoModel>>() {
                    @Override
                    public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                        try {
                            if (datas.isSuccess()) {
                                String fileId = datas.getData().getFileId();
                                bean.setImgUrl(fileId);
                                bean.setComplete(true);
                                mAdapter.notifyDataSetChanged();
                                isCanSubmit();
                            } else {
                                ToastUtils.toast(ExceptionFormActivity.this, "图片上传失败，请重试！");
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Exceptions in the success path, for example a null data body, are
                            // only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                        Log.d("上传图片...", jsonData.toString());
                        Gson gson = new Gson();
                        LoadResult<UploadPhotoModel> data = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<UploadPhotoModel>>() {
                        }.getType());
                        return data;
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        RequestExceptionHandler handler = new RequestExceptionHandler(ExceptionFormActivity.this);
                        handler.handlerException(failData);
                    }
                };
        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group=ExceptionImg");
        requestData.addFile("photo", file);
        request.send();
    }

    NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {

        @Override
        public void onImageClick(final int position) {
            // A click one past the last picture is the add cell and opens the picker; any other
            // position previews all pictures from that index in a read-only gallery.
            if (position == mDatas.size()) {
                showPickerDialog();
            } else {
                ArrayList<String> showList = new ArrayList<>();
                for (PictureSelectionBean bean : mDatas) {
                    showList.add(bean.getImgPath());
                }
                Album.gallery(ExceptionFormActivity.this)
                        .checkedList(showList)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(
                                Widget.newDarkBuilder(ExceptionFormActivity.this)
                                        .title("查看大图")
                                        .statusBarColor(Color.WHITE)
                                        .build()
                        )
                        .start();
            }
        }

        @Override
        public void onDeleteClick(int position) {
            // Removes by the position captured at click time once the user confirms, then rechecks
            // whether submit may be enabled.
            final ConfirmDialog dialog = new ConfirmDialog(ExceptionFormActivity.this, "确认删除图片吗?", "");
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
     * Offers camera or album. Each new picture is added to mDatas right after its compression and
     * upload start, so it shows as incomplete until its upload finishes.
     */
    public void showPickerDialog() {
        MyPhotoDialog dialog = new MyPhotoDialog(this);
        dialog.show();

        dialog.setTakePhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Album.camera(ExceptionFormActivity.this)
                        .image()
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                                // The bean id is taken from the current time in milliseconds.
                                String id = System.currentTimeMillis() + "";
                                PictureSelectionBean bean = new PictureSelectionBean();
                                bean.setImgPath(result);
                                bean.setId(id);
                                compress(bean);
                                mDatas.add(bean);
                                isCanSubmit();
                                mAdapter.notifyDataSetChanged();
                            }
                        }).start();
                dialog.dismiss();
            }
        });

        dialog.setCellPhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Album.image(ExceptionFormActivity.this)
                        .multipleChoice()
                        .camera(false)
                        .selectCount(maxPictureNumber - mDatas.size())
                        .columnCount(4)
                        .widget(Widget.newDarkBuilder(ExceptionFormActivity.this)
                                .toolBarColor(Color.DKGRAY)
                                .build()
                        ).onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        for (int i = 0, len = result.size(); i < len; i++) {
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
                }).onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {

                    }
                }).start();
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查上传图片是否完成
     * 如果完成就可以激活提交功能
     */

    public void isCanSubmit() {
        // Only a required image group affects the button. It is enabled in orange when there is at
        // least one picture and each one is complete, and disabled in gray otherwise; e.g. two
        // pictures with one still uploading keep it disabled. Without a required group the button
        // is left as it is.
        if (isCheckImgCanSubmitState) {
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
                tv_commit.setBackgroundResource(R.drawable.layout_orange_fillet_btn);
            } else {
                tv_commit.setEnabled(false);
                tv_commit.setBackgroundResource(R.drawable.layout_gray_fillet_btn);
            }
        }
    }
}
