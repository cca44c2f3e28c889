/*
 * Loads the appointment list for one day, page by page, for a cube PagedListDataModel. Each
 * queryData call builds a fresh event and sends the day as a query value, with paging in the
 * pageNum and pageSize headers. processOriginData parses the reply and stores its success,
 * message, data and total count. onRequestFinish then flattens the order groups with formatData,
 * passes them to setRequestResult, refreshes the counts on AppointmentActivity and posts a success
 * event tagged with flag. An unsuccessful reply posts the filled event instead.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.activity.AppointmentActivity;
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
 * <p>
 * 全部预约列表data
 * </p>
 */
public class AppointmentAllListData extends PagedListDataModel<AppointOrderModel> {
    /**
     * Passed as the first argument of setSuccessData when a reply succeeds.
     */
    private int flag;
    /**
     * Shared by the two handler callbacks of the latest request: processOriginData writes it and
     * onRequestFinish reads success from it.
     */
    private RequestJsonDataEvent<AppointDataModel> event;
    private Context context;
    /**
     * Total count from the last parsed reply, passed to setRequestResult along with the rows.
     */
    private int count;
    private String day;

    public AppointmentAllListData(Context context, String day, int flag) {
        // 20 rows per page, the same page size that doQueryData asks for.
        mListPageInfo = new ListPageInfo<>(20);
        this.context = context;
        this.day = day;
        this.flag = flag;
    }

    @Override
    protected void doQueryData() {
        // Asks for the page after mListPageInfo.getPage(); if that returns 2, this requests page 3
        // with 20 rows.
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // Starts again at page 1 with the current list length as the page size, so 45 loaded rows
        // become one request for page 1 of size 45 that covers the whole loaded range.
        queryData(1, mListPageInfo.getListLength());
    }

    public void queryData(final int start, final int size) {
        Log.d("全部预约列表", "********");
        event = new RequestJsonDataEvent<>();
        RequestHandler<AppointDataModel> requestHandler = new RequestHandler<AppointDataModel>() {
            @Override
            public void onRequestFinish(AppointDataModel datas) {

                if (event.success) {
                    // A reply that parsed to null, or carries no data, goes to onRequestFail
                    // instead, so datas is not null here.
                    List<AppointOrderModel> appointOrderModels = formatData(datas.getOrders());
                    setRequestResult(appointOrderModels, count);
                    AppointmentActivity.refreshNumber(datas.getOrderNum());
                    EventCenter.getInstance().post(new RequestJsonDataEvent<AppointDataModel>().setSuccessData(flag, datas));
                } else {
                    EventCenter.getInstance().post(event);
                }
            }

            @Override
            public AppointDataModel processOriginData(JsonData jsonData) {
                Log.d("全部预约列表中...", jsonData.toString());
                LoadResult<AppointDataModel> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<AppointDataModel>>() {
                        }.getType());
                if (r != null) {
                    event.data = r.getData();
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
                    count = r.getCount();
                }
                // When Gson parses the reply to null, the event is left untouched and null is
                // returned.
                return r != null ? r.getData() : null;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<AppointDataModel> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_APPOINTLIST());
        requestData.addHeader("pageNum", start);
        requestData.addHeader("pageSize", size);
        requestData.addQueryData("day", day);
        request.send();
    }

    /**
     * 格式化数据 把每组订单展开成一个列表，每组第一个订单带上日期和订单数
     *
     * @param listModel 返回的数据
     */
    private List<AppointOrderModel> formatData(List<AppointListModel> listModel) {
        // Example: groups A(a1, a2), B(empty) and C(c1) give [a1, a2, c1], where a1 carries A's
        // years, month, day and orderNum and c1 carries C's. A group whose order list is null or
        // empty adds nothing. The first model of each group is changed in place, not copied.
        List<AppointOrderModel> data = new ArrayList<>();
        for (int i = 0; i < listModel.size(); i++) {
            AppointListModel appointListModel = listModel.get(i);
            List<AppointOrderModel> order = appointListModel.getOrder();
            if (order != null && order.size() != 0) {
                AppointOrderModel model = order.get(0);
                model.setYears(appointListModel.getYears()); //年
                model.setMonth(appointListModel.getMonth());//月
                model.setDay(appointListModel.getDay());//日
                model.setOrderNum(appointListModel.getOrderNum());
                data.add(model);
                for (int j = 1; j < order.size(); j++) {
                    data.add(order.get(j));
                }
            }
        }
        return data;
    }


}
