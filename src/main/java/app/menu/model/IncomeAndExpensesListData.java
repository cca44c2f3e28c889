/*
 * Loads the income-and-expenses list one page at a time for one entry type and hands each page to
 * the paging base class. doQueryData asks for the next page and refreshData reloads from the
 * start; both go through queryData, which sends enterType, start and pageSize as query parameters.
 * The handler parses a LoadResult wrapping a PagerModel, stores the reported total in count and
 * fills the shared event. When the request finishes, a success passes the items and count to
 * setRequestResult and posts a new event tagged with entertype; a server-reported failure posts
 * the filled event instead. Network failures go to RequestExceptionHandler.
 */
package app.menu.model;

import android.content.Context;
import android.util.Log;

import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.request.HttpUrls;
import app.menu.utils.RequestExceptionHandler;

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
 * 收支列表
 */
public class IncomeAndExpensesListData extends PagedListDataModel<IncomeAndExpensesListInfo> {
	/** 数据总条数 */
	private int count;
	/**
	 * Sent as the enterType query parameter and attached to every success event this class posts.
	 */
	private int entertype;
	private Context context;
	/**
	 * Replaced on each queryData call; processOriginData writes the outcome into it and
	 * onRequestFinish reads it back.
	 */
	private RequestJsonDataEvent<List<IncomeAndExpensesListInfo>> event;

	public IncomeAndExpensesListData(int entertype, Context context) {
		// Page size is fixed at 20 items per request.
		mListPageInfo = new ListPageInfo<IncomeAndExpensesListInfo>(20);
		this.entertype = entertype;
		this.context=context;
	}

	@Override
	protected void doQueryData() {
		// The base class advances start and numPerPage between page loads.
		queryData(mListPageInfo.getStart(), mListPageInfo.getNumPerPage());
	}

	@Override
	protected void refreshData() {
		// A refresh reloads from the start with as many items as are already shown, and at least one
		// page, so the visible list keeps its length.
		queryData(0, Math.max(mListPageInfo.getListLength(), mListPageInfo.getNumPerPage()));

	}

	// 查询收支列表
	public void queryData(int start, final int size) {
		Log.d("开始获取收支列表", "********");
		event = new RequestJsonDataEvent<List<IncomeAndExpensesListInfo>>();
		RequestHandler<List<IncomeAndExpensesListInfo>> requestHandler = new RequestHandler<List<IncomeAndExpensesListInfo>>() {

			@Override
			public void onRequestFinish(List<IncomeAndExpensesListInfo> datas) {
				// success was copied from the server's result flag in processOriginData.
				if (event.success) {
					// 将数据交给ListPageInfo处理
					setRequestResult(datas, count);
					// A new event is posted so that setSuccessData can tag it with entertype,
					// which lets listeners tell list types apart.
					EventCenter.getInstance().post(new RequestJsonDataEvent<List<IncomeAndExpensesListInfo>>().setSuccessData(entertype, datas));
				} else {
					EventCenter.getInstance().post(event);
				}

			}

			@Override
			public List<IncomeAndExpensesListInfo> processOriginData(JsonData jsonData) {
				Log.d("获取收支列表中", jsonData.toString());

				List<IncomeAndExpensesListInfo> IncomeAndExpensesListInfos = new ArrayList<IncomeAndExpensesListInfo>();
				Gson gson = new Gson();
				// The TypeToken keeps the nested generic types so Gson can build each level. For
				// example, a response with count 45 and 20 entries sets count to 45 and returns
				// those 20.
				LoadResult<PagerModel<List<IncomeAndExpensesListInfo>>> result = gson.fromJson(jsonData.toString(), new TypeToken<LoadResult<PagerModel<List<IncomeAndExpensesListInfo>>>>() {
				}.getType());

				if (result != null && result.isSuccess()) {
					if (result != null && result.getData() != null&&result.getData().getDatas()!=null) {
						count = result.getData().getCount();
						IncomeAndExpensesListInfos = result.getData().getDatas();
					}
				}

				// The event is filled on server failure too, so that its message can be posted.
				// With no data, an empty list is returned.
				if (result != null) {
					event.data = IncomeAndExpensesListInfos;
					event.success = result.isSuccess();
					event.message = result.getMessage();
				}
				return IncomeAndExpensesListInfos;
			}

			@Override
			public void onRequestFail(FailData failData) {
				// This path does not call setRequestResult and does not post an event.
				RequestExceptionHandler exceptionHandler = new RequestExceptionHandler(context);
				exceptionHandler.handlerException(failData);
			}

		};

		SimpleRequest<List<IncomeAndExpensesListInfo>> request = new SimpleRequest<List<IncomeAndExpensesListInfo>>(requestHandler);
		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl(HttpUrls.INCOME_EXPENSES_INFO());
		// For example, a refresh with 35 items shown sends start 0 and pageSize 35.
		requestData.addQueryData("enterType", entertype);
		requestData.addQueryData("start", start);
		requestData.addQueryData("pageSize", size);

		request.send();
	}
}
