/*
 * Loads pages of orders for one list screen and feeds them to the paged list base class.
 * doQueryData loads the next page and refreshData reloads what is shown; both call queryData.
 * queryData picks the URL by tag, adds the filters and businessType, and sends the paging headers.
 * processOriginData parses the response with Gson and stores count, NextPageExists and the success
 * flag into the shared event. onRequestFinish reads these, passes the rows to setRequestResult and
 * posts an event. After a first page, the first row's sort value becomes startCondition.
 */
package app.menu.model;

import android.content.Context;
import android.text.TextUtils;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单-待处理
 * 用途：封装 listView 数据源,和接口请求
 */
public class PendingOrderListData extends PagedListDataModel<OrderModel> {
    /**
     * Used only to build the error handler when a request fails.
     */
    private Context context;
    /**
     * Chooses both the URL in queryData and the field read for startCondition; an unknown tag,
     * such as "default", sets no URL.
     */
    private String tag;
    /**
     * Rebuilt by each queryData call; processOriginData writes into it and onRequestFinish reads
     * it, so both callbacks of one request share it.
     */
    private RequestJsonDataEvent<List<OrderModel>> event;
    private int count;
    /**
     * True on paged loads and false on refresh; only a refresh of page 1 clears the shown rows
     * before sending.
     */
    private boolean doQuery = true;
    private String pageCount = "false";
    /**
     * Overwritten from each response. Once it is "false", onRequestFinish turns off hasMore; a
     * null value does not stop paging.
     */
    private String NextPageExists = "true";
    private boolean isHasMore = true;
    /**
     * Empty until a first page with rows arrives, and reset to empty whenever doQueryData asks for
     * page 1.
     */
    private String startCondition = "";
    private OrderTitleModel orderTitleModel;

    private String searchAllotStartTime = ""; //选单分配时间起始时间
    private String searchAllotEndTime = ""; //选单分配时间终止时间
    private String searchDoorStartDate = ""; //选单预约上门开始时间
    private String searchDoorEndDate = ""; //选单预约上门终止时间
    private String serviceNos = "";
    private String ordertypes = ""; //订单状态

    public PendingOrderListData(Context context, String tag) {
        mListPageInfo = new ListPageInfo<>(20, isHasMore);
        this.context = context;
        this.tag = tag;
    }

    public PendingOrderListData(Context context, Map<String, Object> m) {
        mListPageInfo = new ListPageInfo<>(20, isHasMore);
        this.context = context;
        // The map must hold "tag" before "model" is read. "model" is cast to OrderTitleModel, so
        // any other type throws ClassCastException, and a missing model leaves businessType
        // unsent.
        if (m != null && m.containsKey("tag")) {
            tag = (String) m.get("tag");
            orderTitleModel = (OrderTitleModel) m.get("model");
        } else
            tag = "default";
    }

    public PendingOrderListData(Context context, Map<String, Object> m,
                                String searchAllotStartTime, String searchAllotEndTime,
                                String searchDoorStartDate, String searchDoorEndDate,
                                String serviceNos, String ordertypes) {
        // Filter arguments are stored as given, so a null argument replaces the empty default.
        mListPageInfo = new ListPageInfo<>(20, isHasMore);
        this.context = context;
        this.searchAllotStartTime = searchAllotStartTime;
        this.searchAllotEndTime = searchAllotEndTime;
        this.searchDoorStartDate = searchDoorStartDate;
        this.searchDoorEndDate = searchDoorEndDate;
        this.serviceNos = serviceNos;
        this.ordertypes = ordertypes;
        if (m != null && m.containsKey("tag")) {
            tag = (String) m.get("tag");
            orderTitleModel = (OrderTitleModel) m.get("model");
        } else
            tag = "default";
    }

    @Override
    protected void doQueryData() {
        // pageNum is one past the list's page counter. When it comes out as 1, this is a fresh
        // load, so the anchor and hasMore are reset.
        int pageNum = mListPageInfo.getPage() + 1;
        int pageSize = 20;
        if (pageNum == 1) {
            startCondition = "";
            mListPageInfo.setIsHasMore(true);
        }
        doQuery = true;
        queryData(pageNum, pageSize);
    }

    @Override
    protected void refreshData() {
        // Reloads from page 1 with a page size equal to the rows shown, so one request covers them
        // all; e.g. 60 rows give one request of 60, and an empty list uses 20. startCondition is
        // kept unless the counter is at the first page, so the reload keeps the same anchor.
        if (mListPageInfo.getPage() + 1 == 1) {
            startCondition = "";
        }
        doQuery = false;
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }

