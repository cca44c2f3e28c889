/*
 * Collects the rest of a worker's profile, namely a head photo, chosen service types and a service
 * area, and submits them in two network steps. When the view is built it fetches the service-type
 * list and shows it in a one-row horizontal grid. The photo comes from the camera or a
 * single-choice album picker and is kept in mFile. The area arrives from SelectAreaFragment
 * through onBackWithData into choosedCity. Tapping finish uploads mFile first, and only the
 * returned file id reaches commit, which gathers the chosen codes and area numbers and posts them.
 */
package app.menu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.PerfectInfoRecyclerAdaper;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.ThreeAreaBean;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.ChoosedCity;
import app.menu.model.LoadResult;
import app.menu.model.PerfectInfoServiceType;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.BitmapViewActivity;
import app.menu.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.image.CubeImageView;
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
import java.util.Map;

public class PerfectInfomationFragment extends TitleBaseFragment implements View.OnClickListener {

    /**
     * Host activity captured in onAttach; used to push the area picker and as the toast context.
     */
    private MintsBaseActivity activity;
    private CircleImageView iv_headIcon;
    private RecyclerView serviceTypeRecycler;
    private LinearLayout ll_serviceAdd;
    private TextView tv_district;
    private CustomProgressDialog progressDialog;
    private ArrayList<PerfectInfoServiceType> data;
    private LinearLayout ll_address;
    private TextView tv_userName,tvExplain;
    private TextView tv_changeHead;
    private TextView frontTakePhoto;
    private TextView frontCellPhoto;
    private CubeImageView frontPhotoImg;

    /**
     * Request code for the full-size photo viewer, matched in onActivityResult.
     */
    private int VIEW_BIG_PICTURE = 50000;
    private TextView tv_finish;
    private TextView tvNmae;

