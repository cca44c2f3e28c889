/*
 * Loads the transfer order lists page by page for one of three screens, chosen by the tag string
 * given at construction. The paged-list base calls doQueryData for the next page or refreshData to
 * reload, and both go through queryData. queryData builds a request, sets its URL from the tag and
 * sends the page number and size as headers. The handler parses the whole response with Gson,
 * hands the rows and count to the base class and posts an event through EventCenter.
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

/**
 * 类功能说明: 可转单、已转单、正在转单的列表数据
 * 类名称: CanCareOfListData
 * 类描述: 包括列表数据与其他元素的数据
 */
public class CanCareOfListData extends PagedListDataModel<CareOfOrderModel>{
    private RequestJsonDataEvent<List<CareOfOrderModel>> event;
    private Context context;
    private String tag;
    private int count;//总共页数
    public CanCareOfListData(Context context, String tag){
        super();
        // Page size 20, matching the size doQueryData requests.
        mListPageInfo = new ListPageInfo<>(20);
        this.context=context;
        this.tag=tag;
    }
    @Override
    protected void doQueryData() {
        // Asks for the page after the one getPage reports: if it reports 2, page 3 is requested
        // with 20 rows.
        queryData(mListPageInfo.getPage()+1, 20);
    }
    @Override
    protected void refreshData() {
        // Reloads from page 1 in one request as large as the list already shown. After three pages
        // (60 rows) it asks for page 1 with size 60; an empty list falls back to 20.
        queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
    }
    public void queryData(int pageNum, int pageSize) {
    	Log.d("转单列表...", "********");
        event=new RequestJsonDataEvent<List<CareOfOrderModel>>();
        RequestHandler<LoadResult<List<CareOfOrderModel>>> requestHandler=new RequestHandler<LoadResult<List<CareOfOrderModel>>>() {

			@Override
			public void onRequestFinish(LoadResult<List<CareOfOrderModel>> datas) {
				if (datas.isSuccess()) {
					List<CareOfOrderModel> listInfos=datas.getData();
					// Passes the page rows together with the response's count to the paged-list
					// base.
					setRequestResult(listInfos,datas.getCount());
					EventCenter.getInstance().post(new RequestJsonDataEvent<List<CareOfOrderModel>>()
                            .setSuccessData(0, datas.getData()));
				}else {
					// On an unsuccessful response, posts the event created at the start of this
					// call, which nothing here fills in.
					EventCenter.getInstance().post(event);
				}		
			}

			@Override
			public LoadResult<List<CareOfOrderModel>> processOriginData(JsonData jsonData) {
				 Log.d("转单列表中...", jsonData.toString());
				 
				 Gson gson = new Gson();
				 LoadResult<List<CareOfOrderModel>> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<List<CareOfOrderModel>>>() {}.getType());
				 return r;
			}

			

			@Override
			public void onRequestFail(FailData failData) {
				RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
			}  	
		};

        SimpleRequest<LoadResult<List<CareOfOrderModel>>> request =new SimpleRequest<LoadResult<List<CareOfOrderModel>>>(requestHandler);
        RequestData requestData=request.getRequestData();
        // A tag matching none of the three names leaves the request URL unset.
        if("CanCareOfFragment".equals(tag)){
            requestData.setRequestUrl(HttpUrls.TURN_LIST());
        }else if ("CareofRecordFragment".equals(tag)){
            requestData.setRequestUrl(HttpUrls.TURN_LIST1());    //转单记录
        }else if ("CareOfAgreeFragment".equals(tag)){
            requestData.setRequestUrl(HttpUrls.TURN_LISTINFOING());    //接单中
        }
        requestData.addHeader("pageNum",pageNum);
        requestData.addHeader("pageSize",pageSize);
        request.send();
    	
    }

}
