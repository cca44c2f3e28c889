/*
 * Loads transfers in progress page by page and broadcasts each result through EventCenter. The
 * handler's result type is the whole LoadResult, so processOriginData only parses the body, and
 * onRequestFinish reads the success flag, rows and total straight from it; no count field is
 * shared between the callbacks. doQueryData asks for the next page of 20, and queryData sends only
 * pageNum and pageSize headers, with no filter.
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

import java.util.List;

public class careofIngListData extends PagedListDataModel<CareOfOrderModel> {

    /**
     * Created fresh in each queryData and never filled in by this class, so the failure path posts
     * an event holding only its initial values.
     */
    private RequestJsonDataEvent<List<CareOfOrderModel>> event;

    private Context context;

    public careofIngListData(Context context) {
        mListPageInfo = new ListPageInfo<CareOfOrderModel>(20);
        this.context = context;
    }

    @Override
    protected void doQueryData() {
        // Example: with page 2 loaded, the next request uses pageNum 3 and pageSize 20.
        queryData(mListPageInfo.getPage() + 1, 20);
    }

    @Override
    protected void refreshData() {
        // Reloads page one with the current length, falling back to twenty on an empty list like
        // the search models.
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }

    public void queryData(int start, int size) {
        Log.d("转单列表...","********");
        event = new RequestJsonDataEvent<>();
        RequestHandler<LoadResult<List<CareOfOrderModel>>> listRequestHandler =
                new RequestHandler<LoadResult<List<CareOfOrderModel>>>() {
                    @Override
                    public void onRequestFinish(LoadResult<List<CareOfOrderModel>> datas) {
                        // datas is whatever Gson returned; an empty body gives null, which goes to
                        // onRequestFail instead.
                        if(datas.isSuccess()){
                            // The total passed to setRequestResult comes from the same response as
                            // the rows.
                            setRequestResult(datas.getData(), datas.getCount());
                            // The success event carries tag 0 and the parsed rows.
                            EventCenter.getInstance().post(new RequestJsonDataEvent<List<CareOfOrderModel>>().setSuccessData(0, datas.getData()));
                        }else{
                            EventCenter.getInstance().post(event);
                        }
                    }

                    @Override
                    public LoadResult<List<CareOfOrderModel>> processOriginData(JsonData jsonData) {
                        Log.d("转单列表中...",jsonData.toString());
                        LoadResult<List<CareOfOrderModel>> loadData =  new Gson().fromJson(jsonData.toString(),
                                new TypeToken<LoadResult<List<CareOfOrderModel>>>(){}.getType());
                        // Returns the parsed object unchanged; every check happens in
                        // onRequestFinish.
                        return loadData;
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
                        exceptionHandler.handlerException(failData);
                    }
                };

        SimpleRequest<LoadResult<List<CareOfOrderModel>>> requestWork =
                new SimpleRequest<LoadResult<List<CareOfOrderModel>>>(listRequestHandler);

        RequestData requestData = requestWork.getRequestData();
        requestData.setRequestUrl(HttpUrls.TURN_LISTINFOING());
        requestData.addHeader("pageNum", start);
        requestData.addHeader("pageSize", size);
        requestWork.send();
    }
}
