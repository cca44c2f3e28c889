/*
 * Drives the screen where a worker signs off an order by attaching completion photos and signature
 * photos, rating the service and submitting. Every picked or shot image is compressed with Luban
 * and uploaded one by one. Each upload stores the server file id on the image's bean and marks it
 * complete. isCanSubmit re-checks both photo lists after every change and enables the sign button
 * only when each list is non-empty and fully uploaded. The sign click gathers the file ids, the
 * three ratings, the remark and the assignment data into a SignCommit and posts it. A success
 * response shows a dialog and then opens OrderFinishActivity and finishes the host activity with
 * result 9.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.OrderFinishActivity;
import app.menu.activity.SignActivity;
import app.menu.adapter.NewPictureSelectionAdapter;
import app.menu.bean.SignBean;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.MyPhotoDialog;
import app.menu.dialog.SignDialog;
import app.menu.event.PictureSelectionBean;
import app.menu.model.LoadResult;
import app.menu.model.MsfResultModel;
import app.menu.model.OrderAppointment;
import app.menu.model.OrderData;
import app.menu.model.OrderInfoModel;
import app.menu.model.OrderModel;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;
import app.menu.view.CustomGridLayoutManager;
import app.menu.view.EvaluateView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Expects to be hosted by SignActivity and to receive its order data through onEnter before its
 * view is built; initView binds nothing if that data is absent.
 */
