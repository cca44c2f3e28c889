/*
 * Loads one of three groups of delivery and installation order lists page by page, chosen by the
 * tag string given at construction. doQueryData and refreshData record in doQuery which of them
 * started the load, and both go through queryData. queryData clears the shown list for a refresh,
 * maps the tag to a URL and an orderState query value, and sends the page number and size as
 * headers. Parsing stores the response count and success flag in shared fields, and
 * onRequestFinish then passes the rows and count to the base class and posts an event.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明: 宜家订单
 * 类名称: IKEAOrderListData 类描述: 为宜家订单提供列表数据与其他元素
 */
public class IKEAOrderListData extends PagedListDataModel<IKEAOrderModel> {
    private RequestJsonDataEvent<List<IKEAOrderModel>> event;
    private Context context;
    private String tag;
    /**
     * Set by doQueryData (true) or refreshData (false) just before queryData runs; a direct call
     * to the public queryData uses whatever value the last of those left.
     */
    private boolean doQuery = true;
    private int count;// 总共页数

    public IKEAOrderListData(Context context, String ikeaTag) {
        super();
        mListPageInfo = new ListPageInfo<>(20);
        this.context = context;
        this.tag = ikeaTag;
    }

    @Override
    protected void doQueryData() {
        doQuery = true;
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        doQuery = false;
        // Reloads from page 1 sized to the rows already shown: 60 loaded rows ask for page 1 with
        // size 60, and an empty list asks for 20.
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }

    public void queryData(int pageNum, int pageSize) {
        Log.d("宜家订单列表", "------------------------------");
        // 刷新时先清空已有列表
        if (!doQuery && pageNum == 1 && getListPageInfo().getDataList() != null) {
            // The clear happens before the request is sent, so the list stays empty while the
            // refresh loads, and also if it fails.
            getListPageInfo().getDataList().clear();
        }

        event = new RequestJsonDataEvent<>();
        RequestHandler<List<IKEAOrderModel>> requestHandler = new RequestHandler<List<IKEAOrderModel>>() {
            @Override
            public void onRequestFinish(List<IKEAOrderModel> datas) {
                if (event.success) {
                    // count was written by processOriginData, whose return value is the datas
                    // passed in here.
                    setRequestResult(datas, count);
                    EventCenter.getInstance().post(new RequestJsonDataEvent<List<IKEAOrderModel>>()
                            .setSuccessData(0, datas));
                } else {
                    EventCenter.getInstance().post(event);
                }
            }

            @Override
            public List<IKEAOrderModel> processOriginData(JsonData jsonData) {
                List<IKEAOrderModel> listInfos = new ArrayList<>();
                // 解析json
                Gson gson = new Gson();
                LoadResult<List<IKEAOrderModel>> r = gson.fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<IKEAOrderModel>>>() {}.getType());
                if (r != null) {
                    count = r.getCount();
                    event.data = listInfos;
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
                    Log.d("宜家订单列表中...", count + "------------------------------");
                }
                return r != null ? r.getData() : null;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<List<IKEAOrderModel>> request = new SimpleRequest<List<IKEAOrderModel>>(requestHandler);
        RequestData requestData = request.getRequestData();
        // A switch on a String throws NullPointerException for a null tag, and a tag in none of
        // the groups sets neither the URL nor orderState.
        switch (tag) {
            case "IKEA_truk":
            case "IKEA_sign":
            case "IKEA_exception":
            case "IKEA_truk_finish":
                // The tags ending in _truk, _sign, _exception and _truk_finish send orderState
                // "30", "35", "abnormal" and the number 75, in that order.
                requestData.setRequestUrl(HttpUrls.IKEA_DISTRIBUTION());
                // orderState
                requestData.addQueryData("orderState", "IKEA_truk".equals(tag) ? "30" : "IKEA_sign".equals(tag) ? "35" : "IKEA_exception".equals(tag) ? "abnormal" : 75);
                break;
            case "IKEA_giveOut":
            case "IKEA_install_sign":
            case "IKEA_dropIn":
            case "IKEA_install_exception":
            case "IKEA_install_finish":
                // Here the ternary order differs from the case order: _giveOut sends "15", _dropIn
                // "35", _install_sign "40" and _install_exception "abnormal", while
                // _install_finish falls through to the number 75.
                requestData.setRequestUrl(HttpUrls.IKEA_INSTALL());
                // orderState
                requestData.addQueryData("orderState", "IKEA_giveOut".equals(tag) ? "15" : "IKEA_dropIn".equals(tag) ? "35" : "IKEA_install_sign".equals(tag) ? "40" : "IKEA_install_exception".equals(tag) ? "abnormal" : 75);
                break;
            case "IKEA_SAMS_giveOut":
            case "IKEA_SAMS_start":
            case "IKEA_SAMS_delivery":
            case "IKEA_SAMS_arrive":
            case "IKEA_SAMS_exception":
            case "IKEA_SAMS_finsh":
                // In this group the tag ending in _exception sends "abnormal", so only the tag
                // ending in _finsh reaches the final "150".
                requestData.setRequestUrl(HttpUrls.IKEA_SAMSDATA());
                // giveOut, start, delivery and arrive send "110", "120", "130" and "140"; any other SAMS
                // tag not listed earlier sends "150".
                requestData.addQueryData("orderState", "IKEA_SAMS_giveOut".equals(tag) ? "110" : "IKEA_SAMS_start".equals(tag) ? "120" : "IKEA_SAMS_delivery".equals(tag) ? "130" : "IKEA_SAMS_arrive".equals(tag) ? "140" : "IKEA_SAMS_exception".equals(tag) ? "abnormal" : "150");
                break;
        }
        // Page number and size go as headers, not query values.
        requestData.addHeader("pageNum", pageNum);
        requestData.addHeader("pageSize", pageSize);
        request.send();

    }
}
