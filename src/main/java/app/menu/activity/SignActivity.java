/*
 * Drives the write-off (核销) of the order passed in the intent and picks a path from the tag extra.
 * "sign" opens OrderSignFragment at once, and any unrecognised tag opens CheckFragment. "JDsign"
 * first asks the server through GET_JDID whether the order already has an external number. When it
 * has none, launch parameters are fetched and JdWangActivity is started for request code 0, and
 * its result rebuilds OrderSignFragment. Results under request code 22 are parsed as an
 * MsfResultModel; if they are verified, the server is told before the activity finishes with
 * result 512.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.fragment.CheckFragment;
import app.menu.fragment.OrderSignFragment;
import app.menu.model.CheckViewModel;
import app.menu.model.JDResultModel;
import app.menu.model.LoadResult;
import app.menu.model.MsfResultModel;
import app.menu.model.OrderModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

public class SignActivity extends MintsBaseActivity {

    /**
     * Taken from the "orderModel" extra. getVerifiyList and verifysuccess call getId() on it, so
     * those paths need the extra to be present.
     */
    private OrderModel orderModel;

    /**
     * Shared by all three requests. Each shows it before sending and dismisses it in both the
     * finish and the fail callback.
     */
    private CustomProgressDialog progressDialog;

    public CheckViewModel checkViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        progressDialog=new CustomProgressDialog(this,"加载中...",R.anim.frame);

         orderModel=(OrderModel)getIntent().getSerializableExtra("orderModel");
        String tag=getIntent().getStringExtra("tag");
        if ("sign".equals(tag)){//进入核销选券点
            // Fragment arguments travel as a map, and msfResultModel is put in as null to show
            // that no write-off result exists yet.
            Map<String,Object> dataMap=new HashMap();
            dataMap.put("orderModel",orderModel);
            dataMap.put("msfResultModel",null);
            pushFragmentToBackStack(OrderSignFragment.class,dataMap);
        }else if ("JDsign".equals(tag)){//进入核销接口
            getVerifiyList();
        }else {
            // Any other tag, including a missing one, ends up here with the order itself as the
            // argument.
            pushFragmentToBackStack(CheckFragment.class,orderModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the Umeng analytics session in step with the activity lifecycle, paired with the
        // call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //启动京东核销界面
    private void startJD(String apIn,String appType,String noEncode) {
        // Uses request code 0 so the answer comes back through onActivityResult. docCode and
        // JDOrder go as empty strings, and the other three values come from the getJDInfo reply.
        Bundle bundle = new Bundle();
        bundle.putString("docCode",  "");
        bundle.putString("JDOrder",  "");
        bundle.putString("apIn",  apIn);
        bundle.putString("appType",  appType);
        bundle.putString("noEncode",  noEncode);
        Intent intent = new Intent(this,JdWangActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while reading a result is caught and only printed, and the current screen
        // stays as it is. Examples are a null data intent under code 22 or JSON that cannot be
        // parsed.
        try {
            if(requestCode==22){//客户端自提宝核销
                // ResultToPartner is a JSON string. The server is told only when its verifysuccess
                // flag is true; otherwise nothing further happens.
                String resultToPartner = data.getStringExtra("ResultToPartner");
                Log.d("","-----------------------------------------------------------");
                Log.d("",resultToPartner);
                Log.d("","-----------------------------------------------------------");
                Gson gson = new Gson();
                MsfResultModel msfResultModel = gson.fromJson(resultToPartner, new TypeToken<MsfResultModel>(){}.getType());
                if (msfResultModel.isVerifysuccess()){
                    verifysuccess(msfResultModel);
                }
            }else if (requestCode==0){//京东核销
                // A null data intent from the code-0 screen ends this activity. A non-null one
                // rebuilds OrderSignFragment with the returned JDResultModel.
                if (data!=null){
                    JDResultModel jdResultModel=(JDResultModel)data.getSerializableExtra("JDResultModel");
                    refresh(null,jdResultModel);
                }else {
                    finish();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The back stack is popped to its root before the new OrderSignFragment is pushed. If both
     * results are non-null, only msfResultModel goes into the arguments.
     */
    private void refresh(MsfResultModel msfResultModel,JDResultModel jdResultModel){
        popToRoot(null);
        Map<String,Object> dataMap=new HashMap<String,Object>();
        dataMap.put("orderModel",orderModel);
        if (msfResultModel!=null){
            dataMap.put("msfResultModel",msfResultModel);
        }else if (jdResultModel!=null){
            dataMap.put("jdResultModel",jdResultModel);
        }

        pushFragmentToBackStack(OrderSignFragment.class,dataMap);
    }

    /**
     * 链接服务器获取京东核销所需信息
     */
    private void getJDInfo(){
        progressDialog.show();
        // On success the three fields of the returned JDResultModel start the external screen. A
        // server error shows its message and leaves this activity open.
        RequestHandler<LoadResult<JDResultModel>> requestHandler=new RequestHandler<LoadResult<JDResultModel>>() {
            @Override
            public void onRequestFinish(LoadResult<JDResultModel> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    JDResultModel resultModel=datas.getData();
                    startJD(resultModel.getApIn(),resultModel.getAppType(),resultModel.getNoEncode());
                } else {
                    ToastUtils.toast(SignActivity.this, datas.getError_message());
                }

            }

            @Override
            public LoadResult<JDResultModel> processOriginData(JsonData jsonData) {
                Log.d("获取京东核销信息...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<JDResultModel> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<JDResultModel>>(){}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler=new RequestExceptionHandler(SignActivity.this);
                requestExceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<JDResultModel>> request=new SimpleRequest<>(requestHandler);
        RequestData requestData=request.getRequestData();
        requestData.setRequestUrl(HttpUrls.JD_INFO());
        // Only tbsandbox is set here, so orderId stays null in this body.
        JDInfo jdInfo=new JDInfo();
        jdInfo.tbsandbox=false;
        requestData.addPostData("byteData",jdInfo);
        request.send();
    }

    /**
     * 查询京东单号是否存在，存在则进入核销界面，否则获取京东核销信息
     */
    private void getVerifiyList(){
        progressDialog.show();
        // On success, success=true pushes OrderSignFragment and success=false falls through to
        // getJDInfo. A server error shows a toast and finishes the activity. A reply without the
        // success key only closes the progress dialog.
        RequestHandler<LoadResult<Map<String,Object>>> requestHandler=new RequestHandler<LoadResult<Map<String,Object>>>() {
            @Override
            public void onRequestFinish(LoadResult<Map<String,Object>> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    Map<String,Object> data=datas.getData();
                    if (data.containsKey("success")){
                        // Gson reads JSON booleans inside a Map<String,Object> as Boolean, so the
                        // cast matches a boolean value.
                        boolean success=(Boolean)data.get("success");
                        if (success){//进入核销界面
                            Map<String,Object> dataMap=new HashMap<String,Object>();
                            dataMap.put("orderModel",orderModel);
                            dataMap.put("msfResultModel",null);
                            pushFragmentToBackStack(OrderSignFragment.class,dataMap);
                    }else {//获取京东核销信息
                            getJDInfo();
                        }
                    }
                } else {
                    ToastUtils.toast(SignActivity.this, datas.getError_message());

                    finish();
                }

            }

            @Override
            public LoadResult<Map<String,Object>> processOriginData(JsonData jsonData) {
                Log.d("查询京东单号是否存在...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<Map<String,Object>> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<Map<String,Object>>>(){}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A failed request is passed to RequestExceptionHandler but, unlike a server
                // error, does not finish the activity.
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler=new RequestExceptionHandler(SignActivity.this);
                requestExceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Map<String,Object>>> request=new SimpleRequest<>(requestHandler);
        RequestData requestData=request.getRequestData();
        requestData.setRequestUrl(HttpUrls.GET_JDID());
        JDInfo jdInfo=new JDInfo();
        jdInfo.tbsandbox=false;
        jdInfo.orderId=orderModel.getId();
        requestData.addPostData("byteData",jdInfo);
        request.send();
    }
    /**
     * 告知后端已核销成功
     */
    private void verifysuccess(MsfResultModel msfResultModel){
        Log.d("核銷成功标记","********");
        progressDialog.show();
        // On success this returns result code 512 with an empty intent to the caller and finishes.
        // On a server error it only shows the message.
        RequestHandler<LoadResult<String>> requestHandler=new RequestHandler<LoadResult<String>>() {
            @Override
            public void onRequestFinish(LoadResult<String> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    Intent intent = new Intent();
                    setResult(512, intent);
                    finish();
                } else {
                    ToastUtils.toast(SignActivity.this, datas.getError_message());
                }

            }

            @Override
            public LoadResult<String> processOriginData(JsonData jsonData) {
                Log.d("核销成功标记...", jsonData.toString());
                Gson gson = new Gson();
                LoadResult<String> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<String>>(){}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler=new RequestExceptionHandler(SignActivity.this);
                requestExceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<String>> request=new SimpleRequest<>(requestHandler);
        RequestData requestData=request.getRequestData();
        // The order id is sent twice: in the URL query and as the orderId field of the Query body.
        requestData.setRequestUrl(HttpUrls.UPDATE_VERIFY()+"?orderId="+orderModel.getId());
        Query query=new Query();
        query.orderId=orderModel.getId();
        requestData.addPostData("byteData",query);
        request.send();
    }

    public void setCheckViewModel(CheckViewModel checkViewModel) {
        this.checkViewModel = checkViewModel;
    }

    /**
     * 京东核销信息查询对象
     */
    class JDInfo{
        /**
         * Sent as the byteData POST body for both GET_JDID and JD_INFO. This activity sets
         * tbsandbox to false in both.
         */
        String orderId;
        boolean tbsandbox;
    }

    /**
     * 查询请求对象
     */
    class Query{
        /**
         * Body of the UPDATE_VERIFY request, holding the same id that the URL carries.
         */
        String orderId;
    }
}