public class OrderSignFragment extends TitleBaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerViewFinishPhotos;
    private NewPictureSelectionAdapter mFinishPhotosAdapter;
    /**
     * This same list instance is handed to mFinishPhotosAdapter, so any add or remove here,
     * followed by notifyDataSetChanged, is what refreshes the completion-photo grid.
     */
    private ArrayList<PictureSelectionBean> mFinishPhotosList;
    private RecyclerView mRecyclerViewSignhPhotos;
    private NewPictureSelectionAdapter mSignPhotosAdapter;
    /**
     * Shared with mSignPhotosAdapter in the same way as the completion list; both lists must hold
     * at least one uploaded bean before signing is allowed.
     */
    private ArrayList<PictureSelectionBean> mSignPhotosList;
    private TextView tv_businessAndService;
    private TextView tv_deliveryAddress;
    private TextView tv_consigneeAddress;
    private TextView tv_totalVolume;
    private TextView tv_totalWeight;
    private TextView tv_totalBalse;
    private ImageView iv_orderSource;
    private TextView tv_sign;
    private EditText et_remark;
    private EvaluateView evaluateView;
    private LinearLayout ll_evaluates;
    /**
     * Built as non-cancelable, so only code can dismiss it; its dismiss listener re-enables the
     * sign button.
     */
    private CustomProgressDialog progressDialog;
    private int count = 0;

    /**
     * Taken from orderInfo in initView; upload needs it for the upload group id, so uploads only
     * work once the view has been bound with order data.
     */
    private OrderData orderData;
    /**
     * Set in onEnter from the passed OrderModel, with the assigned worker id copied onto it so
     * commit can read it later.
     */
    private OrderInfoModel orderInfo;
    /**
     * Held so the commit handlers can set the result and finish the host after a successful sign.
     */
    private SignActivity activity;
    /**
     * Optional second input from onEnter; drawPhotoView reads its image-id JSON when it is
     * present.
     */
    private MsfResultModel msfResultModel;
    /**
     * Upper bound on photos per grid; the gallery picker asks only for the free slots,
     * maxPictureNumber minus the current count.
     */
    private int maxPictureNumber = 4;
    /**
     * Rebuilt on every sign click so ids from an earlier attempt never carry over into the next
     * request.
     */
    private SignCommit signCommit;
    /**
     * Written by the sign response handler and read later by the delayed dialog runnable; it is
     * cleared before each response so a reply without a message shows an empty string.
     */
    private String msg = "";

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_sign_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress dialog is made non-cancelable, so a back press or outside tap cannot hide
        // it while a request is running.
        setHeaderTitle("签收订单");
        progressDialog = new CustomProgressDialog(getActivity(), "加载中...", R.anim.frame);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        initView(view);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SignActivity) activity;
    }


    /**
     * Sets up both photo grids as non-scrolling three-column layouts. It then binds the order
     * summary only when orderInfo holds nested order data; otherwise the text views stay empty and
     * the sign button gets no click listener.
     */
    private void initView(View view) {
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), 3);
        // Scrolling is turned off on the grid so it does not fight the page's scrolling.
        layoutManager.setScrollEnabled(false);
        mRecyclerViewFinishPhotos = (RecyclerView) findView(view, R.id.recyclerview_finish_photos);
        mRecyclerViewFinishPhotos.setLayoutManager(layoutManager);
        mFinishPhotosList = new ArrayList<>();
        // The adapter gets the live list and the cap of 4, so later list changes only need
        // notifyDataSetChanged.
        mFinishPhotosAdapter = new NewPictureSelectionAdapter(mFinishPhotosList, maxPictureNumber);
        mFinishPhotosAdapter.setImageClickListener(listener);

        mRecyclerViewFinishPhotos.setAdapter(mFinishPhotosAdapter);

        // The signature grid needs its own layout manager, because one RecyclerView cannot share a
        // layout manager with another.
        CustomGridLayoutManager layoutManagerSign = new CustomGridLayoutManager(getActivity(), 3);
        layoutManagerSign.setScrollEnabled(false);
        mRecyclerViewSignhPhotos = (RecyclerView) findView(view, R.id.recyclerview_sign_photos);
        mRecyclerViewSignhPhotos.setLayoutManager(layoutManagerSign);
        mSignPhotosList = new ArrayList<>();
        mSignPhotosAdapter = new NewPictureSelectionAdapter(mSignPhotosList, maxPictureNumber);
        mSignPhotosAdapter.setImageClickListener(listenerSign);
        mRecyclerViewSignhPhotos.setAdapter(mSignPhotosAdapter);

        tv_businessAndService = (TextView) findView(view, R.id.tv_businessAndService);
        tv_deliveryAddress = (TextView) findView(view, R.id.tv_deliveryAddress);
        tv_consigneeAddress = (TextView) findView(view, R.id.tv_consigneeAddress);
        tv_totalVolume = (TextView) findView(view, R.id.tv_totalVolume);
        tv_totalWeight = (TextView) findView(view, R.id.tv_totalWeight);
        tv_totalBalse = (TextView) findView(view, R.id.tv_totalBalse);
        tv_sign = (TextView) findView(view, R.id.tv_sign);
        et_remark = (EditText) findView(view, R.id.et_remark);
        ll_evaluates = (LinearLayout) findView(view, R.id.ll_evaluates);
        iv_orderSource = (ImageView) findView(view, R.id.iv_orderSource);
        // Walks two levels of nesting and checks each level for null before reading, because any
        // missing level means there is nothing to show.
        if (orderInfo != null && orderInfo.getOrderData() != null && orderInfo.getOrderData().getOrderData() != null) {
            orderData = orderInfo.getOrderData().getOrderData();
            tv_businessAndService.setText(FormatOrderInfo.getBusiness(orderData.getBusinessNo()));
            tv_deliveryAddress.setText(format(orderData.getDeliveryAddress()));
            // format turns each null part into whatever FormatUtils.formatNullString returns, so a
            // missing city or district does not put the text "null" into the joined address.
            tv_consigneeAddress.setText(format(orderData.getProvince()) + format(orderData.getCity()) + format(orderData.getDistrict()) + format(orderData.getStreet()) + format(orderData.getConsigneeAddress()));
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(orderData.getTotalVolume()) + "m³");
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(orderData.getTotalWeight()) + "kg");
            tv_totalBalse.setText(orderData.getTotalBalse() + "件");
            // A default source icon is set first; setItemIconImg may then replace it based on the
            // order's source value.
            iv_orderSource.setImageResource(R.mipmap.order_peian);
            FormatOrderInfo.setItemIconImg(iv_orderSource, orderData.getOrderSource());
            // A new rating view is added each time the data is bound; commit later reads its three
            // ratings by index.
            evaluateView = new EvaluateView(getContext());
            ll_evaluates.addView(evaluateView);
            tv_sign.setOnClickListener(this);
            drawPhotoView();
            // Runs once at bind time so the button starts disabled and gray, since both photo
            // lists are still empty.
            isCanSubmit();
            //进度框
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Once a request finishes and the dialog closes, the button becomes usable
                    // again so the user can retry after a failure.
                    tv_sign.setEnabled(true);
                }
            });
        }


    }


    /**
     * 宣传图加载
     */
    private void drawPhotoView() {
        // Parses msfResultModel's imgpath as a JSON array of id strings and turns each id into a
        // download URL; for example ["a","b"] becomes DOWN_PHOTO() + "?fileId=a" and DOWN_PHOTO()
        // + "?fileId=b".
        if (msfResultModel != null) {
            String imgpath = msfResultModel.getImgpath();
            List<String> imgIds = new Gson().fromJson(imgpath, new TypeToken<List<String>>() {
            }.getType());
            List<String> imgPaths = new ArrayList<>();
            // Gson returns null for a null or empty JSON input, so the loop condition checks
            // imgIds before reading its size.
            for (int i = 0; imgIds != null && i < imgIds.size(); i++) {
                String s = HttpUrls.DOWN_PHOTO() + "?fileId=" + imgIds.get(i);
                imgPaths.add(s);

            }
        }


    }

    /**
     * Short wrapper around FormatUtils.formatNullString, used to build the address strings.
     */
    private String format(String s) {
        return FormatUtils.formatNullString(s);
    }

    /**
     * Expects a Map with an "orderModel" OrderModel and an optional "msfResultModel". Any cast
     * failure or null OrderModel is caught and printed, which leaves orderInfo null, and initView
     * then skips binding.
     */
    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        try {
            Map<String, Object> dataMap = ((Map<String, Object>) data);
            OrderModel orderModel = (OrderModel) dataMap.get("orderModel");
            orderInfo = orderModel.getOrderInfoModel();
            // The assigned worker id lives on OrderModel and not on OrderInfoModel, so it is
            // copied across here; commit reads it back as assignId.
            if (orderInfo != null)
                orderInfo.setAssignWorkerId(orderModel.getAssignWorkerId());
            msfResultModel = (MsfResultModel) dataMap.get("msfResultModel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the lists in order, completion photos first and then signature photos, so when both
     * are empty only the completion-photo toast is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                if (mFinishPhotosList != null && mFinishPhotosList.size() > 0) {
                    if (mSignPhotosList != null && mSignPhotosList.size() > 0) {
                        // The button is disabled and the progress dialog shown before sending,
                        // which blocks a second submit until the dialog's dismiss listener turns
                        // the button back on.
                        tv_sign.setEnabled(false);
                        progressDialog.show();
                        count = 0;
                        signCommit = new SignCommit();
                        // getImgUrl holds the server file id that upload stored, so only uploaded
                        // images carry a real id; isCanSubmit keeps the button enabled only when
                        // every bean is complete.
                        for (PictureSelectionBean bean : mFinishPhotosList) {
                            signCommit.imgId.add(bean.getImgUrl());
                        }
                        for (PictureSelectionBean bean : mSignPhotosList) {
                            signCommit.signimgid.add(bean.getImgUrl());
                        }
                        // commit reads signCommit and evaluateView when it runs, so signCommit
                        // must be filled before this call.
                        commit();

                        MobclickAgent.onEvent(getActivity(), "OrderDetailsConfirmSign");

                    } else {
                        ToastUtils.toast(getContext(), "请添加签收照片");
                    }
                } else {
                    ToastUtils.toast(getContext(), "请添加完成照片");
                }

                break;
        }
    }

    /**
     * 压缩图片
     */
    public void compress(final PictureSelectionBean bean) {
        // Luban compresses the image in the background into PhotoUtil.getPath(), and files under
        // about 100 KB are left as they are. On success the compressed file goes straight to
        // upload.
        Luban.with(getActivity())
                .load(bean.getImgPath())
                .ignoreBy(100)
                .setTargetDir(PhotoUtil.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is kept on the bean, while imgPath still points to
                        // the original image for the full-size viewer.
                        bean.setFile(file);
                        upload(file, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The bean belongs to only one list; remove on the other list finds
                        // nothing and changes nothing, so calling it on both lists needs no type
                        // check.
                        mFinishPhotosList.remove(bean);
                        mSignPhotosList.remove(bean);
                        mFinishPhotosAdapter.notifyDataSetChanged();
                        mSignPhotosAdapter.notifyDataSetChanged();
                        isCanSubmit();
                        ToastUtils.toast(getActivity(), "图片压缩失败，请重试！");
                    }
                }).launch();
    }

    /**
     * 上传图片
     */
    private void upload(File file, final PictureSelectionBean bean) {
        // Sends the compressed file as multipart field "photo", grouped under the order id. On
        // success the returned fileId becomes the bean's imgUrl and the bean is marked complete,
        // and that completed state is what isCanSubmit checks.
        RequestHandler<LoadResult<UploadPhotoModel>> requestHandler = new RequestHandler<LoadResult<UploadPhotoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
                try {
                    if (datas.isSuccess()) {
                        String fileId = datas.getData().getFileId();
                        bean.setImgUrl(fileId);
                        // Until this flag is set, isCanSubmit keeps the sign button disabled, even
                        // while photos are already shown in the grid.
                        bean.setComplete(true);
                        mFinishPhotosAdapter.notifyDataSetChanged();
                        mSignPhotosAdapter.notifyDataSetChanged();
                        isCanSubmit();
                    } else {
                        // A failed upload leaves the bean in its list, still incomplete, so the
                        // sign button stays disabled until the user deletes that photo.
                        ToastUtils.toast(getActivity(), "图片上传失败，请重试！");
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                Log.d("上传图片...", jsonData.toString());
                LoadResult<UploadPhotoModel> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<UploadPhotoModel>>() {
                }.getType());
                return result;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport failures go to RequestExceptionHandler; the bean stays incomplete in
                // this case too.
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // orderData is read here, so an upload started before initView bound the order data would
        // throw a NullPointerException inside this call.
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group=" + orderData.getId());
        requestData.addFile("photo", file);

        request.send();


    }

    /**
     * 签收
     */
    private void commit() {
        // Fills the remaining SignCommit fields from the rating view, the remark box and
        // orderInfo, then posts the object as "byteData" to ORDER_SIGN. The response handler
        // always dismisses the progress dialog first, which also re-enables the button.
        Log.d("签收", "********");
        RequestHandler<LoadResult<SignBean>> requestHandler = new RequestHandler<LoadResult<SignBean>>() {
            @Override
            public void onRequestFinish(LoadResult<SignBean> datas) {
                try {
                    // Cleared here so a reply with no message field shows an empty dialog text,
                    // not the text from an earlier attempt.
                    msg = "";
                    progressDialog.dismiss();
                    if (datas.isSuccess()) {
                        if (datas.getData() != null) {
                            if (!TextUtils.isEmpty(datas.getData().getMessage())) {
                                msg = datas.getData().getMessage();
                            }
                        }
                        // The dialog is posted 100 ms later and only if the activity is still
                        // alive, so it is never shown on a finishing activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    final SignDialog signDialog = new SignDialog(getContext(), msg);
                                    signDialog.show();
                                    signDialog.setOkOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(getContext(), OrderFinishActivity.class));
                                            // Result code 9 is passed back to whoever started
                                            // SignActivity, alongside opening OrderFinishActivity.
                                            activity.setResult(9);
                                            activity.finish();
                                        }
                                    });
                                }
                            }
                        }, 100);
                        // If the user does not press OK, this runs after 5000 ms and leaves the
                        // screen on its own. The isFinishing check skips it when the OK button has
                        // already finished the activity, so the finish screen is not opened twice.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null && !activity.isFinishing()) {
                                    startActivity(new Intent(getContext(), OrderFinishActivity.class));
                                    activity.setResult(9);
                                    activity.finish();
                                }
                            }
                        }, 5000);
                    } else {
                        // The button is usable again at this point, because the dismiss above
                        // already ran its listener.
                        ToastUtils.toast(getContext(), datas.getError_message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public LoadResult<SignBean> processOriginData(JsonData jsonData) {
                Log.d("签收...", jsonData.toString());
                // Both this and the upload handler parse the raw JSON into LoadResult with a
                // TypeToken, because the generic type is erased at runtime.
                LoadResult<SignBean> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<SignBean>>() {
                }.getType());
                return result;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Dismissing here, and not only in onRequestFinish, keeps the modal from staying
                // up forever after a network failure.
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);

            }
        };

        SimpleRequest<LoadResult<SignBean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_SIGN());

        // The rating list is read by position: index 0 is accuracy, 1 is quality and 2 is solid.
        // For example, [5.0, 4.0, 3.0] gives accuracy 5, quality 4 and solid 3.
        List<Float> ratings = evaluateView.getRating();
        signCommit.accuracy = ratings.get(0);
        signCommit.quality = ratings.get(1);
        signCommit.solid = ratings.get(2);
        signCommit.comment = et_remark.getText().toString();
        if (orderInfo != null) {
            signCommit.assignId = orderInfo.getAssignWorkerId();
            // A null or empty verification code is sent as "", so the field is always present in
            // the post.
            signCommit.jdVerificationCode = TextUtils.isEmpty(orderInfo.getmJdVerificationCode()) ? "" : orderInfo.getmJdVerificationCode();
            // Takes the most recent appointment, the last in the list, as the source of the
            // service mode; an empty appointment list makes get(-1) throw, and the catch there
            // prints it before the request is sent.
            OrderAppointment orderAppointment = orderInfo.getAppointmentList().get(orderInfo.getAppointmentList().size() - 1);
            String serviceMode = orderAppointment.getServiceMode();
            signCommit.serviceTypeCode = serviceMode;
        }


        // The whole SignCommit object is posted as a single "byteData" entry, and its field names
        // are the ones the request carries.
        requestData.addPostData("byteData", signCommit);
        request.send();

    }

    /**
     * Click handling for the completion-photo grid. Tapping the add slot opens the picker with
     * type 0, tapping a photo opens a read-only full-size gallery, and deleting asks for
     * confirmation first.
     */
    NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position) {
            // A position equal to the list size is one past the last photo, and it is treated as
            // the add slot; for example, with 2 photos, position 2 opens the picker.
            if (position == mFinishPhotosList.size()) {
                showPickerDialog(0);
            } else {
                ArrayList<String> showList = new ArrayList<String>();
                for (PictureSelectionBean bean : mFinishPhotosList) {
                    showList.add(bean.getImgPath());
                }
                // checkable(false) turns the gallery into a viewer, so nothing can be selected or
                // deselected there; it pages through the original images starting at the tapped
                // one.
                Album.gallery(getContext())
                        .checkedList(showList)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(
                                Widget.newDarkBuilder(getContext())
                                        .title("查看大图")
                                        .statusBarColor(Color.WHITE)
                                        .build()
                        )
                        .start();
            }
        }

        @Override
        public void onDeleteClick(final int position) {
            final ConfirmDialog dialog = new ConfirmDialog(getContext(), "确认删除图片吗?", "");
            dialog.setOkListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position captured when the dialog opened is used here; removal shifts
                    // later items down, and isCanSubmit then re-checks whether signing is still
                    // allowed.
                    mFinishPhotosList.remove(position);
                    mFinishPhotosAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    isCanSubmit();
                }
            });
            dialog.show();

        }
    };

    /**
     * Same behavior as listener, but bound to the signature-photo list and adapter, and it opens
     * the picker with type 1.
     */
    NewPictureSelectionAdapter.ImageClickListener listenerSign = new NewPictureSelectionAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position) {
            // The trailing add slot again matches the list size, which tells the picker to fill
            // the signature list.
            if (position == mSignPhotosList.size()) {
                showPickerDialog(1);
            } else {
                ArrayList<String> showList = new ArrayList<String>();
                for (PictureSelectionBean bean : mSignPhotosList) {
                    showList.add(bean.getImgPath());
                }
                Album.gallery(getContext())
                        .checkedList(showList)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(
                                Widget.newDarkBuilder(getContext())
                                        .title("查看大图")
                                        .statusBarColor(Color.WHITE)
                                        .build()
                        )
                        .start();
            }
        }

        @Override
        public void onDeleteClick(final int position) {
            final ConfirmDialog dialog = new ConfirmDialog(getContext(), "确认删除图片吗?", "");
            dialog.setOkListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing a photo can empty the list, and the isCanSubmit call below then
                    // disables signing.
                    mSignPhotosList.remove(position);
                    mSignPhotosAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    isCanSubmit();
                }
            });
            dialog.show();
        }
    };

    /**
     * type selects the target list: 0 for completion photos and 1 for signature photos; any other
     * value adds nothing. Both camera and gallery results go through compress and are then added
     * to the chosen list.
     */
    public void showPickerDialog(final int type) {
        final MyPhotoDialog dialog = new MyPhotoDialog(getActivity());
        dialog.show();
        dialog.setTakePhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera returns one image path. The bean is added and shown right away,
                // before compression or upload finishes, and it stays incomplete until upload
                // marks it.
                Album.camera(getActivity())
                        .image()
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                                switch (type) {
                                    case 0:
                                        // The id comes from the clock in milliseconds, so two
                                        // beans made within the same millisecond get the same id.
                                        String id = System.currentTimeMillis() + "";
                                        PictureSelectionBean bean = new PictureSelectionBean();
                                        bean.setImgPath(result);
                                        bean.setId(id);
                                        // compress runs in the background, so adding the bean
                                        // right after it still happens before any upload callback
                                        // can change the bean.
                                        compress(bean);
                                        mFinishPhotosList.add(bean);
                                        mFinishPhotosAdapter.notifyDataSetChanged();

                                        break;
                                    case 1:
                                        String ids = System.currentTimeMillis() + "";
                                        PictureSelectionBean beans = new PictureSelectionBean();
                                        beans.setImgPath(result);
                                        beans.setId(ids);
                                        compress(beans);
                                        mSignPhotosList.add(beans);
                                        mSignPhotosAdapter.notifyDataSetChanged();

                                        break;
                                    default:
                                        break;
                                }
                                // Called right after adding a not-yet-uploaded bean, so this
                                // disables the button until that upload completes.
                                isCanSubmit();
                            }
                        })
                        .start();
                dialog.dismiss();

            }
        });
        dialog.setCellPhotoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the photos already in the chosen list so the gallery offers only the free
                // slots; for example, with 1 completion photo and a cap of 4, at most 3 can be
                // selected.
                int maxlength = type == 0 ? mFinishPhotosList.size() : mSignPhotosList.size();
                // The picker's own camera is hidden because taking a photo has its own path in
                // this dialog.
                Album.image(getActivity())
                        .multipleChoice()
                        .camera(false)
                        .selectCount(maxPictureNumber - maxlength)
                        .columnCount(4)
                        .widget(
                                Widget.newDarkBuilder(getActivity())
                                        .toolBarColor(Color.DKGRAY)
                                        .build()
                        )
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                // Every selected file becomes its own bean and starts its own
                                // compress and upload, so uploads for a batch run side by side.
                                int len = result.size();
                                for (int i = 0; i < len; i++) {
                                    switch (type) {
                                        case 0:
                                            String id = System.currentTimeMillis() + "";
                                            PictureSelectionBean bean = new PictureSelectionBean();
                                            bean.setImgPath(result.get(i).getPath());
                                            bean.setId(id);
                                            compress(bean);
                                            mFinishPhotosList.add(bean);
                                            mFinishPhotosAdapter.notifyDataSetChanged();

                                            break;
                                        case 1:
                                            String ids = System.currentTimeMillis() + "";
                                            PictureSelectionBean beans = new PictureSelectionBean();
                                            beans.setImgPath(result.get(i).getPath());
                                            beans.setId(ids);
                                            compress(beans);
                                            mSignPhotosList.add(beans);
                                            mSignPhotosAdapter.notifyDataSetChanged();

                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // One check after the whole batch, which leaves signing disabled
                                // until every new upload finishes.
                                isCanSubmit();
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {
                            }
                        })
                        .start();
                // The photo-source dialog closes as soon as the gallery opens, so picking happens
                // in the gallery screen.
                dialog.dismiss();
            }
        });
    }


    /**
     * Enables the button and sets the orange background only when both lists are non-empty and
     * every bean is complete; otherwise it disables the button and grays it. For example, 2
     * uploaded completion photos and 1 signature photo still uploading give a disabled button.
     */
    public void isCanSubmit() {
        boolean state = true;
        if (mFinishPhotosList.size() < 1) {
            state = false;
        }
        if (mSignPhotosList.size() < 1) {
            state = false;
        }
        // Each loop stops at the first incomplete bean, since a single incomplete photo is enough
        // to block signing.
        for (PictureSelectionBean bean : mFinishPhotosList) {
            if (!bean.isComplete()) {
                state = false;
                break;
            }
        }
        for (PictureSelectionBean bean : mSignPhotosList) {
            if (!bean.isComplete()) {
                state = false;
                break;
            }
        }
        if (state) {
            tv_sign.setEnabled(true);
            tv_sign.setBackgroundResource(R.color.orange_bg);
        } else {
            tv_sign.setEnabled(false);
            tv_sign.setBackgroundResource(R.color.button_gray);
        }
    }


    /**
     * Body of the sign request: the uploaded file ids of both photo lists, the three ratings, the
     * remark, the assignment id, the service mode of the latest appointment and the verification
     * code.
     */
    class SignCommit {
        List<String> imgId;
        List<String> signimgid;
        float solid;//货物标准
        float accuracy;//时效
        float quality;//服务质量
        String comment;//评论
        String assignId;//任务id
        String serviceTypeCode;
        String jdVerificationCode;

        /**
         * Both id lists start empty so onClick can add to them right away without null checks.
         */
        public SignCommit() {
            this.imgId = new ArrayList<>();
            this.signimgid = new ArrayList<>();
        }


    }

}
