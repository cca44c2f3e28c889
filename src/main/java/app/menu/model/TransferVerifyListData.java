/*
 * Loads transfer-review entries page by page for one state filter and decides from a server flag
 * whether more pages exist. doQueryData fetches the next page of 20, refreshData reloads page one,
 * and queryData sends the request to the review endpoint. processOriginData parses the body: it
 * saves the success flag and message in the event field and the next-page flag in NextPageExists.
 * onRequestFinish reads both to set the has-more state, then stores the page and posts the result
 * on EventCenter.
 */
package app.menu.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.TransferVerifyBean;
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

public class TransferVerifyListData extends PagedListDataModel<TransferVerifyBean> {


    private RequestJsonDataEvent<List<TransferVerifyBean>> event;

    private Context context;
    private int count;
    /**
     * Sent as the state query parameter on every request.
     */
    private  String state="";
    private boolean doQuery = true;
    /**
     * Sent as the pageCount header on every request with the text false; nothing in this class
     * changes it.
     */
    private String pageCount = "false";
    /**
     * Copied from each parsed response. Only the exact text false stops further pages; any other
     * value keeps paging on, including null, since TextUtils.equals accepts null.
     */
    private String NextPageExists = "true";
    private boolean isHasMore =  true;

    public TransferVerifyListData(Context context,String state) {
        // Paging starts at 20 rows per page, with more pages assumed.
        mListPageInfo = new ListPageInfo<TransferVerifyBean>(20,isHasMore);
        this.context = context;
        this.state = state;
    }

    /**
     * Sets the filter and reloads from page one.
     */
    public void refreshData(String state){
        this.state = state;
        refreshData();
    }

    /**
     * Changes the filter without loading anything; the new value is used by the next request.
     */
    public void setState(String state){
        this.state = state;
    }

    @Override
    protected void doQueryData() {
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // Example: with 40 rows shown, a refresh asks for pageNum 1 and pageSize 40; an empty list
        // asks for 20.
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }

    public void queryData(int pageIndex, int size) {
        Log.d("转单审核","********");
        event = new RequestJsonDataEvent<>();
        RequestHandler<List<TransferVerifyBean>> listRequestHandler =
                new RequestHandler<List<TransferVerifyBean>>() {
                    @Override
                    public void onRequestFinish(List<TransferVerifyBean> datas) {
                        if (event.success) {
                            // The has-more state is settled from the saved flag before the page is
                            // handed to setRequestResult.
                            if(TextUtils.equals(NextPageExists,"false")){
                                mListPageInfo.setIsHasMore(false);
                                Log.d("待处理订单列表","没有更多了");
                            } else {
                                mListPageInfo.setIsHasMore(true);
                            }
                            setRequestResult(datas);
                            EventCenter.getInstance().post(new RequestJsonDataEvent<List<TransferVerifyBean>>().setSuccessData(0, datas));
                        } else {
                            EventCenter.getInstance().post(event);
                        }
                    }

                    @Override
                    public List<TransferVerifyBean> processOriginData(JsonData jsonData) {
                        Log.d("转单审核...",jsonData.toString());
                        List<TransferVerifyBean> listInfos = new ArrayList<>();
                        LoadResult<List<TransferVerifyBean>> loadData = new Gson().fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<List<TransferVerifyBean>>>(){}.getType());
                        if(loadData != null){
                            // The event keeps an empty list; the parsed rows travel only through
                            // the return value.
                            event.data = listInfos;
                            NextPageExists = loadData.getNextPageExists();
                            event.success= loadData.isSuccess();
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

        SimpleRequest<List<TransferVerifyBean>> requestWork =
                new SimpleRequest<List<TransferVerifyBean>>(listRequestHandler);

        RequestData requestData = requestWork.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_TURN_VERIFY());
        requestData.addHeader("pageNum", pageIndex);
        requestData.addHeader("pageSize", size);
        requestData.addQueryData("state",state);
        requestData.addHeader("pageCount",pageCount);
        requestWork.send();
    }
}
