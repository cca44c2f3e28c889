/*
 * Loads order search results page by page for one condition string and broadcasts each outcome
 * through EventCenter. doQueryData and refreshData only pick the page number and size, and
 * queryData builds the request to the search endpoint. The request library hands the response body
 * to processOriginData and then passes its return value to onRequestFinish. The two callbacks
 * share the event and count fields: processOriginData fills them from the parsed LoadResult, and
 * onRequestFinish reads them to either store the page or post the failure event.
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

public class SearchOrderListData extends PagedListDataModel<OrderModel>{

    /**
     * Rebuilt on every queryData call and read by onRequestFinish for its success flag. On failure
     * it is posted as it stands, with an empty data list and the server's message.
     */
    private RequestJsonDataEvent<List<OrderModel>> event;

    private Context context;
    /**
     * Total from the last parsed response, passed with the page to setRequestResult.
     */
    private int count;
    private String orderNo;

    public SearchOrderListData(Context context,String orderNo) {
        mListPageInfo = new ListPageInfo<OrderModel>(20);
        this.context = context;
        this.orderNo = orderNo;
    }

    /**
     * Swaps the condition before reloading, so the reload and every later page use the new value;
     * the plain refreshData keeps the old condition.
     */
    public void refreshData(String orderNo){
        this.orderNo = orderNo;
        refreshData();
    }

    @Override
    protected void doQueryData() {
        // Example: with page 2 loaded, the next request uses pageNum 3 and pageSize 20.
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // Reloads from page one with as many rows as are now listed, so one call replaces
        // everything shown. For example, 45 rows give pageNum 1 and pageSize 45, and an empty list
        // falls back to 20.
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }

    public void queryData(int start, int size) {
        Log.d("订单搜索","********");
        event = new RequestJsonDataEvent<>();
        RequestHandler<List<OrderModel>> listRequestHandler =
                new RequestHandler<List<OrderModel>>() {
                    @Override
                    public void onRequestFinish(List<OrderModel> datas) {
                        if (event.success) {
                            // Only a successful response reaches the paged list; the success event
                            // carries tag 0 and the same orders.
                            setRequestResult(datas, count);
                            EventCenter.getInstance().post(new RequestJsonDataEvent<List<OrderModel>>().setSuccessData(0, datas));
                        } else {
                            EventCenter.getInstance().post(event);
                        }
                    }

                    @Override
                    public List<OrderModel> processOriginData(JsonData jsonData) {
                        Log.d("订单搜索中...",jsonData.toString());
                        List<OrderModel> listInfos = new ArrayList<>();
                        LoadResult<List<OrderModel>> loadData = new Gson().fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<List<OrderModel>>>(){}.getType());
                        if(loadData != null){
                            // event.data gets a new empty list rather than the parsed orders; only
                            // the returned list reaches onRequestFinish.
                            event.data = listInfos;
                            event.success = loadData.isSuccess();
                            event.message = loadData.getMessage();
                        }
                        count = loadData.getCount();
                        return loadData.getData();
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                        exceptionHandler.handlerException(failData);
                    }
                };

        SimpleRequest<List<OrderModel>> requestWork =
                new SimpleRequest<List<OrderModel>>(listRequestHandler);

        RequestData requestData = requestWork.getRequestData();
        requestData.setRequestUrl(HttpUrls.SEARCH_ORDER());
        // Paging goes in request headers, while the condition goes in the query data.
        requestData.addHeader("pageNum", start);
        requestData.addHeader("pageSize", size);
        requestData.addQueryData("condition", orderNo);
        requestWork.send();
    }
}
