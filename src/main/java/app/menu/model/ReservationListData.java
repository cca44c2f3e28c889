/*
 * Loads reserved orders page by page with fixed service, district and search filters. doQueryData
 * fetches the next page and refreshData reloads from page 1. When no page is loaded yet, both
 * reset the date markers and startCondition before calling queryData. The handler parses the reply
 * with Gson into the shared event and count fields. On success it updates the ReservationFace
 * counts, flattens date groups through formatData and hands the rows to setRequestResult.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.ReservationFace;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.XLog;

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

public class ReservationListData extends PagedListDataModel<ReservationBean> {
    private Context context;
    private int count;
    /**
     * Date of the last group header written by formatData. It is kept across pages, so a date
     * group split over two pages gets its header only once.
     */
    private int lastMonth = 0;
    private int lastDay = 0;
    private int lastYear = 0;
    /**
     * Used as the tag of the success event posted to EventCenter.
     */
    private int tag;

    private boolean doQuery = true;

    private RequestJsonDataEvent<ReservationModel> event;
    private ReservationFace face;

    private String serviceNo = "";//业务编码
    private String districtNo = "";//区域代码
    private String mixSearch = "";//姓名|电话|订单编码

    /**
     * Empty until the first page succeeds, then the first row's arrangedStartTime plus "|date". It
     * is sent as the start-condition header on every request.
     */
    private String startCondition = "";

    public ReservationListData(Context context, int tag, ReservationFace face, String serviceNo, String districtNo, String mixSearch) {
        mListPageInfo = new ListPageInfo<ReservationBean>(20);
        this.context = context;
        this.tag = tag;
        this.face = face;
        this.serviceNo = serviceNo;
        this.districtNo = districtNo;
        this.mixSearch = mixSearch;

    }

    @Override
    protected void doQueryData() {
        XLog.d("TEST", "getPage = " + mListPageInfo.getPage());
        // getPage() + 1 == 1 means no page has been loaded yet, so the date markers and start
        // condition are dropped.
        if (mListPageInfo.getPage() + 1 == 1) {
            lastMonth = 0;
            lastDay = 0;
            lastYear = 0;
            startCondition = "";
        }
        doQuery = true;
        int pageNumber = mListPageInfo.getPage() + 1;
        int pageSize = 20;
        queryData(pageNumber, pageSize);
    }

    @Override
    protected void refreshData() {
        // Resets only when no page has been loaded. After earlier loads, the date markers and
        // startCondition keep their values for this refresh.
        if (mListPageInfo.getPage() + 1 == 1) {
            lastMonth = 0;
            lastDay = 0;
            lastYear = 0;
            startCondition = "";
        }
        doQuery = false;
        // The size is at least 20: 35 loaded rows give 35, and 8 give 20.
        queryData(1, Math.max(mListPageInfo.getListLength(), 20));
    }

    public void queryData(int pageIndex, int pageSize) {
        Log.d("已预约订单列表", "********");
        if (!doQuery && pageIndex == 1 && getListPageInfo().getDataList() != null) {
            getListPageInfo().getDataList().clear();
        }
        event = new RequestJsonDataEvent();
        RequestHandler<ReservationModel> requestHandler = new RequestHandler<ReservationModel>() {
            @Override
            public void onRequestFinish(ReservationModel reservationModel) {
                if (event.success) {
                    // The face gets the whole model on every successful reply, before the rows are
                    // formatted.
                    face.refreshNumRe(reservationModel);
                    List<ReservationBean> appointOrderModels = formatData(reservationModel.getOrders());
                    setRequestResult(appointOrderModels, count);
                    EventCenter.getInstance().post(new RequestJsonDataEvent().setSuccessData(tag, reservationModel));

                    //保存第一页的第一条数据用于后续请求的条件
                    if (mListPageInfo.getPage() + 1 == 1 && appointOrderModels != null && appointOrderModels.size() > 0) {
                        startCondition = appointOrderModels.get(0).getArrangedStartTime() + "|date";
                    }
                } else {
                    EventCenter.getInstance().post(event);
                }
            }

            @Override
            public ReservationModel processOriginData(JsonData jsonData) {
                Log.d("已预约订单列表...", jsonData.toString());
                LoadResult<ReservationModel> r = new Gson().fromJson(
                        jsonData.toString(), new TypeToken<LoadResult<ReservationModel>>() {
                        }.getType());

                if (r != null) {
                    event.data = r.getData();
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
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

        requestData.setRequestUrl(HttpUrls.ORDER_RESERVATION());
        requestData.addHeader("pageNum", pageIndex);
        requestData.addHeader("pageSize", pageSize);
        // Empty on the first request after a reset, then the saved condition from the first page.
        requestData.addHeader("start-condition", startCondition);

        // The filters are the values given to the constructor and never change for this instance.
        requestData.addQueryData("day", "all");//查询全部日期的订单
        requestData.addQueryData("serviceNo", serviceNo);//业务编码
        requestData.addQueryData("districtNo", districtNo);//区域代码
        requestData.addQueryData("mixSearch", mixSearch);//模糊搜索:姓名|电话|订单编码

        request.send();
    }


    //按日期相同的数据分配
    private List<ReservationBean> formatData(List<ReservationListModel> listModel) {

        // Each group adds its orders in sequence, as in RedeployListData.formatData. The first
        // order gets the date only when it differs from the last header written, which may have
        // been on an earlier page, and orderNum is set on every group head. For example, if page 1
        // ends in a 5/3 group and page 2 starts with 5/3, page 2's first row gets no date.
        List<ReservationBean> data = new ArrayList<>();

        for (int i = 0; i < listModel.size(); i++) {
            ReservationListModel waitRedeployListModel = listModel.get(i);
            List<ReservationBean> order = waitRedeployListModel.getOrder();


            if (order != null && order.size() != 0) {
                ReservationBean model = order.get(0);//该日期的第一条订单
                int month = waitRedeployListModel.getMonth();
                int day = waitRedeployListModel.getDay();
                int years = waitRedeployListModel.getYears();
                if (lastYear != years || lastMonth != month || lastDay != day) {//如果年月日不相同,则显示
                    model.setYears(years);
                    model.setMonth(month);
                    model.setDay(day);
                    lastYear = years;
                    lastMonth = month;
                    lastDay = day;
                }

                model.setOrderNum(waitRedeployListModel.getOrderNum());
                data.add(model);
                for (int j = 1; j < order.size(); j++) {

                    data.add(order.get(j));
                }

            }


        }
        return data;
    }
}
