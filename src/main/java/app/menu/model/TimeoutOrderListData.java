/*
 * Models a paged list of orders that starts out holding five blank OrderModel placeholders.
 * doQueryData asks for the next page and refreshData for page one, sized to the current list, and
 * queryData prepares the request and its handler. processOriginData unwraps a LoadResult that
 * holds a pager object and fills the shared count and event fields. onRequestFinish then reads
 * those fields to store the page or post the failure event.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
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

public class TimeoutOrderListData extends PagedListDataModel<OrderModel>{

    private RequestJsonDataEvent<List<OrderModel>> event;

    private Context context;
    /**
     * Taken from the pager only on a successful response that has data; otherwise it keeps its
     * previous value.
     */
    private int count;

    public TimeoutOrderListData(Context context) {
        mListPageInfo = new ListPageInfo<OrderModel>(20);
        this.context = context;
        // Five placeholder rows with a total of five, so the list has length 5 before any response
        // arrives.
        List<OrderModel> data = new ArrayList<>();
        for(int i = 0; i < 5; i++){
            OrderModel info = new OrderModel();
            data.add(info);
        }
        mListPageInfo.updateListInfo(data,5);
    }

    @Override
    protected void doQueryData() {
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // There is no fallback for an empty list here: the size is the current length, which is 5
        // right after construction. A first refresh therefore asks for start 1 with pageSize 5.
        queryData(1, mListPageInfo.getListLength());
    }

    public void queryData(int start, int size) {
        Log.d("待处理订单列表","********");
        event = new RequestJsonDataEvent<>();
        RequestHandler<List<OrderModel>> listRequestHandler =
                new RequestHandler<List<OrderModel>>() {
                    @Override
                    public void onRequestFinish(List<OrderModel> datas) {
                        if (event.success) {
                            setRequestResult(datas, count);
                            EventCenter.getInstance().post(new RequestJsonDataEvent<List<OrderModel>>().setSuccessData(0, datas));
                        } else {
                            EventCenter.getInstance().post(event);
                        }
                    }

                    @Override
                    public List<OrderModel> processOriginData(JsonData jsonData) {
                        Log.d("待处理订单列表中...",jsonData.toString());
                        // Starts empty, so a response that is unsuccessful or has no pager returns
                        // an empty list and stores that list in the event.
                        List<OrderModel> listInfos = new ArrayList<>();
                        LoadResult<PagerModel<List<OrderModel>>>  loadData = new Gson().fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<PagerModel<List<OrderModel>>>>(){}.getType());
                        if(loadData != null){
                            if(loadData.isSuccess()){
                                // Both the total and the rows come from inside the pager object,
                                // not from the outer LoadResult.
                                if(loadData != null && loadData.getData() != null && loadData.getData() != null){
                                    count = loadData.getData().getCount();
                                    listInfos = loadData.getData().getDatas();
                                }
                            }
                        }
                        if(loadData != null){
                            // Set whenever the body parses, so a failure event still carries the
                            // server's flag and message alongside the possibly empty list.
                            event.data = listInfos;
                            event.success = loadData.isSuccess();
                            event.message = loadData.getMessage();
                        }

                        return listInfos;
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
        // Paging goes as query parameters named start and pageSize rather than as headers.
        requestData.addQueryData("start",start);
        requestData.addQueryData("pageSize",size);
    }
}
