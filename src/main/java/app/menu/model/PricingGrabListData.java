/*
 * Feeds a paged list of PricingGrabBean rows. The constructor seeds the page cache with blank
 * rows, and doQueryData and refreshData each pick a page index and size and call queryData.
 * queryData builds a request whose handler parses the JSON reply with Gson. processOriginData runs
 * first and writes the shared event and count fields. onRequestFinish then reads those fields to
 * hand the rows to setRequestResult and post an event on EventCenter.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.PricingGrabBean;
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

public class PricingGrabListData extends PagedListDataModel<PricingGrabBean> {

    private Context context;
    /**
     * Total item count from the last parsed reply. processOriginData writes it and onRequestFinish
     * passes it to setRequestResult.
     */
    private int count;

    /**
     * Replaced on every queryData call. The handler fills it during parsing and posts it unchanged
     * when the reply is not a success.
     */
    private RequestJsonDataEvent<List<PricingGrabBean>> event;

    public PricingGrabListData(Context context) {
        mListPageInfo = new ListPageInfo<PricingGrabBean>(20);

        this.context = context;

        // Twenty blank beans, one per slot of the 20-row page size set just above.
        List<PricingGrabBean> data = new ArrayList<>();
        for(int i = 0;i < 20;i++) {

            PricingGrabBean info = new PricingGrabBean();
            data.add(info);
        }

        // 将第一页的初始数据，放入到缓存中
        mListPageInfo.updateListInfo(data, 5);
    }

    public void updateListInfo(List<PricingGrabBean> datas) {

        mListPageInfo.updateListInfo(datas,5);
    }

    @Override
    protected void doQueryData() {

        // Asks for the page after the last one loaded: with page 2 loaded this requests page 3,
        // with 20 rows.
        int pageNumber = mListPageInfo.getPage() + 1;
        int pageSize = 20;
        queryData(pageNumber, pageSize);
    }

    @Override
    protected void refreshData() {

        // Reloads everything shown in one request from page 1. For example, 60 loaded rows give
        // queryData(1, 60), and an empty list gives a size of 0.
        queryData(1, mListPageInfo.getListLength());
    }

    public  void  queryData(int start,int pageSize){

        Log.d("抢单","********");

        event = new RequestJsonDataEvent<List<PricingGrabBean>>();

        RequestHandler<List<PricingGrabBean>> requestHandler = new RequestHandler<List<PricingGrabBean>>() {
            @Override
            public void onRequestFinish(List<PricingGrabBean> datas) {

                // processOriginData has already set event.success. On success a fresh event tagged
                // 0 carries the rows; otherwise the parsed event with its message is posted.
                if(event.success){
                    setRequestResult(datas, count);
                    EventCenter.getInstance().post(new RequestJsonDataEvent().setSuccessData(0,datas));
                } else{
                    EventCenter.getInstance().post(event);
                }

            }

            @Override
            public List<PricingGrabBean> processOriginData(JsonData jsonData) {



                Log.d("待处理订单列表中...",jsonData.toString());
                List<PricingGrabBean> listInfos = new ArrayList<>();

                LoadResult<PagerModel<List<PricingGrabBean>>> r = new Gson().fromJson(
                        jsonData.toString(), new TypeToken<LoadResult<PagerModel<List<PricingGrabBean>>>>() {
                        }.getType());

                // Rows and count are taken only from a successful reply that has data. Otherwise
                // the empty list stays and count keeps its previous value.
                if(r != null && r.isSuccess()&& r != null && r.getData()!= null && r.getData() != null){
                    count = r.getData().getCount();
                    listInfos = r.getData().getDatas();
                }

                // 在处理数据时，将相应的事件也修改，这里只负责成功与错误的处理
                if(r != null) {
                    event.data = listInfos;
                    event.success = r.isSuccess();
                    event.message = r.getMessage();
                }

                return listInfos;
            }


            @Override
            public void onRequestFail(FailData failData) {

                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);

            }
        };

        SimpleRequest request = new SimpleRequest(requestHandler);
        RequestData requestData = request.getRequestData();

        // The page index and size travel as query parameters named start and pageSize.
        requestData.addQueryData("start", start);
        requestData.addQueryData("pageSize", pageSize);

    }

}
