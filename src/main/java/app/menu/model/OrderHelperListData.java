/*
 * Paged list model for pending orders. The constructor seeds the page info with five blank
 * OrderModel objects and a total of 5. doQueryData asks for the next page of 20, and refreshData
 * asks for page 1 at the current list length. queryData builds a handler and a request carrying
 * start and pageSize. processOriginData unpacks a paged result into count and the shared event,
 * and onRequestFinish reads that event to either pass the page to setRequestResult or post the
 * event as a failure.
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

/**
 * 订单列表
 **/
public class OrderHelperListData extends PagedListDataModel<OrderModel> {
    private int count;
    private RequestJsonDataEvent<List<OrderModel>> event;
    private Context context;

    public OrderHelperListData(Context context) {
        super();
        mListPageInfo = new ListPageInfo<OrderModel>(20);
        this.context = context;
        // The list starts with five blank entries and a total of 5, before any server data.
        List<OrderModel> datas=new ArrayList<OrderModel>();
        for(int i=0;i<5;i++){
            OrderModel orderModel = new OrderModel();
            datas.add(orderModel);
        }
        mListPageInfo.updateListInfo(datas, 5);
    }


    @Override
    protected void doQueryData() {
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // The size is the current list length, with no fallback when that is 0.
        queryData(1, mListPageInfo.getListLength());
    }

    public void queryData(int start, int size) {
        Log.d("待处理订单列表", "********");

        event = new RequestJsonDataEvent<List<OrderModel>>();
        RequestHandler<List<OrderModel>> requestHandler = new RequestHandler<List<OrderModel>>() {
            @Override
            public void onRequestFinish(List<OrderModel> data) {
                if (event.success) {
                    setRequestResult(data, count);
                    EventCenter.getInstance().post(
                            new RequestJsonDataEvent<List<OrderModel>>()
                                    .setSuccessData(0, data));
                } else
                    EventCenter.getInstance().post(event);
            }

            @Override
            public List<OrderModel> processOriginData(JsonData jsonData) {
                Log.d("待处理订单列表中...", jsonData.toString());
                List<OrderModel> listInfos = new ArrayList<OrderModel>();
                LoadResult<PagerModel<List<OrderModel>>> result = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<PagerModel<List<OrderModel>>>>() {
                        }.getType());
                // count and the page list are taken only when parsing gave a result marked
                // successful with non-null data; in every other case the empty list is returned.
                if (result != null && result.isSuccess() && result != null && result.getData() != null && result.getData() != null) {
                    count = result.getData().getCount();
                    listInfos = result.getData().getDatas();
                }
                // The event is filled whenever parsing gave a result, so a failed response reaches
                // onRequestFinish with success false and the server message.
                if (result != null) {
                    event.data = listInfos;
                    event.success = result.isSuccess();
                    event.message = result.getMessage();
                }
                return listInfos;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<List<OrderModel>> request = new SimpleRequest<List<OrderModel>>(
                requestHandler);
        RequestData requestData = request.getRequestData();
        // Paging goes into query data as start and pageSize, where the search model uses headers.
        requestData.addQueryData("start", start);
        requestData.addQueryData("pageSize", size);

    }

}
