/*
 * Reports an order as a failed verification. It loads the exception types and related trade codes
 * for the order, lets the user pick a type and attach up to four photos, and posts the result.
 * onEnter must supply the OrderModel before the view is created, because queryData reads it at
 * once and commitModel is built there. Each photo goes through compress and then upload, and
 * counts as ready only when the server returns a file id; isCanSubmit enables the commit button
 * only when there is at least one photo and all of them are ready. The shared progressDialog
 * blocks input during loading and commit, and its dismiss listener recomputes the button state.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import app.menu.model.CheckExcptionItem;
import app.menu.model.CheckFailModel;
import app.menu.model.CheckViewModel;
import app.menu.model.LoadResult;
import app.menu.model.OrderModel;
import app.menu.model.OrderVerifiyList;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.PhotoUtil;
import app.menu.utils.ToastUtils;
import app.menu.view.CheckView;
import app.menu.view.CustomGridLayoutManager;
import app.menu.view.DefaultRadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;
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

/**
 * 核销异常页
 */

public class CheckExceptionFragment extends TitleBaseFragment implements View.OnClickListener{
  private MintsBaseActivity activity;
  private LinearLayout ll_checkOrders;
  /**
   * Holds the title, trade codes and order number shown in the CheckView that queryData adds.
   */
  private CheckViewModel checkViewModel;
  private LinearLayout ll_exceptions;
  /**
   * Created in queryData from the returned exception types; stays null until that request
   * succeeds.
   */
  private DefaultRadioGroup radioGroup;
  private TextView tv_commit;
  private TextView tv_hint;
  private List<CheckExcptionItem> veerType;
  private OrderModel orderModel;
  private CustomProgressDialog progressDialog;
  /**
   * Created in onEnter and read by commit, so onEnter must run before the commit button is used.
   */
  private commitModel commitModel;
  private RecyclerView mRecyclerView;
  private NewPictureSelectionAdapter mAdapter;
  /**
   * Photos shown by mAdapter, in the order they were picked; each is added before its compression
   * and upload finish, so entries can still be incomplete.
   */
  private ArrayList<PictureSelectionBean> mDatas;
  /**
   * Passed to the adapter and used to cap how many images the album picker may return.
   */
  private int maxPictureNumber = 4;//最大的照片张数

  @Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.check_exception_fragment, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHeaderTitle("核销异常");
    // The right header text acts as a cancel action; onClick finishes the host activity in the
    // R.id.right_text case.
    this.getTitleHeaderBar().getRightTextView().setText("取消");
    this.getTitleHeaderBar().getRightTextView().setOnClickListener(this);

