/*
 * Bottom-anchored dialog that lets the user pick a province and then a city, and passes both names
 * and codes to a ChooseCityFace callback. Area lists come from a remote service queried by parent
 * code: provinces load on creation under parent "10000", and picking a province loads its cities
 * by that province's code. Each response replaces one list and refreshes both adapters. Tapping a
 * city builds a ChoosedCity from the current province and city and closes the dialog, which also
 * hides the loading indicator.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.AreaBean;
import app.menu.face.ChooseCityFace;
import app.menu.model.ChoosedCity;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市的dialog
 */
public class ChooseCityDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private ImageView iv_dismiss,iv_cityIcon,iv_provinceIcon;
    private TextView tv_province,tv_city;
    private ListView lv_address,lv_city;

    private GetAdapter adapter,adapters;
    private CustomProgressDialog progressDialog;

    private List<AreaBean> provinces = new ArrayList<>();
    private List<AreaBean> citys = new ArrayList<>();

    /**
     * curProvince is set when a province row is tapped and must be set before a city is tapped,
     * since the city handler reads its name and code.
     */
    private AreaBean curProvince,curCity;
    private ChooseCityFace face;
    /**
     * 1. 当前选中的省 2. 当前选中的市 默认为:1
     */
    private int curSelected = 1;

    public ChooseCityDialog(Context context, ChooseCityFace face) {
        super(context);
        this.context = context;
        this.face = face;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = this.getWindow();
        w.setBackgroundDrawableResource(R.color.window_color);
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applying the changed attributes and bottom gravity makes the dialog a full-width sheet
        // at the bottom of the screen.
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.choose_city_dialog);
        initView();
    }

    private void initView() {
        // One progress dialog serves every request: getData shows it, and both the finish and fail
        // callbacks hide it.
        progressDialog = new CustomProgressDialog(context, "", R.anim.frame);
        iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);
        tv_province = (TextView) findViewById(R.id.tv_province);
        iv_provinceIcon = (ImageView) findViewById(R.id.iv_provinceIcon);
        tv_city = (TextView) findViewById(R.id.tv_city);
        iv_cityIcon = (ImageView) findViewById(R.id.iv_cityIcon);
        lv_address = (ListView) findViewById(R.id.lv_address);
        lv_city = (ListView) findViewById(R.id.lv_city);

        iv_dismiss.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        lv_address.setOnItemClickListener(itemClickListener);
        lv_city.setOnItemClickListener(itemClickListeners);

        adapter = new GetAdapter(provinces);
        lv_address.setAdapter(adapter);
        adapters = new GetAdapter(citys);
        lv_city.setAdapter(adapters);

        //默认显示省
        changeView(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss: {
                dismiss();
            }
            break;
            // Tapping the province tab returns to the province list and clears both tab labels, so
            // the earlier picks are no longer shown.
            case R.id.tv_province: {
                showView(1);
            }
            break;
            case R.id.tv_city: {
                showView(2);
            }
            break;
            default:
                break;
        }
    }

    /**
     * tab切换时用到的数据刷新
     *
     * @param tag 1. 省 2. 市
     */
    private void showView(int tag) {
        // Both tab icons are hidden first, then only the chosen tab's icon is shown again.
        iv_provinceIcon.setVisibility(View.GONE);
        iv_cityIcon.setVisibility(View.GONE);
        switch (tag) {
            case 1: {
                curSelected = 1;
                iv_provinceIcon.setVisibility(View.VISIBLE);
                lv_address.setVisibility(View.VISIBLE);
                tv_province.setVisibility(View.VISIBLE);
                lv_city.setVisibility(View.INVISIBLE);
                tv_city.setVisibility(View.INVISIBLE);
                // Returning to provinces clears the city label as well, but curProvince and
                // curCity keep their old values until a new row is tapped.
                tv_province.setText("");
                tv_city.setText("");
            }
            break;
            case 2: {
                curSelected = 2;
                iv_cityIcon.setVisibility(View.VISIBLE);
                lv_address.setVisibility(View.INVISIBLE);
                lv_city.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.VISIBLE);
                tv_city.setText("");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Starts loading a level: tag 1 requests the top-level provinces under parent code "10000",
     * and tag 2 requests the cities of curProvince.
     */
    private void changeView(int tag) {
        iv_provinceIcon.setVisibility(View.GONE);
        iv_cityIcon.setVisibility(View.GONE);
        switch (tag) {
            case 1: {
                getData("10000",1);
            }
            break;
            case 2: {
                getData(curProvince.getAreaNo(),2);
                choodedIsNull(2);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 判断是否选择了省份
     *
     * @param tag 1.省份 2.城市
     */
    private boolean choodedIsNull(int tag) {
        // Returns true, shows a toast and shows the province icon when a city-level step (tag
        // above 1) is attempted with no province chosen; otherwise returns false with no side
        // effects.
        boolean isBreak = false;
        if (curProvince == null && tag > 1) {
            ToastUtils.toast(context, "请先选择省");
            iv_provinceIcon.setVisibility(View.VISIBLE);
            isBreak = true;
        }
        return isBreak;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The picked row becomes curProvince and its name fills the province tab before the
            // city list is requested.
            curProvince = adapter.getItem(position);
            String areaname = curProvince.getAreaName();
            tv_province.setText(areaname);
            //选中后, 自动切换到市区
            showView(2);
            getData(adapter.getItem(position).getAreaNo(),2);
        }
    };

    AdapterView.OnItemClickListener itemClickListeners = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Builds the result from the current province and the picked city, passes it to face,
            // then closes the dialog, so each city tap reports exactly once.
            curCity = adapters.getItem(position);
            String areaname = curCity.getAreaName();
            tv_city.setText(areaname);
            ChoosedCity choosedCity = new ChoosedCity();
            choosedCity.setProvince(curProvince.getAreaName());
            choosedCity.setProvinceNo(curProvince.getAreaNo());
            choosedCity.setCity(curCity.getAreaName());
            choosedCity.setCityNo(curCity.getAreaNo());
            face.choosedAddress(choosedCity);
            dismiss();
        }
    };

    /**
     * Fetches the children of parentAreaNo from the service-range list URL with a parentNo query
     * parameter; areaType chooses whether the result replaces the province list (1) or the city
     * list (2).
     */
    private void getData(String parentAreaNo,int areaType){
        progressDialog.show();
        RequestHandler<LoadResult<List<AreaBean>>> requestHandler = new RequestHandler<LoadResult<List<AreaBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<AreaBean>> datas) {

                progressDialog.dismiss();
                // On success only the list for areaType is replaced, but both adapters are
                // refreshed; a result that is not a success shows a toast and closes the dialog.
                if(datas.isSuccess()){
                    List<AreaBean> data = datas.getData();
                    switch(areaType){
                        case 1:
                            provinces = data;
                            curSelected = 1;
                            iv_provinceIcon.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            citys = data;
                            iv_cityIcon.setVisibility(View.VISIBLE);
                            curSelected = 2;
                            break;
                    }

                    adapter.refreshAdapter(provinces);
                    adapters.refreshAdapter(citys);
                }else{
                    ToastUtils.toast(context, "区域信息获取失败，请重试！");
                    dismiss();
                }
            }

            @Override
            public LoadResult<List<AreaBean>> processOriginData(JsonData jsonData) {
                Gson gson = new Gson();
                LoadResult<List<AreaBean>> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<List<AreaBean>>>() {}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<AreaBean>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_SEARCH_SERVICE_RANGE_LIST()+"?parentNo="+parentAreaNo);
        request.send();
    }

    @Override
    public void dismiss() {
        // Hides the progress dialog too, so closing the dialog, whether after a city pick or a
        // failed result, leaves no spinner on screen.
        super.dismiss();
        progressDialog.dismiss();
    }

    /**
     * List adapter for AreaBean rows; it shows only each row's area name and reuses recycled row
     * views.
     */
    class GetAdapter extends BaseAdapter {
        private List<AreaBean> AreaBeans = new ArrayList<>();

        public GetAdapter(List<AreaBean> AreaBeans) {
            this.AreaBeans = AreaBeans;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.arrive_confirm_adapter,parent,false);
            }
            TextView address = (TextView)convertView.findViewById(R.id.tv_address);
            address.setText(AreaBeans.get(position).getAreaName());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handlers work from position, not id.
            return 0;
        }

        @Override
        public AreaBean getItem(int position) {
            return AreaBeans.get(position);
        }

        @Override
        public int getCount() {
            return AreaBeans.size();
        }

        /**
         * Swaps in the new list object and redraws; the list is not copied, so the adapter holds
         * the same list as the dialog field.
         */
        public void refreshAdapter(List<AreaBean> AreaBeans) {
            this.AreaBeans = AreaBeans;
            notifyDataSetChanged();
        }
    }
}
