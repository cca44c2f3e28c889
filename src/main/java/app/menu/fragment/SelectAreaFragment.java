/*
 * Lets the user pick service districts inside one city and passes the result on as a ChoosedCity.
 * On view creation an AMap location request starts. The first non-null callback either fills the
 * location label and fetches that city's districts through getData, or reports failure. The
 * location row also opens ChooseCityDialog, whose choosedAddress callback fetches the same way.
 * getData swaps the adapter's list, recounts choosedCount and overwrites province and city from
 * the first returned item. Item taps and the title's right button keep the isSelected flags,
 * choosedCount and the commit button in step, with behaviour chosen by the source-screen string
 * from onEnter.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.SelectAreaAdapter;
import app.menu.bean.ThreeAreaBean;
import app.menu.dialog.ChooseCityDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.ChooseCityFace;
import app.menu.face.MyItemClick;
import app.menu.model.ChoosedCity;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

////选择区域fragment
public class SelectAreaFragment extends BlackTitleBaseFragment implements MyItemClick, AMapLocationListener,View.OnClickListener ,ChooseCityFace{
   /**
    * Row that opens ChooseCityDialog; it is disabled while the dialog is up so a second tap cannot
    * open another one.
    */
   private LinearLayout layLocation;  //定位logo
    public AMapLocationClient mLocationClient = null;  //定位客户端
    public AMapLocationClientOption mLocationOption = null;  //定位参数
    private RecyclerView areaRecycler;  //人大区域列表
    private SelectAreaAdapter adapter;  //区域列表适配器
    /**
     * dataList is the list the adapter draws and is replaced whole on each successful load;
     * districts is a reusable buffer refilled with the selected items on every commit.
     */
    private List<ThreeAreaBean> dataList,districts;   //区域列表数据集合
    /**
     * Starts true; initTitle sets it false for "myAccountFragment", and the first right-button
     * click sets it back to true for that source.
     */
    private boolean canCheck = true;   //是否可以勾选区域
    private TextView tv_commit;
    /**
     * Source-screen name set in onEnter; only "myAccountFragment" and "PerfectInfomationFragment"
     * are compared, and any other value, including null, matches neither branch.
     */
    private String fragment;   //跳转过来的界面
    private TextView tv_location,rightTextView;

    /**
     * Flipped in onClick before rightTextClick runs, so true there means "select all / allow
     * editing" and false means "clear all".
     */
    private boolean isTwoClick = false;   //判断是不是第二次点击了选择框
    private CustomProgressDialog progressDialog;
    /**
     * Collects province, city, their numbers and the selected districts from location, the dialog
     * or the first loaded item; it is the object handed on at commit.
     */
    private ChoosedCity choosedCity;
    private MintsBaseActivity activity;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_area_fragment, container, false);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MintsBaseActivity, or this cast throws ClassCastException.
        this.activity = (MintsBaseActivity) activity;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("选择服务范围");
        // initTitle reads fragment, so the right-button text and canCheck depend on onEnter having
        // set it before this point.
        initTitle();
        // initView runs before initAmap because the location callback writes tv_location and
        // choosedCity and calls getData, which uses progressDialog and the adapter.
        initView(view);
        initAmap();
        //友盟事件统计
        MobclickAgent.onEvent(getContext(), "serviceArea");
    }

    private void initTitle() {
        rightTextView = getTitleHeaderBar().getRightTextView();
        if(("myAccountFragment").equals(fragment)){
            rightTextView.setText("编辑");
            canCheck=false;
        }else   if(("PerfectInfomationFragment").equals(fragment)){
            getTitleHeaderBar().getTitleTextView().setTextColor(getResources().getColor(R.color.orange_bg));
            rightTextView.setText("全选");
        }
        rightTextView.setOnClickListener(this);
    }

    //初始化高德地图
    private void initAmap() {
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.setNeedAddress(true);   //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setMockEnable(true);    //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationClient.setLocationOption(mLocationOption);
        // Results arrive asynchronously in onLocationChanged, which this fragment registered as
        // listener above.
        mLocationClient.startLocation();
    }

    //初始化控件
    private void initView(View view) {
        // Shown by getData and dismissed in both its finish and fail callbacks.
        progressDialog=new CustomProgressDialog(getContext(), "",R.anim.frame);
        areaRecycler = (RecyclerView) findView(view, R.id.areaRecycler);
        choosedCity=new ChoosedCity();
        districts=new ArrayList<>();
        dataList=new ArrayList<>();
        // Four-column vertical staggered grid.
        areaRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts on the empty dataList and reports taps back through ItemClick;
        // getData later gives it a new list via setList.
        adapter =new SelectAreaAdapter(dataList,SelectAreaFragment.this);
        areaRecycler.setAdapter(adapter);
        tv_commit = (TextView) findView(view, R.id.tv_commit);
        tv_location = (TextView) findView(view,R.id.tv_location);
        layLocation = (LinearLayout) findView(view,R.id.lay_location);
        layLocation.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    //给已选择的地区打 勾
    @Override
    public void ItemClick(View view, int position) {
        if (canCheck) { //可以点击的状态
            ThreeAreaBean model = dataList.get(position);
            if (!model.isSelected()) {   //加1
                choosedCount++;
                model.setSelected(true);
            } else {   //取消勾选状态，减1
                model.setSelected(false);
                choosedCount--;
            }
            // Redraws every cell, not only the tapped one.
            adapter.notifyDataSetChanged();

            if (choosedCount == 0) {   //一个都木有选中
                tv_commit.setEnabled(false);
                tv_commit.setBackgroundResource(R.color.grayButton);
                tv_commit.setTextColor(getResources().getColor(R.color.grayText));
            } else {
                tv_commit.setEnabled(true);
                tv_commit.setBackgroundResource(R.color.orange_bg);
                tv_commit.setTextColor(getResources().getColor(R.color.whiteColor));
            }
        }
    }

    //定位成功
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // isUserLocation lets only the first non-null callback through. Later fixes from the
        // running client then neither overwrite a city chosen in the dialog nor start another
        // request.
        if (null != aMapLocation&&isUserLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                String province = aMapLocation.getProvince();  //省
                String city=aMapLocation.getCity();   //市
                aMapLocation.getCityCode();   //市编号
                tv_location.setText(province+"  "+city);
                choosedCity.setProvince(province);
                choosedCity.setCity(city);
                //请求网络数据
                getData(aMapLocation.getCity());

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                ToastUtils.toast(getContext(),"定位失败！");
                tv_location.setText("定位失败，请选择");
            }
            // Cleared on both success and failure, so a failed fix is not retried automatically;
            // the user picks a city from the dialog instead.
            isUserLocation=false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates and releases the client that initAmap created.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * Called after onClick has flipped isTwoClick. false clears every selection for either source.
     * true allows ticking for "myAccountFragment", or selects every item for
     * "PerfectInfomationFragment".
     */
    private void rightTextClick() {
        if (!isTwoClick) {  //取消状态，点击一次，全都取消勾选
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(false);
            }
            // Resetting the count together with the flags keeps ItemClick's increments and
            // decrements consistent.
            choosedCount = 0;
            adapter.notifyDataSetChanged();
            tv_commit.setEnabled(false);
            tv_commit.setBackgroundResource(R.color.grayButton);
            tv_commit.setTextColor(getResources().getColor(R.color.grayText));
        } else {
            if (("myAccountFragment").equals(fragment)) { //从我的账户编辑跳转过来，点击后允许勾选
                canCheck = true;
            } else if (("PerfectInfomationFragment").equals(fragment)) { //完善资料跳转过来
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelected(true);
                }
                // All items are now selected, so the count equals the list size, e.g. 6 districts
                // gives 6.
                choosedCount = dataList.size();
                adapter.notifyDataSetChanged();
                tv_commit.setEnabled(true);
                tv_commit.setBackgroundResource(R.color.orange_bg);
                tv_commit.setTextColor(getResources().getColor(R.color.whiteColor));
                rightTextView.setText("取消");
                isTwoClick = true;
            }
        }

    }

     /**
      * Number of items in dataList whose isSelected is true; ItemClick, rightTextClick and getData
      * must each keep it equal to that count.
      */
     int choosedCount=0;   //选中的个数
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:  //提交已经选择的区域信息
                // Cleared first so repeated commits do not add the same districts twice.
                districts.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    ThreeAreaBean areaInfo = dataList.get(i);
                    if (areaInfo.isSelected()) {
                        districts.add(areaInfo);
                    }
                }
                choosedCity.setDistrict(districts);
                // Only province and city are checked here; the commit button itself is disabled
                // while no district is selected.
                if (TextUtils.isEmpty(choosedCity.getProvince())||TextUtils.isEmpty(choosedCity.getCity())){
                    ToastUtils.toast(getContext(),"请先选择省市");
                }else{
                    // For any other source value the commit does nothing beyond filling
                    // choosedCity.
                    if(("myAccountFragment").equals(fragment)){
                        activity.popTopFragment(choosedCity);
                    }else if(("PerfectInfomationFragment").equals(fragment)){
                        activity.goToFragment(PerfectInfomationFragment.class,choosedCity);
                    }
                }
                break;
            case R.id.right_text:   //全选 取消
                // Toggles the mode and, for the PerfectInfomation source, the label: first click
                // shows "取消" and selects all, second shows "全选" and clears.
                if(isTwoClick){
                    isTwoClick=false;
                    if(("PerfectInfomationFragment").equals(fragment)){
                        rightTextView.setText("全选");
                    }
                }else {
                    isTwoClick=true;
                    if(("PerfectInfomationFragment").equals(fragment)){
                        rightTextView.setText("取消");
                    }
                }
                rightTextClick();
                break;
            case R.id.lay_location: //定位弹窗
                // Disabled before showing and re-enabled by the dismiss listener, whichever way
                // the dialog closes.
                layLocation.setEnabled(false);
                // The fragment is passed as ChooseCityFace, so the dialog's pick comes back
                // through choosedAddress.
                ChooseCityDialog dialog = new ChooseCityDialog(getContext(),this);
                dialog.show();
                //取消监听
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        layLocation.setEnabled(true);
                    }
                });
              break;
        }
    }

    /*********弹窗返回数据******************/
    @Override
    public void choosedAddress(ChoosedCity chooseAddress) {
        choosedCity.setProvince(chooseAddress.getProvince());
          choosedCity.setProvinceNo(chooseAddress.getProvinceNo());
        choosedCity.setCity(chooseAddress.getCity());
            choosedCity.setCityNo(chooseAddress.getCityNo());
        tv_location.setText(chooseAddress.getProvince()+"  "+chooseAddress.getCity());
        //请求网络数据
        getData(choosedCity.getCity());
    }


    /**
     * Gate for onLocationChanged; see the check there.
     */
    private boolean isUserLocation = true;

    /*******************跳转过来的页面编号*******************/
    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        fragment = (String) data;
    }

    /******************获取人大区域信息*****************/
    private void getData(String name) {
        progressDialog.show();
       RequestHandler<LoadResult<List<ThreeAreaBean>>> requestHandler=new RequestHandler<LoadResult<List<ThreeAreaBean>>>() {
           @Override
           public void onRequestFinish(LoadResult<List<ThreeAreaBean>> datas) {
               progressDialog.dismiss();
               if (datas.isSuccess()){
                   // On success the adapter's list reference is replaced and any earlier
                   // selections are lost, so choosedCount is recounted from the new list.
                   dataList=datas.getData();
                   adapter.setList(dataList);
                   adapter.notifyDataSetChanged ();
                   choosedCount = 0;
                   if (dataList != null) {
                       for (int i = 0; i < dataList.size(); i++) {
                           if (dataList.get(i).isSelected()) {
                               choosedCount++;
                           }
                       }
                   }
                   // Only the zero case changes the button here; a nonzero count leaves its
                   // current state as it was.
                   if (choosedCount == 0) {
                       tv_commit.setEnabled(false);
                       tv_commit.setBackgroundResource(R.color.grayButton);
                       tv_commit.setTextColor(getResources().getColor(R.color.grayText));
                   }
                   // The first item's province and parent area stand for the whole list. A city
                   // picked by location or dialog is thus replaced by the server's names and
                   // numbers. An empty or null list leaves choosedCity unchanged.
                   if(dataList!=null&&dataList.size()>0){    //给点击定位后的城市信息赋值
                       choosedCity.setProvince(dataList.get(0).getProvince());
                       choosedCity.setProvinceNo(dataList.get(0).getProvinceNo());
                       choosedCity.setCity(dataList.get(0).getParentareaName());
                       choosedCity.setCityNo(dataList.get(0).getParentareaNo());

                   }
               }else{
                   // On a failed result the old list and selections remain on screen.
                   ToastUtils.toast(getContext(),"区域信息获取失败，请重试！");
               }
           }

           @Override
           public LoadResult<List<ThreeAreaBean>> processOriginData(JsonData jsonData) {
               // The TypeToken keeps the nested generic type so Gson builds ThreeAreaBean items
               // rather than maps.
               LoadResult<List<ThreeAreaBean>> r=new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<ThreeAreaBean>>>(){}.getType());
              return  r;
           }

           @Override
           public void onRequestFail(FailData failData) {
               progressDialog.dismiss();
               RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
               handler.handlerException(failData);
           }
       };

       SimpleRequest<LoadResult<List<ThreeAreaBean>>> request=new SimpleRequest<>(requestHandler);
       RequestData requestData=request.getRequestData();
       requestData.setRequestUrl(HttpUrls.AREA_INFO_LIST());
       requestData.addQueryData("name",name);
       // The response is handled asynchronously by requestHandler above.
       request.send();

    }
}