    initView(view);
    queryData();
  }

  private void initView(View view){
    progressDialog = new CustomProgressDialog(getContext(), "",
      R.anim.frame);
    // The dialog cannot be cancelled by touch or back, so the user waits for the pending request.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    ll_checkOrders = (LinearLayout) findView(view, R.id.ll_checkOrders);
    checkViewModel = new CheckViewModel();
    checkViewModel.setTitle("异常订单");

    ll_exceptions = (LinearLayout) findView(view, R.id.ll_exceptions);
    tv_commit = (TextView)findView(view, R.id.tv_commit);
    tv_commit.setOnClickListener(this);
    tv_hint = (TextView)findView(view, R.id.tv_hint);
    CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), 4);
    layoutManager.setScrollEnabled(false);
    mRecyclerView = (RecyclerView)findView(view, R.id.recyclerview);
    mRecyclerView.setLayoutManager(layoutManager);
    //初始化数据
    mDatas = new ArrayList<>();
    mAdapter = new NewPictureSelectionAdapter(mDatas, maxPictureNumber);
    mAdapter.setImageClickListener(listener);
    mRecyclerView.setAdapter(mAdapter);

    // Runs after every dismiss, including failures; the setEnabled(true) here is overridden by
    // isCanSubmit when photos are missing or unfinished.
    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        tv_commit.setEnabled(true);
        isCanSubmit();
      }
    });
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = (MintsBaseActivity)activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_commit:
        // radioGroup exists only after queryData succeeds; before that, or if the query failed,
        // no item is selected.
        CheckExcptionItem currItem = null == radioGroup ? null : radioGroup.getCurrItem();
        if(null == currItem){
          ToastUtils.toast(getContext(), "请选择异常类型");
          return;
        }

        // Checks the photo list only by count; isCanSubmit keeps the button disabled while any
        // photo is still uploading.
        if(mDatas == null || mDatas.size() <= 0){
          ToastUtils.toast(getContext(), "请先添加照片");
          return;
        }
        progressDialog.show();
        // The button stays disabled while the commit request is pending; the dialog's dismiss
        // listener restores it.
        tv_commit.setEnabled(false);
        commitModel.code = currItem.getCode();
        // FormatUtils turns the photo list into the single string sent as the oucher parameter.
        commitModel.oucher = FormatUtils.newFileTurnString(mDatas);
        commit();
        break;
      case R.id.right_text:
        // Cancel closes the host activity without setting a result.
        activity.finish();
        break;
    }
  }

  /**
   * 图片点击与删除回调
   */
  NewPictureSelectionAdapter.ImageClickListener listener = new NewPictureSelectionAdapter.ImageClickListener() {
    @Override
    public void onImageClick(int position) {
      // A position equal to the photo count is the slot after the last photo and opens the picker;
      // any lower position opens a read-only gallery of all photo paths starting at that photo.
      // Example: with 2 photos, position 2 opens the picker and position 1 shows the second photo.
      if (position == mDatas.size()) {
        showPickerDialog();
      } else {
        ArrayList<String> showList = new ArrayList<>();
        for (PictureSelectionBean bean : mDatas) {
          showList.add(bean.getImgPath());
        }

        Album.gallery(getActivity())
          .checkedList(showList)
          .currentPosition(position)
          .checkable(false)
          .widget(
            Widget.newDarkBuilder(getActivity())
              .title("查看大图")
              .statusBarColor(Color.WHITE) // Status bar color.
              .build()
          )
          .start();
      }
    }

    @Override
    public void onDeleteClick(final int position) {
      final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "确认删除图片吗?", "");
      dialog.setOkListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The photo is removed only after the user confirms, then the submit state is rechecked,
          // since the removed entry may have been the only one or the only unfinished one.
          mDatas.remove(position);
          //更新UI
          mAdapter.notifyDataSetChanged();
          //销毁对话框
          dialog.dismiss();
          isCanSubmit();
        }
      });
      dialog.show();
    }
  };

  /**
   * 压缩照片并上传
   */
  public void compress(final PictureSelectionBean bean) {
    // Compression runs asynchronously: onSuccess hands the compressed file to upload, while
    // onError drops the entry from mDatas so an unusable photo does not block submission. Images
    // below the ignoreBy size are left uncompressed.
    Luban.with(getActivity())
      .load(bean.getImgPath())                                   // 图片路径
      .ignoreBy(100)                                  // 忽略不压缩图片的大小
      .setTargetDir(PhotoUtil.getPath())                        // 压缩后输出路径
      .setCompressListener(new OnCompressListener() { //设置回调

        @Override
        public void onStart() {
          // 压缩开始前调用
        }

        @Override
        public void onSuccess(File file) {
          bean.setFile(file);
          upload(file, bean);
        }

        @Override
        public void onError(Throwable e) {
          // 压缩出错时调用
          mDatas.remove(bean);
          mAdapter.notifyDataSetChanged();
          isCanSubmit();
          ToastUtils.toast(getActivity(), "图片压缩失败，请重试！");
        }
      }).launch();    //启动压缩
  }

  /**
   * 上传
   */
  private void upload(final File file, final PictureSelectionBean bean) {
    // On success the returned fileId becomes the bean's image URL and the bean is marked complete,
    // which may enable submission; on a failure result the bean stays incomplete, so the button
    // stays disabled until that photo is deleted.
    RequestHandler<LoadResult<UploadPhotoModel>> requestHandler = new RequestHandler<LoadResult<UploadPhotoModel>>() {
      @Override
      public void onRequestFinish(LoadResult<UploadPhotoModel> datas) {
        try {
          if(datas.isSuccess()){
            UploadPhotoModel shangChuanZhaoPianModel = datas.getData();
            String fileId = shangChuanZhaoPianModel.getFileId();
            bean.setImgUrl(fileId);
            bean.setComplete(true);
            mAdapter.notifyDataSetChanged();
            isCanSubmit();
          }else{
            ToastUtils.toast(getActivity(), "图片上传失败，请重试！");
            progressDialog.dismiss();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      @Override
      public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
        Log.d("上传图片...",jsonData.toString());
        // Parses the raw JSON with a TypeToken because the generic LoadResult type cannot be
        // expressed as a class literal.
        LoadResult<UploadPhotoModel> r = new Gson().fromJson(jsonData.toString() , new TypeToken<LoadResult<UploadPhotoModel>>(){}.getType());
        return r;
      }

      @Override
      public void onRequestFail(FailData failData) {
        RequestExceptionHandler handler = new RequestExceptionHandler(getActivity());
        handler.handlerException(failData);
      }
    };
    SimpleRequest<LoadResult<UploadPhotoModel>> simpleRequest = new SimpleRequest<>(requestHandler);
    RequestData requestData = simpleRequest.getRequestData();
    // Uploads under the CheckException group, with the compressed file sent as the photo field.
    requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO()+"?group=CheckException");
    requestData.addFile("photo",file);
    simpleRequest.send();
  }

  @Override
  public void onEnter(Object data) {
    super.onEnter(data);
    // The data passed on entry must be an OrderModel; its id seeds commitModel so commit can send
    // it.
    orderModel = (OrderModel)data;
    commitModel = new commitModel();
    commitModel.orderId = orderModel.getId();
  }

  private void commit(){
    RequestHandler<LoadResult<Integer>> requestHandler = new RequestHandler<LoadResult<Integer>>() {
      @Override
      public void onRequestFinish(LoadResult<Integer> datas) {

        // Dismissed before the result is checked, so the dismiss listener restores the button on
        // both outcomes; a failure result only hides the dialog and the user can submit again.
        progressDialog.dismiss();
        if(datas.isSuccess()){
          Intent resultIntent = new Intent();
          resultIntent.putExtra("isCheckExceptionFragment", true);
          // Returns result code 512 with isCheckExceptionFragment set to the host activity and
          // closes it, unless it is already finishing.
          if(!getActivity().isFinishing()){
            getActivity().setResult(512, resultIntent);
            getActivity().finish();
          }
        }
      }

      @Override
      public LoadResult<Integer> processOriginData(JsonData jsonData) {
        Log.d("添加核销异常",jsonData.toString());
        LoadResult<Integer> r = new Gson().fromJson(jsonData.toString() , new TypeToken<LoadResult<Integer>>(){}.getType());
        return r;
      }

      @Override
      public void onRequestFail(FailData failData) {
        progressDialog.dismiss();
        RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
        handler.handlerException(failData);
      }
    };
    SimpleRequest<LoadResult<Integer>> simpleRequest = new SimpleRequest<>(requestHandler);
    RequestData requestData = simpleRequest.getRequestData();
    // orderId, code and oucher are appended to the URL as query parameters, and orderId is also
    // sent as post data.
    requestData.setRequestUrl(HttpUrls.INSERTORDERVERIFIY()+"?orderId="+commitModel.orderId+"&code="+commitModel.code+"&oucher="+commitModel.oucher);
    requestData.addPostData("orderId", this.commitModel.orderId);
    simpleRequest.send();
  }

  private void queryData(){
    progressDialog.show();
    RequestHandler<LoadResult<CheckFailModel>> requestHandler = new RequestHandler<LoadResult<CheckFailModel>>() {
      @Override
      public void onRequestFinish(LoadResult<CheckFailModel> datas) {
        progressDialog.dismiss();
        if(datas.isSuccess()){
          // The exception types become the radio options; onClick reads the selected one through
          // radioGroup.getCurrItem.
          veerType = datas.getData().getVeerType();
          radioGroup = new DefaultRadioGroup(getContext(), veerType);
          ll_exceptions.addView(radioGroup);
          tv_hint.setText(datas.getData().getHint());

          //设置标题
          checkViewModel.setTitle("异常订单");
          List<OrderVerifiyList> orderVerifiyList = datas.getData().getOrderVerifiyList();
          List<String> orders = new ArrayList<String>();
          // Collects the trade code of each verification entry, in order, for display in the
          // CheckView.
          for(int i = 0; i< orderVerifiyList.size(); i++){
            OrderVerifiyList verifiyList = orderVerifiyList.get(i);
            orders.add(verifiyList.getTradeCode());
          }
          //设置订单数据
          checkViewModel.setOrders(orders);
          // The order number is shown only when the order has a non-empty one.
          if(!TextUtils.isEmpty(orderModel.getOrderNo())){
            checkViewModel.setOrderNumber(orderModel.getOrderNo());
          }
          CheckView checkView = new CheckView(getContext(), checkViewModel);
          ll_checkOrders.addView(checkView);
        }
      }

      @Override
      public LoadResult<CheckFailModel> processOriginData(JsonData jsonData) {
        Log.d("核销异常数据...",jsonData.toString());

        LoadResult<CheckFailModel> r = new Gson().fromJson(jsonData.toString() , new TypeToken<LoadResult<CheckFailModel>>(){}.getType());
        return r;
      }

      @Override
      public void onRequestFail(FailData failData) {
        progressDialog.dismiss();
        RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
        handler.handlerException(failData);
      }
    };
    SimpleRequest<LoadResult<CheckFailModel>> simpleRequest = new SimpleRequest<>(requestHandler);
    RequestData requestData = simpleRequest.getRequestData();
    requestData.setRequestUrl(HttpUrls.GETORDERVERIFIY());
    // Queries by the id of the OrderModel received in onEnter.
    requestData.addQueryData("orderId",orderModel.getId());
    simpleRequest.send();
  }

  /**
   * 弹出照片/拍照Dialog
   */
  public void showPickerDialog(){

    // Offers two sources, and each closes the chooser right after starting the album screen; the
    // camera adds one photo, and the gallery adds as many as were picked, up to the remaining
    // slots.
    final MyPhotoDialog dialog = new MyPhotoDialog(getActivity());
    dialog.show();

    // 设置拍照响应事件
    dialog.setTakePhotoOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Album.camera(getActivity())
          .image()
          .onResult(new Action<String>() {
            @Override
            public void onAction(int requestCode, @NonNull String result) {
              //用当前时间作为ID
              String id = System.currentTimeMillis()+"";
              //result就是我要的图片路径
              PictureSelectionBean bean = new PictureSelectionBean();
              bean.setImgPath(result);
              bean.setId(id);
              // Compression and upload start first, then the bean is listed at once as incomplete,
              // so isCanSubmit disables submit until its upload finishes.
              compress(bean);
              mDatas.add(bean);
              //更新UI
              isCanSubmit();
              mAdapter.notifyDataSetChanged();


            }
          }).start();
        dialog.dismiss();
      }


    });
    // 设置选择照片响应事件
    dialog.setCellPhotoOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Album.image(getActivity()) // Image selection.
          .multipleChoice()
          .camera(false)
          .selectCount(maxPictureNumber - mDatas.size())
          .columnCount(4)
          .widget(
            Widget.newDarkBuilder(getActivity())
              .toolBarColor(Color.DKGRAY)
              .build()
          )
          .onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
              int len = result.size();
              for (int i = 0 ; i < len; i++){
                //用当前时间作为ID
                String id = System.currentTimeMillis()+"";
                //result就是我要的图片路径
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
              // 用戶取消选择。
            }
          })
          .start();
        dialog.dismiss();
      }


    });
  }

  public void isCanSubmit(){
    boolean state = true;
    // An empty list or any photo without a completed upload disables the button and gives it the
    // gray background; otherwise it is enabled and orange. Example: 2 photos with one still
    // uploading gives state false.
    if(mDatas.size() < 1){
      state = false;
    }
    for(PictureSelectionBean bean : mDatas){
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


  /**
   * Holds the values sent by commit: orderId from onEnter, code from the chosen exception type and
   * oucher from the photo list.
   */
  class commitModel{
    String orderId;
    String code;
    String oucher;
  }
}