    /**
     * 显示订单
     */
    public void queryData(final int pageNum, final int pageSize) {
        Log.d("待处理订单列表", "------------------------------");
        // The clear happens before the request, so the list stays empty until the response
        // arrives.
        if (!doQuery && pageNum == 1) {
            if (this.getListPageInfo().getDataList() != null) {
                this.getListPageInfo().getDataList().clear();
            }
        }
        event = new RequestJsonDataEvent<>();

        RequestHandler<List<OrderModel>> requestHandler = new RequestHandler<List<OrderModel>>() {

            @Override
            public void onRequestFinish(List<OrderModel> data) {
                // event.success is set in processOriginData from the parsed result.
                if (event.success) {
                    Log.d("待处理订单列表", "------------------------------ mListPageInfo.getListLength() = "
                            + mListPageInfo.getListLength());
                    if (TextUtils.equals(NextPageExists, "false")) {
                        mListPageInfo.setIsHasMore(false);
                        Log.d("待处理订单列表", "没有更多了");
                    }
                    // The rows go to the base class first. Then a new success event with code 0
                    // and the rows is posted, and the shared event itself is not posted on
                    // success.
                    setRequestResult(data);
                    EventCenter.getInstance().post(
                            new RequestJsonDataEvent<>()
                                    .setSuccessData(0, data));
                    // Runs only after a first page that has rows. The anchor comes from the first
                    // row, e.g. delivery with opTime 1500 gives "1500|date" and sign with aging 2
                    // gives "2". finish and unknown tags never set it.
                    if (mListPageInfo.getPage() + 1 == 1 && data != null && data.size() > 0) {
                        switch (tag) {
                            case "delivery":
                                startCondition = data.get(0).getOpTime() + "|date";
                                break;
                            case "dropIn":
                                startCondition = data.get(0).getArrangedStartTime() + "|date";
                                break;
                            case "sign":
                                startCondition = data.get(0).getAging() + "";
                                break;
                            case "exception":
                                startCondition = data.get(0).getWorkerFoundtime() + "|date";
                                break;
                            case "finish":
                                break;
                            case "allOrder"://所有订单
                                startCondition = data.get(0).getOpTime() + "|date";
                                break;
                            default:
                                break;
                        }

                    }

                } else {
                    // When the server reports failure, the shared event with its message is posted
                    // instead.
                    EventCenter.getInstance().post(event);
                }
            }

            @Override
            public List<OrderModel> processOriginData(JsonData jsonData) {
                // This empty list, not the parsed rows, is what event.data holds; the rows go out
                // through the return value.
                List<OrderModel> listInfos = new ArrayList<>();
                Gson gson = new Gson();
                // TypeToken keeps the generic element type, so Gson builds OrderModel objects
                // rather than maps.
                Type type = new TypeToken<LoadResult<List<OrderModel>>>() {
                }.getType();

                LoadResult<List<OrderModel>> result = gson.fromJson(jsonData.toString(), type);
                if (result != null) {
                    count = result.getCount();
                    event.data = listInfos;
                    NextPageExists = result.getNextPageExists();
                    event.success = result.isSuccess();
                    event.message = result.getMessage();
                    Log.d("待处理订单列表中...", count + "取值之前 ------------------------------ NextPageExists = " + result.getNextPageExists());
                }
                // Falls back to the empty list when parsing yields null; onRequestFinish still
                // checks data for null before reading row 0.
                return result != null ? result.getData() : listInfos;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport failures go only to RequestExceptionHandler; no event is posted and
                // setRequestResult is not called.
                RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                exceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<List<OrderModel>> mSimpleRequest = new SimpleRequest<>(requestHandler);
        RequestData requestData = mSimpleRequest.getRequestData();
        // finish gets no screen filters; every other known tag does.
        switch (tag) {
            case "delivery":
                requestData.setRequestUrl(HttpUrls.ORDER_DELIVERY());
                setScreenRequest(requestData);
                break;
            case "dropIn":
                requestData.setRequestUrl(HttpUrls.ORDER_DROPIN());
                setScreenRequest(requestData);
                break;
            case "sign":
                requestData.setRequestUrl(HttpUrls.ORDER_WAITSIGN());
                setScreenRequest(requestData);
                break;
            case "exception":
                requestData.setRequestUrl(HttpUrls.ORDER_EXCEPTION());
                setScreenRequest(requestData);
                break;
            case "finish":
                requestData.setRequestUrl(HttpUrls.ORDER_FINISH());
                break;
            case "allOrder":
                requestData.setRequestUrl(HttpUrls.ORDER());
                setScreenRequest(requestData);
                break;
            default:
                break;

        }
        // businessType is skipped for finish and when no title model was given.
        if (!"finish".equals(tag) && orderTitleModel != null) {
            requestData.addQueryData("businessType", orderTitleModel.getValue());
        }
        // Paging travels in request headers, not in query data.
        requestData.addHeader("pageNum", pageNum);
        requestData.addHeader("pageSize", pageSize);
        // start-condition 为第一页首项的排序值，用于后续分页
        requestData.addHeader("start-condition", startCondition);
        requestData.addHeader("pageCount", pageCount);
        mSimpleRequest.send();
    }

    /**
     * Adds all six filters as query data, empty strings included; a null requestData is ignored.
     */
    public void setScreenRequest(RequestData requestData) {
        if (requestData != null) {
            requestData.addQueryData("distributeStart",searchAllotStartTime);
            requestData.addQueryData("distributeEnd",searchAllotEndTime);
            requestData.addQueryData("onDoorStart",searchDoorStartDate);
            requestData.addQueryData("onDoorEnd",searchDoorEndDate);
            requestData.addQueryData("serviceNos",serviceNos);
            requestData.addQueryData("ordertypes",ordertypes);
        }
    }


}
