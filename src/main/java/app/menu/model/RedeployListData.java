/*
 * Loads assigned orders page by page for one status tab, chosen by tag. doQueryData fetches the
 * next page and refreshData reloads from page 1. Both go through queryData, which sends paging in
 * headers and the order state as a query parameter. processOriginData parses the reply with Gson
 * into the shared event and count fields. onRequestFinish then flattens the date groups through
 * formatData and hands the rows to setRequestResult.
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

public class RedeployListData extends PagedListDataModel<RedeoloyOrderModel> {

    /**
     * True for a next-page load and false for a refresh. queryData clears the held rows only when
     * this is false and page 1 is asked for.
     */
    private boolean doQuery = true;
    private Context context;
    private RequestJsonDataEvent<RedeoloyModel> event;
    private int count;
    /**
     * Picks the orderState filter in queryData. Any value other than the two names checked there,
     * null included, asks for state 750.
     */
    private String tag;

    public RedeployListData(Context mContext, String tag) {
        mListPageInfo = new ListPageInfo<RedeoloyOrderModel>(20);
        this.context = mContext;
        this.tag = tag;
    }

    @Override
    protected void doQueryData() {
        doQuery = true;
        int pageNumber = mListPageInfo.getPage() + 1;
        int pageSize = 20;
        queryData(pageNumber, pageSize);
    }

    @Override
    protected void refreshData() {
        doQuery = false;
        // Refetches every loaded row as one page. For example, 45 rows give queryData(1, 45), and
        // with nothing loaded it asks for 20.
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }
    public void queryData(int pageIndex, int pageSize) {
        Log.d("已指派订单列表", "********");
        // Rows are cleared before the request is sent, so a refreshed list starts empty and is
        // rebuilt from the new reply.
        if (!doQuery && pageIndex == 1 && getListPageInfo().getDataList() != null) {
            getListPageInfo().getDataList().clear();
        }
        event = new RequestJsonDataEvent();
        RequestHandler<RedeoloyModel> requestHandler = new RequestHandler<RedeoloyModel>() {
            @Override
            public void onRequestFinish(RedeoloyModel redeoloyModel1) {
                if (event.success) {
                    // On success the model is flattened to rows for the list, and a new event
                    // tagged 0 carries the whole model. A reply that is not a success posts the
                    // event filled during parsing.
                    List<RedeoloyOrderModel> redeoloyOrderModels = formatData(redeoloyModel1.getOrders());
                    setRequestResult(redeoloyOrderModels, count);
                    EventCenter.getInstance().post(new RequestJsonDataEvent().setSuccessData(0, redeoloyModel1));
                } else {
                    EventCenter.getInstance().post(event);
                }


            }

            @Override
            public RedeoloyModel processOriginData(JsonData jsonData) {
                Log.d("已指派订单列表中...", jsonData.toString());
                LoadResult<RedeoloyModel> r = new Gson().fromJson(
                        jsonData.toString(), new TypeToken<LoadResult<RedeoloyModel>>() {
                        }.getType());

                if (r != null) {
                    event.data = r.getData();
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
                    // The total comes from the outer LoadResult, not from the payload.
                    count = r.getCount();

                }

                return r != null ? r.getData() : null;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };

        SimpleRequest request = new SimpleRequest(requestHandler);
        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl(HttpUrls.ORDER_DISTRIBUTIONY());
        // Paging goes in the pageNum and pageSize headers rather than the query string.
        requestData.addHeader("pageNum", pageIndex);
        requestData.addHeader("pageSize", pageSize);


        if ("wiatStartOff".equals(tag)) {
            requestData.addQueryData("orderState", 550);//待启程
        } else if ("enRoute".equals(tag)) {
            requestData.addQueryData("orderState", "ongoing");
        } else {
            requestData.addQueryData("orderState", 750);//已完成
        }

        request.send();
    }

    /**
     * Flattens date groups into one row list, reusing and changing the parsed beans in place. The
     * first order of each group gets the group's years, month, day, orderNum and complete, and the
     * rest are added unchanged. A group with a null or empty order list adds nothing. For example,
     * groups of 3 and 1 orders give 4 rows, with date data on rows 0 and 3.
     */
    private List<RedeoloyOrderModel> formatData(List<RedeoloyModel.Redeoloy> listModel) {

        List<RedeoloyOrderModel> data = new ArrayList<>();

        for (int i = 0; i < listModel.size(); i++) {
            RedeoloyModel.Redeoloy redeoloyModel = listModel.get(i);
            List<RedeoloyOrderModel> order = redeoloyModel.getOrder();


            if (order != null && order.size() != 0) {
                RedeoloyOrderModel model = order.get(0);//该日期的第一条订单带上日期信息
                model.setYears(redeoloyModel.getYears());
                model.setMonth(redeoloyModel.getMonth());
                model.setDay(redeoloyModel.getDay());
                model.setOrderNum(redeoloyModel.getOrderNum());
                model.setComplete(redeoloyModel.getComplete());
                data.add(model);
                for (int j = 1; j < order.size(); j++) {

                    data.add(order.get(j));
                }

            }


        }
        return data;
    }
}
