/*
 * Loads pending-assignment orders page by page, grouped by date, and flattens them into one list
 * of AppointOrderModel rows where the first order of each new date carries that date. doQueryData
 * and refreshData reset the date cursor when no page is loaded, and set doQuery so queryData knows
 * whether to append or replace. queryData sends paging, a start-condition header and search
 * filters. processOriginData fills the shared event and count, and onRequestFinish passes the
 * response to face, flattens it with formatData, stores the rows and records the start condition
 * from the first page.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.RedeoloyFace;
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

public class WaitRedeployListData extends PagedListDataModel<AppointOrderModel> {

    /**
     * Refilled by processOriginData and posted as it stands when the server reports failure.
     */
    private RequestJsonDataEvent<WaitRedeployModel> event;

    private Context context;
    private int count;
    /**
     * The last three fields hold the date of the last group that received a date; they persist
     * across pages, so a date split over two pages is only headed once. Zero means no date yet.
     */
    private int lastMonth = 0;
    private int lastDay = 0;
    private int lastYear = 0;
    /**
     * True for a next-page load and false for a refresh; queryData clears the shown list only when
     * it is false and the page is 1.
     */
    private boolean doQuery = true;
    private String serviceNo="";
    private String districtNo="";
    private String mixSearch="";
    /**
     * Zero sends pieces=true and any other value sends false; it is also the tag of the posted
     * success event.
     */
    private int tag;
    private RedeoloyFace face;
    /**
     * Empty until a first page loads, then the first row's operation time plus the suffix |date,
     * sent as the start-condition header.
     */
    private String startCondition="";

    public WaitRedeployListData(Context context,int tag,RedeoloyFace face,String serviceNo,String districtNo,String mixSearch) {
        mListPageInfo = new ListPageInfo<AppointOrderModel>(20);
        this.context = context;
        this.tag = tag;
        this.face = face;
        this.serviceNo = serviceNo;
        this.districtNo = districtNo;
        this.mixSearch = mixSearch;
    }

    @Override
    protected void doQueryData() {
        XLog.d("TEST", "getPage = "+mListPageInfo.getPage());
        // getPage()+1 equal to 1 means no page is loaded yet, so the date cursor and the start
        // condition restart.
        if (mListPageInfo.getPage() + 1 ==1){
            lastMonth = 0;
            lastDay = 0;
            lastYear = 0;
            startCondition="";
        }
        doQuery = true;
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // Whether this resets depends on the current page, not on the call being a refresh.
        if (mListPageInfo.getPage() + 1 ==1){
            lastMonth = 0;
            lastDay = 0;
            lastYear = 0;
            startCondition = "";
        }
        doQuery = false;
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }

    public void queryData(int pageIndex, int size) {
        Log.d("待处理订单列表","********");
        // Clearing before the request makes a refresh replace the rows instead of appending to
        // them; the list stays empty while the request runs.
        if (!doQuery && pageIndex == 1 && getListPageInfo().getDataList() != null) {
            getListPageInfo().getDataList().clear();
        }
        event = new RequestJsonDataEvent<>();
        RequestHandler<WaitRedeployModel> listRequestHandler =
                new RequestHandler<WaitRedeployModel>() {
                    @Override
                    public void onRequestFinish(WaitRedeployModel datas) {
                        if (event.success) {
                            // face receives the whole response, counts included, before the groups
                            // are flattened.
                            face.refreshNum(datas);
                            List<AppointOrderModel> appointOrderModels = formatData(datas.getAppDistributions());
                            setRequestResult(appointOrderModels, count);
                            EventCenter.getInstance().post(new RequestJsonDataEvent<WaitRedeployModel>().setSuccessData(tag, datas));
                            // startCondition is only set by a load counted as page one, and only
                            // when that load produced at least one row.
                            if (mListPageInfo.getPage()+1 == 1){
                                if (appointOrderModels != null && appointOrderModels.size()>0){
                                    startCondition = appointOrderModels.get(0).getOperationTime()+"|date";
                                }
                            }
                        } else {
                            EventCenter.getInstance().post(event);
                        }
                    }

                    @Override
                    public WaitRedeployModel processOriginData(JsonData jsonData) {
                        Log.d("待指派订单列表中...",jsonData.toString());
                        LoadResult<WaitRedeployModel> loadData = new Gson().fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<WaitRedeployModel>>(){}.getType());
                        if(loadData != null){
                            event.data = loadData.getData();
                            event.success = loadData.isSuccess();
                            event.message = loadData.getMessage();
                            count = loadData.getCount();
                        }
                        return loadData.getData();
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                        exceptionHandler.handlerException(failData);
                    }
                };

        SimpleRequest<WaitRedeployModel> requestWork =
                new SimpleRequest<WaitRedeployModel>(listRequestHandler);

        RequestData requestData = requestWork.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_DISTRIBUTION());
        requestData.addHeader("pageNum", pageIndex);
        requestData.addHeader("pageSize", size);
        requestData.addHeader("start-condition",startCondition);
        requestData.addQueryData("pieces",tag == 0 ? true : false);
        requestData.addQueryData("serviceNo",serviceNo);
        requestData.addQueryData("districtNo",districtNo);
        requestData.addQueryData("mixSearch",mixSearch);
        requestWork.send();
    }

    /**
     * Flattens the date groups in order, skipping groups with no orders so they never move the
     * date cursor. Worked example, cursor at zero: group one on day d1 has orders A and B, group
     * two is also on d1 with C, and group three on d2 has D. The result is A (dated d1, group
     * one's order number), B, C (group two's order number, no date), then D (dated d2).
     */
    private List<AppointOrderModel> formatData(List<WaitRedeployListModel> listModel){
        List<AppointOrderModel> data = new ArrayList<>();
        for(int i = 0; i < listModel.size(); i++){
            WaitRedeployListModel  waitRedeployListModel= listModel.get(i);
            List<AppointOrderModel> order = waitRedeployListModel.getOrder();
            if(order == null || order.size() == 0){
                continue;
            }
            int month = 0;
            int day = 0;
            int years = 0;
            AppointOrderModel waitRedeployModel = order.get(0);
            month = waitRedeployListModel.getMonth();
            day = waitRedeployListModel.getDay();
            years = waitRedeployListModel.getYears();
            // only the first order of a new date carries the date header
            if (lastYear != years || lastMonth != month || lastDay != day){
                waitRedeployModel.setYears(years);
                waitRedeployModel.setMonth(month);
                waitRedeployModel.setDay(day);
                lastYear= years;
                lastMonth = month;
                lastDay = day;
            }
               // Every group's first order gets the group's order number, whether or not it
               // received a date.
               waitRedeployModel.setOrderNum(waitRedeployListModel.getOrderNum());
              data.add(waitRedeployModel);
              // The group's remaining orders follow its first order unchanged.
              for(int j = 1; j < order.size();j++){
                  data.add(order.get(j));
              }
        }
        return  data;
    }
}
