/*
 * Lets the user add an extra charge to an order: an amount, a fee category chosen in
 * OrderDictionaryInfoActivity, an optional memo and up to four voucher pictures. Each picture
 * taken or picked is compressed with Luban, uploaded under the order id and marked complete with
 * the returned file id. isCanSubmit keeps the submit button disabled while any picture is still
 * pending. The list mDatas backs the picture grid; picking, deleting and failed compression all
 * change it and then refresh the adapter. Submitting checks amount and category, posts one
 * CommitBean to the add-money URL, shows a result dialog for two seconds and closes the screen.
 */
package app.menu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.NewPictureSelectionAdapter;
import app.menu.app.BaseActivity;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.dialog.HintStateDialog;
import app.menu.dialog.MyPhotoDialog;
import app.menu.event.OrderDictionaryInfoBean;
import app.menu.event.PictureSelectionBean;
import app.menu.model.LoadResult;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;
import app.menu.view.CustomGridLayoutManager;
import app.menu.view.MyScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OrderInfoAddMoneyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private TextView tvSubmit;
    private NewPictureSelectionAdapter mAdapter;
    private ArrayList<PictureSelectionBean> mDatas;
    private RecyclerView mRecyclerView;
    /**
     * File ids sent as voucherNo. The list starts empty and is only reassigned when submit is
     * pressed while mDatas holds pictures.
     */
    private List<String> ids = new ArrayList<>();
    private String orderId;
    private CustomProgressDialog progressDialog;
    private MyScrollView scrollView;
    private EditText etMemo;
    @BindView(R.id.lay_all)
    LinearLayout layAll;
    /**
     * Request code for the category picker, matched again in onActivityResult.
     */
    private int OrderDictionaryInfoCode = 1000;
    /**
     * Selected fee category, null until the picker returns one; submit stops while it is null, and
     * its code becomes costNo in the commit body.
     */
    private OrderDictionaryInfoBean.CurrencyBean currencyBean ;
    private TextView tvCategory;//类目
    private EditText etInputAmount;//输入金额
    private LinearLayout layCategory;
    private TextView tvAmount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info_add_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the category picker is used, so cancelling the picker keeps the
        // earlier choice.
        if (requestCode == OrderDictionaryInfoCode && resultCode == RESULT_OK) {
            currencyBean = (OrderDictionaryInfoBean.CurrencyBean) data.getSerializableExtra("currencyBean");
            // When the result carries no bean, currencyBean becomes null but the label keeps its
            // old text, and submit will ask for a category again.
            if (currencyBean!=null){
                tvCategory.setText(currencyBean.getName());
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // orderId serves twice: as the group parameter of every picture upload and as the orderId
        // in the commit body.
        orderId = getIntent().getStringExtra("orderId");

        tvTitle.setText("追加费用");
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);
        progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        // With no way for the user to dismiss it, the dialog stays up until code dismisses it, and
        // the dismiss listener below re-enables submit.
        progressDialog.setCancelable(false);

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 4);
        // Four columns match maxPictureNumber; scrolling is switched off on the grid so the outer
        // scroll view moves the page.
        layoutManager.setScrollEnabled(false);

        scrollView = (MyScrollView) this.findViewById(R.id.scroll_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);


        mDatas = new ArrayList<>();
        // maxPictureNumber is declared further down, but field initializers run when the activity
        // is constructed, so it is already 4 here.
        mAdapter = new NewPictureSelectionAdapter(mDatas, maxPictureNumber);
        mAdapter.setImageClickListener(listener);
        mRecyclerView.setAdapter(mAdapter);

        tvSubmit = (TextView) this.findViewById(R.id.tv_submit);
        layCategory = (LinearLayout) this.findViewById(R.id.lay_category);
        etInputAmount = (EditText) this.findViewById(R.id.et_input_amount);
        tvCategory = (TextView) this.findViewById(R.id.tv_category);
        etMemo = (EditText) this.findViewById(R.id.et_memo);
        tvAmount = (TextView) this.findViewById(R.id.tv_amount);

        /**
         * 备注焦点事件
         */
        etMemo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {//实现点击备注框，滚动到底部
                if (hasFocus) {

                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });

        /**
         * 点击空白处关闭焦点
         * */
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etMemo.clearFocus();
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the memo loses focus.
                return false;
            }
        });
        etInputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total label mirrors the typed text as it is, with no formatting; clearing
                // the field shows 0.00 instead of an empty label.
                if (!TextUtils.isEmpty(s)) {
                    tvAmount.setText(s);
                } else {
                    tvAmount.setText("0.00");
                }

            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal of the progress dialog, after a finished commit, a failed commit
                // or a failed upload, re-enables submit.
                tvSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Limit on pictures per charge. The grid adapter receives it and the album picker uses it to
     * cap how many more can be chosen.
     */
    private int maxPictureNumber = 4;
    NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {
        @Override
        public void onImageClick(final int position) {
            // A position equal to the list size lies past the last picture; this listener treats
            // it as the add-picture cell and opens the source dialog.
            if (position == mDatas.size()) {
                showPickerDialog();
            } else {
                //点击查看大图
                ArrayList<String> showList = new ArrayList<>();
                for (PictureSelectionBean bean : mDatas) {
                    showList.add(bean.getImgPath());
                }
                // The preview gets the local paths of all pictures and opens at the tapped one;
                // checkable(false) makes it view-only.
                Album.gallery(OrderInfoAddMoneyActivity.this)
                        .checkedList(showList)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(
                                Widget.newDarkBuilder(OrderInfoAddMoneyActivity.this)
                                        .title("查看大图")
                                        .statusBarColor(Color.WHITE)
                                        .build()
                        )
                        .start();
            }
        }

        /**
         * 监听删除图片
         * @param position
         */
        @Override
        public void onDeleteClick(final int position) {
            final ConfirmDialog dialog = new ConfirmDialog(OrderInfoAddMoneyActivity.this, "确认删除图片吗?", "");
            dialog.setOkListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is the one captured when the dialog opened. After
                            // removal isCanSubmit runs again, since deleting the only pending
                            // picture can enable submit.
                            mDatas.remove(position);
                            isCanSubmit();
                            mAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();
        }
    };
    @OnClick({R.id.lay_category,  R.id.tv_submit, R.id.iv_back,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_category:
                // The current category is passed along to the picker, and its answer comes back
                // through onActivityResult under OrderDictionaryInfoCode.
                startActivityForResult(new Intent(this, OrderDictionaryInfoActivity.class)
                        .putExtra("currencyBean", currencyBean),OrderDictionaryInfoCode);
                break;
            case R.id.tv_submit:
                // Validation order is amount first, then category; each failure shows a toast and
                // leaves the button enabled.
                if (TextUtils.isEmpty(etInputAmount.getText().toString())) {
                    ToastUtils.toast(mContext, "请输入追加金额");
                    return;
                }
                if (currencyBean == null) {
                    ToastUtils.toast(mContext, "请选择费用类目");
                    return;
                }
               // The button is disabled before the request starts so a second tap cannot post
               // twice; the progress dialog's dismiss listener turns it back on.
               tvSubmit.setEnabled(false);
               progressDialog.show();
                // Both branches commit. With pictures the ids are rebuilt from mDatas; without
                // them ids keeps its current value, which starts empty.
                if (mDatas != null && mDatas.size() > 0) {
                    ids = FormatUtils.newFileTurnList(mDatas);
                    commit();
                } else {
                    commit();
                }
                break;
            case R.id.tv_right:
                finish();
                break;
            case R.id.iv_back:
                // The screen closes at once only when amount, category, memo and ids are all
                // empty; otherwise a confirm dialog asks first. ids only fills on submit, so
                // pictures alone do not trigger the dialog.
                if (TextUtils.isEmpty(etInputAmount.getText().toString())&&currencyBean==null
                        &&ids.size()<=0&&TextUtils.isEmpty(etMemo.getText().toString())){
                    finish();
                    return;
                }
                final HintConfirmDialog dialog = new HintConfirmDialog(this, "是否退出追加费用？");
                dialog.show();
                dialog.setOkListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                break;
        }
    }

    /**
     * Compresses the picture with Luban, skipping files under 100 KB, into PhotoUtil's directory,
     * and then uploads the result. If compression fails, the picture is taken out again with a
     * toast.
     */
    public void compress(final PictureSelectionBean bean) {

        Luban.with(this)
                .load(bean.getImgPath())
                .ignoreBy(100)
                .setTargetDir(PhotoUtil.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is kept on the bean before upload, which then fills
                        // in the server id.
                        bean.setFile(file);
                        upload(file,bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        mDatas.remove(bean);
                        // Removing the failed bean refreshes the grid and rechecks submit, since
                        // an incomplete bean would otherwise keep the button disabled.
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                        ToastUtils.toast(OrderInfoAddMoneyActivity.this, "图片压缩失败，请重试！");
                    }
                }).launch();    //启动压缩

    }

    private void upload(File file,final PictureSelectionBean bean) {
        RequestHandler<LoadResult<UploadPhotoModel>> requestHandler = new RequestHandler<LoadResult<UploadPhotoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                // The catch covers null data in the parsed response, so a bad body does not crash
                // the callback.
                try {
                    if (datas.isSuccess()) {
                        // The returned fileId is stored as the bean's imgUrl and the bean is
                        // marked complete, which is what isCanSubmit checks.
                        String fileId = datas.getData().getFileId();
                        bean.setImgUrl(fileId);
                        bean.setComplete(true);
                        mAdapter.notifyDataSetChanged();
                        isCanSubmit();
                    } else {
                        ToastUtils.toast(OrderInfoAddMoneyActivity.this, "图片上传失败，请重试！");
                        // On an unsuccessful result the bean stays in the list and is not marked
                        // complete, so submit stays disabled until the user deletes that picture.
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                Log.d("上传图片...", jsonData.toString());
                Gson gson = new Gson();
                // The TypeToken keeps the generic LoadResult<UploadPhotoModel> type, which Gson
                // needs to build the nested data object.
                LoadResult<UploadPhotoModel> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<UploadPhotoModel>>() {
                }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(OrderInfoAddMoneyActivity.this);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // Uploads are grouped by order id in the query string and sent as a file part named photo.
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group=" + orderId);
        requestData.addFile("photo", file);
        request.send();

    }
    /**
     * 底部弹窗获取图片方式
     */
    public void showPickerDialog() {
        final MyPhotoDialog dialog = new MyPhotoDialog(this);
        dialog.show();

        dialog.setTakePhotoOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Album.camera(OrderInfoAddMoneyActivity.this)
                                .image()
                                .onResult(new Action<String>() {
                                    @Override
                                    public void onAction(int requestCode, @NonNull String result) {
                                        // The current time in milliseconds serves as the local id
                                        // of the new picture.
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
                }
        );

        dialog.setCellPhotoOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Album.image(OrderInfoAddMoneyActivity.this)
                                .multipleChoice()
                                .camera(false)
                                .selectCount(maxPictureNumber - mDatas.size())
                                .columnCount(4)
                                .widget(
                                        Widget.newDarkBuilder(OrderInfoAddMoneyActivity.this)
                                                .toolBarColor(Color.DKGRAY)
                                                .build()
                                )

                                .onResult(
                                        new Action<ArrayList<AlbumFile>>() {
                                            @Override
                                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                                int len = result.size();
                                                for (int i = 0; i < len; i++) {
                                                    String id = System.currentTimeMillis() + "";
                                                    PictureSelectionBean bean = new PictureSelectionBean();
                                                    bean.setImgPath(result.get(i).getPath());
                                                    bean.setId(id);
                                                    compress(bean);
                                                    mDatas.add(bean);
                                                }
                                                // The submit check and the grid refresh run once
                                                // after the whole batch is added, not once per
                                                // picture.
                                                isCanSubmit();
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        })
                                .onCancel(
                                        new Action<String>() {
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
     * Fields of the commit body passed as byteData in commit(); the comment below lists the
     * meaning of each key.
     */
    class CommitBean {
        /**
         * orderId : string  //订单Id
         * voucherNo : string   //图片Id，多个图片用逗号分隔
         * costNo : string  //费用类目编码
         * recountMoney : 0 //追加金额
         * memo : string  //备注
         */

        String orderId;
        String voucherNo;
        String costNo;
        String recountMoney;
        String memo;
    }

    private void commit() {
        Log.d("获取追加服务类型", "********");
        RequestHandler<LoadResult<String>> requestHandler = new RequestHandler<LoadResult<String>>() {
            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                // When the screen is already closing, the callback stops before touching views or
                // showing dialogs.
                if (OrderInfoAddMoneyActivity.this.isFinishing()) {
                    return;
                }
               tvSubmit.setEnabled(true);
                progressDialog.dismiss();
                HintStateDialog dialog;
                if (datas.isSuccess()) {
                    // HintStateDialog gets 1 when the server reports success and 0 otherwise.
                    dialog = new HintStateDialog(mContext, 1);
                } else {
                    dialog = new HintStateDialog(mContext, 0);
                }

                dialog.show();
                final HintStateDialog finalDialog = dialog;
                // After 2000 ms the dialog is dismissed and the activity finishes, on success and
                // on failure alike.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                    finish();
                                }
                            }
                        }, 2000);
            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("获取追加服务类型...", jsonData.toString());
                Gson gson = new Gson();

                LoadResult<String> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>() {
                }.getType());

                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A network failure re-enables submit and hides the progress dialog, leaving the
                // screen open so the user can retry.
                tvSubmit.setEnabled(true);
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }

        };

        SimpleRequest<LoadResult<String>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ADD_MONEY());
        CommitBean commit = new CommitBean();
        commit.orderId = orderId;
        // currencyBean cannot be null here: submit returns early when no category is chosen, and
        // commit is called only from there.
        commit.costNo = currencyBean.getCode();
        // The amount is sent as the raw text of the input field, for example "12.5", with no
        // parsing or rounding.
        commit.recountMoney = etInputAmount.getText().toString();
        commit.memo = etMemo.getText().toString();
        // voucherNo is built from ids; with no pictures it comes from the empty list.
        commit.voucherNo = FormatUtils.listToString(ids);
        requestData.addPostData("byteData", commit);
        request.send();
    }

    /**
     * The submit button is enabled only when every picture has finished uploading; with no
     * pictures it is enabled, as at the start, since pictures are optional.
     */
    public void isCanSubmit() {
        // Starts true so an empty list enables submit. Example: three pictures where the second is
        // still uploading gives false, and the button turns grey and disabled.
        boolean state = true;
        for (PictureSelectionBean bean:mDatas){
            if (!bean.isComplete()){
                state = false;
                break;
            }
        }
        if (state) {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.drawable.layout_orange_fillet_btn);
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.drawable.layout_gray_fillet_btn);
        }
    }
}
