/*
 * Paged bill list model on the cube PagedListDataModel, addressed by offset (start) rather than by
 * page number. Before any reply arrives, the constructor seeds the page info with 15 blank
 * BillListInfo rows and a total of 15. queryData creates a fresh event and a handler.
 * processOriginData parses a LoadResult that wraps a PagerModel and keeps its rows and count only
 * when the reply succeeds with data. onRequestFinish then either passes the rows to
 * setRequestResult and posts a success event tagged 0, or posts the filled event.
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

public class BillListData extends PagedListDataModel<BillListInfo> {
    /**
     * Written by processOriginData and read by onRequestFinish of the same request; replaced on
     * every queryData call.
     */
    private RequestJsonDataEvent< List<BillListInfo>> event;
    private Context context;
    /**
     * Total taken from the PagerModel of the last successful reply; it keeps its previous value
     * when a reply fails.
     */
    private int count;

    public BillListData(Context context) {
        mListPageInfo = new ListPageInfo<BillListInfo>(20);
        this.context = context;
        // 预先填入15条空数据
        List<BillListInfo> data = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            BillListInfo info=new BillListInfo();
            data.add(info);
        }
        // The placeholder total equals the number of blank rows, 15.
        mListPageInfo.updateListInfo(data, 15);
    }

    @Override
    protected void doQueryData() {
        // Offset-based: asks for getNumPerPage() rows starting at mListPageInfo.getStart().
        queryData(mListPageInfo.getStart(), mListPageInfo.getNumPerPage());
    }

    @Override
    protected void refreshData() {
        // Starts again at offset 0 with the current list length, so one request covers every
        // loaded row.
        queryData(0, mListPageInfo.getListLength());
    }

    public void queryData(final int start, final int size) {
        Log.d("获取账单列表", "********");
        event = new RequestJsonDataEvent<>();
        RequestHandler<List<BillListInfo>> requestHandler = new RequestHandler<List<BillListInfo>>() {
            @Override
            public void onRequestFinish(List<BillListInfo> datas) {
                if (event.success) {
                    setRequestResult(datas, count);
                    EventCenter.getInstance().post(new RequestJsonDataEvent<List<BillListInfo>>().setSuccessData(0, datas));
                } else {
                    EventCenter.getInstance().post(event);
                }
            }

            @Override
            public List<BillListInfo> processOriginData(JsonData jsonData) {
                Log.d("获取账单列表中...", jsonData.toString());
                // Starts empty, so a failed reply still returns, and stores in the event, an empty
                // list rather than null.
                List<BillListInfo> listInfos = new ArrayList<>();
                LoadResult<PagerModel<List<BillListInfo>>> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<PagerModel<List<BillListInfo>>>>() {
                        }.getType());
                if (r != null && r.isSuccess()) {
                    if (r != null && r.getData() != null && r.getData() != null) {
                        count = r.getData().getCount();
                        listInfos = r.getData().getDatas();
                    }
                }
                if (r != null) {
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
        SimpleRequest<List<BillListInfo>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // The paging values go in as the start and pageSize query values.
        requestData.addQueryData("start", start);
        requestData.addQueryData("pageSize", size);
    }

}