    /**
     * Set from the "fragment" entry of the map passed to onEnter; initView reads it to switch
     * labels, so it only has an effect if onEnter ran before the view was created.
     */
    private String comeFragment;
    private Map<String,Object> dataMap;
    /**
     * Starts empty so the back-button check and commit can loop over it before the server answers;
     * replaced by the server list on success.
     */
    private List<PerfectInfoServiceType> serviceDatas = new ArrayList<PerfectInfoServiceType>();
    /**
     * Stays null until an area is picked; both the back check and commit treat null as "no area
     * chosen".
     */
    private ChoosedCity choosedCity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MintsBaseActivity, otherwise this cast throws ClassCastException.
        this.activity = (MintsBaseActivity) activity;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.perfect_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("完善资料");
        initView(view);
        initData();
    }

    private void initView(final View view) {
        // One dialog is shared by all three requests: shown when the type list is fetched and
        // dismissed by whichever handler ends a request chain.
        progressDialog=new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        tvExplain = (TextView) findView(view, R.id.tv_explain);
        iv_headIcon = (CircleImageView) findView(view, R.id.iv_headIcon);
        serviceTypeRecycler = (RecyclerView) findView(view, R.id.serviceTypeRecycler);
        ll_serviceAdd = (LinearLayout) findView(view, R.id.ll_serviceAdd);
        tv_district = (TextView) findView(view, R.id.tv_district);
        tv_finish = (TextView) findView(view, R.id.tv_finish);
        ll_address = (LinearLayout) findView(view, R.id.ll_address);
        tv_userName = (TextView) findView(view, R.id.tv_userName);
        tv_changeHead = (TextView) findView(view, R.id.tv_changeHead);
        frontTakePhoto = (TextView) findView(view, R.id.frontTakePhoto);
        frontCellPhoto = (TextView) findView(view, R.id.frontCellPhoto);
        frontPhotoImg = (CubeImageView) findView(view, R.id.frontPhotoImg);
        tvNmae = (TextView) findView(view, R.id.tv_name);

        // In "aptitudeFragment" mode the address row is hidden and the header texts describe
        // skills instead of a profile.
        if ("aptitudeFragment".equals(comeFragment)) {
            ll_address.setVisibility(View.GONE);
            tv_userName.setText("点亮更多技能，可以获得更多订单");
            tv_changeHead.setText("我的技能树");
        }
        // The name is set only when both the client and its user exist; otherwise the layout's
        // default text stays.
        if (LoadPlatFormApplication.instance.getClient()!=null&& LoadPlatFormApplication.instance.getClient().getUser()!=null) {
            String name = LoadPlatFormApplication.instance.getClient().getUser().getName();
            tvNmae.setText(name);
        }

        serviceTypeRecycler.setHasFixedSize(true);
        serviceTypeRecycler.setNestedScrollingEnabled(false);
        // One span laid out horizontally gives a single row that scrolls sideways; nested
        // scrolling is off so it does not join its parent's scrolling.
        serviceTypeRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        tv_finish.setOnClickListener(this);
        frontTakePhoto.setOnClickListener(this);
        frontCellPhoto.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        frontPhotoImg.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        // Routing the header's left container here makes a back tap go through the unsaved-input
        // check instead of leaving at once.
        getTitleHeaderBar().getLeftViewContainer().setOnClickListener(this);
        tvExplain.setText(Html.fromHtml("实名认证可以提高接单几率，有任何疑问，欢迎致电<font color='#007aff'>155 5555 0100</font>"));
    }

    private void initData() {
        queryServiceTypeData();
    }

    //相册
    public File mFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The viewer was opened with the image disabled to block a second launch, so it is
        // re-enabled whatever the result; RESULT_OK clears the chosen photo and restores the
        // add-photo placeholder.
        if (requestCode == VIEW_BIG_PICTURE) {
            frontPhotoImg.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                int position = data.getIntExtra("position", 0);
                mFile = null;

                frontPhotoImg.setImageResource(R.mipmap.add_photo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the finish button are dropped so the form is submitted once.
        if (ClickUtils.isFastDoubleClick() && v.getId() == R.id.tv_finish) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_explain:
                // With CALL_PHONE granted the call is placed directly; otherwise only the
                // permission request (code 300) is made, and the user has to tap again to call.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    try {
                        startActivity(new Intent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "15555550100"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AndPermission.with(this).requestCode(300).permission(Manifest.permission.CALL_PHONE).start();
                }
                break;
            case R.id.frontPhotoImg:
                // A tap on the photo opens the full-size viewer once a photo exists; before that
                // it opens the album picker, which, unlike frontCellPhoto, leaves the camera tile
                // enabled.
                if (mFile != null) {
                    try {
                        frontPhotoImg.setEnabled(false);
                        startActivityForResult(new Intent(getContext(), BitmapViewActivity.class).putExtra("bitmap", mFile.getPath()).putExtra("position", 0), VIEW_BIG_PICTURE);
                    } catch (Exception e) {
                        frontPhotoImg.setEnabled(true);
                    }
                }
                else {
                    Album.image(this) // Image selection.
                        .singleChoice()
                        .columnCount(4)
                        .widget(
                            Widget.newDarkBuilder(getActivity())
                                .toolBarColor(Color.DKGRAY)
                                .
                                    build()
                        ).onResult(new Action<ArrayList<AlbumFile>>() {

                        @Override
                        public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                            // singleChoice means the first entry is the only pick; an empty path
                            // leaves mFile and the image unchanged.
                            String path = result.get(0).getPath();
                            if (!TextUtils.isEmpty(path)) {
                                mFile = new File(path);
                                Glide.with(getActivity()).load(path).apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(frontPhotoImg);
                            }
                        }
                    }).onCancel(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, @NonNull String result) {
                        }
                    }
                ).start();
                }
                break;
            case R.id.frontTakePhoto:
                // The camera result string is the saved picture's path, stored the same way as an
                // album pick.
                Album.camera(this) // Camera function.
                        .image() // Take a picture.
                        .onResult(new Action<String>() {
                                      @Override
                                      public void onAction(int requestCode, @NonNull String result) {
                                          if (!TextUtils.isEmpty(result)) {
                                              mFile = new File(result);
                                              Glide.with(getActivity()).load(result).apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(frontPhotoImg);
                                          }
                                      }
                                  }

                        )
                        .start();
                break;
            case R.id.frontCellPhoto:

                // camera(false) restricts this button to existing gallery images.
                Album.image(this) // Image selection.
                        .singleChoice()
                        .camera(false)
                        .columnCount(4)
                        .widget(
                            Widget.newDarkBuilder(getActivity())
                                .toolBarColor(Color.DKGRAY)
                                .
                                    build()
                        ).onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        String path = result.get(0).getPath();
                        if (!TextUtils.isEmpty(path)) {
                            mFile = new File(path);
                            Glide.with(getActivity()).load(path).apply(new RequestOptions().placeholder(R.mipmap.goods_item_bg)).into(frontPhotoImg);
                        }
                    }
                }).onCancel(new Action<String>() {
                              @Override
                              public void onAction(int requestCode, @NonNull String result) {
                              }
                          }
                ).start();

                break;
            case R.id.ly_title_bar_left:
                //返回时若未填写任何内容则直接退出，否则先确认
                boolean isHasServiceDatas = false;
                // Any single chosen type is enough to count the form as started.
                for (PerfectInfoServiceType bean:serviceDatas){
                    if (bean.isChoosed()){
                        isHasServiceDatas=true;
                    }
                }
                // Example: nothing chosen, no area and no photo ends the activity at once; a photo
                // alone is enough to ask for confirmation first.
                if (!isHasServiceDatas&&choosedCity==null&&mFile==null){
                    getActivity().finish();
                }else {
                    // Only the "是" button finishes the activity; the other one closes the dialog
                    // and keeps the form.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "是否退出完善资料", null);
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
                break;
            case R.id.ll_address:
                // The location permission request is not awaited; the area picker is pushed
                // straight away with this string as its entry data.
                AndPermission.with(this).requestCode(300).permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).start();
                activity.pushFragmentToBackStack(SelectAreaFragment.class, "PerfectInfomationFragment");
                break;
            case R.id.tv_finish:
                // Without a photo only a toast appears; with one, upload starts and then calls
                // commit, which checks the types and area.
                if (mFile == null) {
                    ToastUtils.toast(activity, "请上传头像");
                } else {
                    upload(mFile);
                }
                // Both analytics events are logged on every tap that passes the double-click
                // filter, whether or not anything is submitted.
                MobclickAgent.onEvent(getActivity(),"serviceType");
                MobclickAgent.onEvent(getActivity(),"completeBtnClick");
                break;
            default:
                break;
        }
    }

    //获取选择的地址

    @Override
    public void onBackWithData(Object obj) {
        super.onBackWithData(obj);
        if (obj!=null) {
            // Area names are joined with "、" and the trailing separator is cut off, e.g. A and B
            // give "A、B、" and then "A、B"; an empty district list leaves "" so the substring is
            // skipped.
            choosedCity = (ChoosedCity) obj;
            if (choosedCity != null) {
                List<ThreeAreaBean> districts = choosedCity.getDistrict();
                String district = "";
                for (int i = 0; i < districts.size(); i++) {
                    district += districts.get(i).getAreaName() + "、";
                }
                if (!TextUtils.isEmpty(district)) {
                    district = district.substring(0, district.length() - 1);
                }
                tv_district.setText(choosedCity.getProvince() + " " + choosedCity.getCity() + " " + district);
            }
        }
    }



    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // The entry data must be a Map, otherwise the unchecked cast throws.
        dataMap = (Map<String, Object>) data;
        comeFragment= (String) dataMap.get("fragment");
        if ("attestationFragment".equals(comeFragment)){
        }
    }

    //获取服务类型数据
    private void queryServiceTypeData() {
        // Shown before sending; onRequestFinish and onRequestFail both dismiss it.
        progressDialog.show();
        RequestHandler<LoadResult<List<PerfectInfoServiceType>>> handler = new RequestHandler<LoadResult<List<PerfectInfoServiceType>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<PerfectInfoServiceType>> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    // The adapter receives this same list object, so the isChoosed flags read
                    // later by the back check and commit are read on the items it shows.
                    serviceDatas = datas.getData();
                    serviceTypeRecycler.setAdapter(new PerfectInfoRecyclerAdaper(getActivity(),serviceDatas));
                }else {
                    ToastUtils.toast(getContext(),"获取业务类型失败");
                }
            }
            @Override
            public LoadResult<List<PerfectInfoServiceType>> processOriginData(JsonData jsonData) {
                Log.d("业务类型...", jsonData.toString());
                LoadResult<List<PerfectInfoServiceType>> result = (LoadResult<List<PerfectInfoServiceType>>)new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<PerfectInfoServiceType>>>(){}.getType());return result;
            }
            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler exHandler = new RequestExceptionHandler(getContext());
                exHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<PerfectInfoServiceType>>> request = new SimpleRequest<LoadResult<List<PerfectInfoServiceType>>>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SERVER_TYPE());
        request.send();
    }

    /**
     * Sends the file as the multipart field "photo"; on success its fileId goes to commit, which
     * finishes the submission, and a failed result shows a toast and dismisses the dialog.
     */
    private void upload(File file) {
        RequestHandler<LoadResult<UploadPhotoModel>> handler = new RequestHandler<LoadResult<UploadPhotoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<UploadPhotoModel> rt) {
                if (rt.isSuccess()) {
                    String fileId = rt.getData().getFileId();
                    commit(fileId);
                }else {
                    ToastUtils.toast(getContext(),"图片上传失败，请重试！");
                    progressDialog.dismiss();
                }
            }
            @Override
            public LoadResult<UploadPhotoModel> processOriginData(JsonData jsonData) {
                Log.d("上传图片...", jsonData.toString());
                LoadResult<UploadPhotoModel> result = (LoadResult<UploadPhotoModel>)new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<UploadPhotoModel>>(){}.getType());return result;
            }
            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler exHandler = new RequestExceptionHandler(getContext());
                exHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<LoadResult<UploadPhotoModel>>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO()+"?group=Anroid_Register_Head");
        requestData.addFile("photo",file);
        request.send();
    }

    /**
     * Body posted by commit: the uploaded photo id, chosen service codes, and the province, city
     * and district numbers; both lists start empty so commit can append to them.
     */
    class CommitBean{
        String headPhoto;
        List<String> businessCodes = new ArrayList<>();
        List<String> districtNo = new ArrayList<>();
        String cityNo;
        String provinceNo;
    }

    /**
     * Runs only after a successful upload and checks its inputs in order, types before area,
     * returning with a toast at the first one missing so no request is sent.
     */
    private void commit(String headPhoto){
        Log.d("TEST","提交");
        RequestHandler<LoadResult<Object>> handler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> rt) {
                progressDialog.dismiss();
                if (rt.isSuccess()) {
                    ToastUtils.toast(getContext(),"提交成功");
                    getActivity().finish();
                }else {
                    ToastUtils.toast(getContext(), rt.getError_message());
                }
            }
            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("提交...", jsonData.toString());
                LoadResult<Object> result = (LoadResult)new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>(){}.getType());return result;
            }
            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler exHandler = new RequestExceptionHandler(getContext());
                exHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<LoadResult<Object>>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.INSERT_BASIC_DATA());
        CommitBean commitBean = new CommitBean();
        commitBean.headPhoto=headPhoto;
        for (PerfectInfoServiceType bean:serviceDatas){
            if (bean.isChoosed()){
                commitBean.businessCodes.add(bean.getCode());
            }
        }
        // Example: three types listed and none chosen leaves businessCodes empty, so the "请选择业务类型"
        // toast appears and nothing is posted.
        if (commitBean.businessCodes.size()<=0){
            ToastUtils.toast(getContext(),"请选择业务类型");
            return;
        }

        if (choosedCity==null){
            ToastUtils.toast(getContext(),"请选择服务区域");
            return;
        }

        commitBean.provinceNo = choosedCity.getProvinceNo();
        commitBean.cityNo = choosedCity.getCityNo();
        // Each district in the chosen city contributes its area number in list order.
        int len = choosedCity.getDistrict().size();
        for (int i=0;i<len;i++){
            commitBean.districtNo.add(choosedCity.getDistrict().get(i).getAreaNo());
        }
        // The whole CommitBean is attached as the single post field "byteData".
        requestData.addPostData("byteData",commitBean);
        request.send();
    }

}
