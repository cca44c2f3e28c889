/*
 * Loads exception orders page by page for one of two lists, picked by the type given at
 * construction and filtered by a state string sent as the "state" query value. doQueryData and
 * refreshData both go through queryData, which sends the page number, page size and a pageCount
 * flag as headers. Parsing copies the success flag, message, count and next-page marker into
 * shared fields before onRequestFinish reads them. onRequestFinish then stops paging when needed,
 * hands the rows to the base class and posts an event.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明: 为异常订单提供列表数据与其他元素
 * 类名称: ExceptionOrderListData
 */
public class ExceptionOrderListData extends PagedListDataModel<ExceptionOrderLiseModel>{
	private RequestJsonDataEvent<List<ExceptionOrderLiseModel>> event; 
	private Context context; 
	private String exceptionTag = "1";
	private int exceptionType = 0;	//0-我接的,1-他接的
	private int count;//总共页数
	/**
	 * pageCount is always sent as "false". NextPageExists starts as "true" and is overwritten by
	 * each parsed response, so it keeps the last value between requests.
	 */
	private String pageCount= "false", NextPageExists="true";
    private boolean isHasMore = true;
	public ExceptionOrderListData(Context context, String tagExcption, int type){
		super();
		// Page size 20, with more pages assumed until a response says otherwise.
		mListPageInfo = new ListPageInfo<>(20,isHasMore);
		this.context = context;
		this.exceptionTag = tagExcption;
		this.exceptionType = type;
	}
	@Override
	protected void doQueryData() {
		queryData(mListPageInfo.getPage()+1, 20);
	}
	@Override
	protected void refreshData() {
		// Reloads from page 1 sized to the rows already shown: 40 loaded rows give page 1 with
		// size 40, and none gives size 20.
		queryData(1, (mListPageInfo.getListLength() == 0 ? 20 : mListPageInfo.getListLength()));
	}
	public void queryData(int pageNum, int pageSize) {
    	Log.d("异常--列表", "********");
        event=new RequestJsonDataEvent<>();
        RequestHandler<List<ExceptionOrderLiseModel>> requestHandler=new RequestHandler<List<ExceptionOrderLiseModel>>() {
			@Override
			public void onRequestFinish(List<ExceptionOrderLiseModel> datas) {
				// success is set while parsing; if parsing returned null the request goes to
				// onRequestFail instead.
				if (event.success) {
					// Only the exact string "false" stops paging; a null or any other value leaves
					// hasMore as it was.
					if(TextUtils.equals(NextPageExists,"false")){
                        mListPageInfo.setIsHasMore(false);
                        Log.d("待处理订单列表","没有更多了");
                    }
					setRequestResult(datas);
					// Passes exceptionType as the first argument where the other list models pass
					// 0, so the two lists post different values.
					EventCenter.getInstance().post(new RequestJsonDataEvent<List<ExceptionOrderLiseModel>>()
                            .setSuccessData(exceptionType, datas));
				}else {
					EventCenter.getInstance().post(event);
				}
			}

			@Override
			public List<ExceptionOrderLiseModel> processOriginData(JsonData jsonData) {
				 Log.d("异常--列表...", jsonData.toString());
				 List<ExceptionOrderLiseModel> listInfos=new ArrayList<>();
	     		 //解析json
		         Gson gson = new Gson();
		         LoadResult<List<ExceptionOrderLiseModel>> r = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<List<ExceptionOrderLiseModel>>>() {}.getType());
		         if (r!=null) {
		        	 // The event gets a new empty list as its data, not the parsed rows; the rows
		        	 // come back only as this method's return value.
		        	 event.data=listInfos;
		        	 NextPageExists = r.getNextPageExists();
		        	 event.success=r.isSuccess();
		        	 event.message=r.getMessage();
		        	 count = r.getCount();
		         }
		         // A null parse result sends the request to onRequestFail.
		         return r != null ? r.getData() : null;
			}
			@Override
			public void onRequestFail(FailData failData) {
				RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
			}  
		};
        SimpleRequest<List<ExceptionOrderLiseModel>> request=new SimpleRequest<List<ExceptionOrderLiseModel>>(requestHandler);
        RequestData requestData=request.getRequestData();
        // Type 0 uses the first URL; any other value, not just 1, uses the second.
        if(exceptionType==0){
        	requestData.setRequestUrl(HttpUrls.EXCEPTION_MINE());
        }
        else{
        	requestData.setRequestUrl(HttpUrls.EXCEPTION_PENDING());
        }
        requestData.addHeader("pageNum",pageNum);
        requestData.addHeader("pageSize",pageSize);
        requestData.addQueryData("state", exceptionTag);
        requestData.addHeader("pageCount",pageCount);
        request.send();
	}
}
