/*
 * Loads a paged list of IKEA order models from the order-search URL, filtered by the condition
 * held in orderNo. doQueryData asks for the next page and refreshData reloads from page 1;
 * refreshData(String) first swaps in a new condition. Each queryData builds a new handler and
 * request: processOriginData parses the JSON and fills the shared event and count, and
 * onRequestFinish then reads them to either pass the page to setRequestResult or post the failure.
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

import java.util.ArrayList;
import java.util.List;

public class IKEASearchOrderListData extends PagedListDataModel<IKEAOrderModel> {
	private int count;
	/**
	 * Recreated on every queryData call; it is shared through this field so onRequestFinish can
	 * see the status that processOriginData wrote.
	 */
	private RequestJsonDataEvent<List<IKEAOrderModel>> event;
	private String orderNo;
	private Context context;
	public IKEASearchOrderListData(Context context, String orderNo) {
		super();
		mListPageInfo = new ListPageInfo<IKEAOrderModel>(20);
		this.context = context;
		this.orderNo = orderNo;
	}

	public void refreshData(String orderNo) {
		this.orderNo = orderNo;
		refreshData();
	}

	@Override
	protected void doQueryData() {
		queryData(mListPageInfo.getPage() + 1, 20);
	}

	@Override
	protected void refreshData() {
		// Reloads from page 1 with a size that covers every item already shown, so the list keeps
		// its length; e.g. 60 loaded items give queryData(1, 60), and an empty list falls back to
		// 20.
		queryData(1, (mListPageInfo.getListLength() == 0 ? 20
				: mListPageInfo.getListLength()));
	}

	public void queryData(int start, int size) {
		Log.d("订单搜索", "********");
		event = new RequestJsonDataEvent<List<IKEAOrderModel>>();
		RequestHandler<List<IKEAOrderModel>> requestHandler = new RequestHandler<List<IKEAOrderModel>>() {
			@Override
			public void onRequestFinish(List<IKEAOrderModel> data) {
				if (event.success) {
					setRequestResult(data, count);
					EventCenter.getInstance().post(
							new RequestJsonDataEvent<List<IKEAOrderModel>>()
									.setSuccessData(0, data));
				} else
					EventCenter.getInstance().post(event);
			}

			@Override
			public List<IKEAOrderModel> processOriginData(JsonData jsonData) {
				Log.d("订单搜索中...", jsonData.toString());
				List<IKEAOrderModel> listInfos = new ArrayList<IKEAOrderModel>();
				LoadResult<List<IKEAOrderModel>> r =  new Gson().fromJson(jsonData
						.toString(),new TypeToken<LoadResult<List<IKEAOrderModel>>> () {}.getType());
				// A response that parses to null returns an empty list and leaves the event
				// untouched.
				if (r == null) {
					return listInfos;
				}
				// The event holds the empty list, while the parsed page is the return value that
				// reaches onRequestFinish as data.
				event.data = listInfos;
				event.success = r.isSuccess();
				event.message = r.getMessage();
				count = r.getCount();
				return r.getData();
			}

			@Override
			public void onRequestFail(FailData failData) {
				// A failed request only goes to the exception handler; nothing is posted to
				// EventCenter.
				RequestExceptionHandler handler = new RequestExceptionHandler(context);
				handler.handlerException(failData);
			}
		};
		SimpleRequest<List<IKEAOrderModel>> request = new SimpleRequest<List<IKEAOrderModel>>(
				requestHandler);
		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl(HttpUrls.IKEA_ORDER_SEARCH());
		// Page number and size go in headers, and the search condition goes in query data.
		requestData.addHeader("pageNum", start);
		requestData.addHeader("pageSize", size);
		requestData.addQueryData("condition", orderNo);
		request.send();
	}

}
