/*
 * Shows the wallet's income and withdrawal records as a paged list with pull-to-refresh and
 * load-more, and starts a detail query when a row is tapped. A pull or the automatic first refresh
 * calls queryFirstPage on the shared list data, and reaching the list end calls queryNextPage.
 * Results come back as events on EventCenter to the handler field, which ends the refresh, updates
 * the load-more footer and redraws the adapter. A tap on an income or withdrawal row sends its own
 * HTTP request keyed by the row's refDocCode, with the shared progress dialog up until the request
 * finishes or fails. A successful income detail is pushed as IncomeDetailsFragment, and failed
 * detail results are reposted as events so a per-query handler can toast the message.
 */
package app.menu.fragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.activity.WalletActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.IncomeAndExpensesListHolder;
import app.menu.model.CashCarryDetailInfo;
import app.menu.model.IncomeAndExpensesListData;
import app.menu.model.IncomeAndExpensesListInfo;
import app.menu.model.IncomeDetailInfo;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.utils.LogUtils;
import app.menu.utils.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class IncomeAndExpensesListFragment extends TitleBaseFragment {
    /**
     * Host activity, cast in onAttach; used as the context for the dialog, image loader and
     * toasts, and to push the detail fragment.
     */
    private WalletActivity mintsBase;
    /**
     * One dialog shared by both detail queries: shown right before each request is sent and
     * dismissed in either onRequestFinish or onRequestFail.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Holds the paging state for the list; its page info is also handed to the adapter and read by
     * the event handler for the empty and has-more flags.
     */
    private IncomeAndExpensesListData incomeAndExpensesListData;

    private ListView listView;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private PagedListViewDataAdapter<IncomeAndExpensesListInfo> mAdapter;
    private ImageLoader mImageLoader;

    /**
     * Recreated at the start of each income query; processOriginData fills data, success and
     * message, and onRequestFinish then reads success to choose between navigating and posting the
     * event.
     */
    private RequestJsonDataEvent<IncomeDetailInfo> eventQueryIncomeDetails;         //查询收入订单详情
    /**
     * Same role as eventQueryIncomeDetails for the withdrawal query, except that only a failed
     * result is ever posted to EventCenter.
     */
    private RequestJsonDataEvent<CashCarryDetailInfo> eventQueryCashCarryDetails;//查询提现订单详情

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.incomeandexpenses_list, container, false);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a WalletActivity; any other activity makes this cast throw
        // ClassCastException.
        mintsBase = (WalletActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("收支列表");
        init(view);
    }

    private void init(View view) {
        progressDialog = new CustomProgressDialog(mintsBase, "正在加载中", R.anim.frame);
        listView = (ListView) findView(view, R.id.list_incomeAndExpenses);
        refresh = (PtrFrameLayout) findView(view
                , R.id.refresh_incomeAndExpenses);
        loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore_incomeAndExpenses);

        //set image load
        mImageLoader = ImageLoaderFactory.create(mintsBase).attachToCubeFragment(this);

        // The paging data is created before the adapter so its page info can be passed to the
        // adapter two lines below.
        incomeAndExpensesListData = new IncomeAndExpensesListData(0, getContext());
        mAdapter = new PagedListViewDataAdapter<>();
        // Rows are built by IncomeAndExpensesListHolder, using the image loader that was tied to
        // this fragment through attachToCubeFragment above.
        mAdapter.setViewHolderClass(this, IncomeAndExpensesListHolder.class, mImageLoader);
        mAdapter.setListPageInfo(incomeAndExpensesListData.getListPageInfo());

        //set refresh
        refresh.setLoadingMinTime(100);
        // The refresh header stays visible for at least 100 ms. Pulling is allowed only when the
        // list cannot scroll further up, and starting a refresh reloads from the first page.
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                incomeAndExpensesListData.queryFirstPage();
            }
        });

        //set header marginView
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new
                AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , LocalDisplay.dp2px(20.0f)));
        // The 20 dp spacer is header position 0, so getHeaderViewsCount is 1 and each tap position
        // is one more than its adapter index. It is added before setAdapter, which older Android
        // versions require for header views.
        listView.addHeaderView(headerMarginView);

        // The default footer is set up before setAdapter, in the same order as the header.
        loadMore.useDefaultFooter();
        listView.setAdapter(mAdapter);
        // Reaching the end of the list asks the data for the next page; the result arrives through
        // the handler field, just like the first page.
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                incomeAndExpensesListData.queryNextPage();
            }
        });
        // Registers the handler field with EventCenter, bound to this fragment, so list-load
        // events posted there reach it.
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();

        // Starts the first load without a user pull: 150 ms after setup, on the UI thread,
        // autoRefresh shows the header and fires onRefreshBegin, which calls queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);

        //list item click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header area are ignored. With one header, a tap at position 3 reads
                // adapter item 2.
                if (position > listView.getHeaderViewsCount() - 1) {
                    IncomeAndExpensesListInfo info = (IncomeAndExpensesListInfo) mAdapter
                            .getItem(position - listView.getHeaderViewsCount());
                    // An enterType of "1" marks an income row and "2" a withdrawal row; a tap on a
                    // row with any other value does nothing.
                    if (info.getEnterType().equals("1")) {   //收入信息
                        //查询收入订单详情
                        queryIncomeDetails(info.getRefDocCode());
                    } else if (info.getEnterType().equals("2")) {//提现信息
                        //查询提现订单详情
                        queryCashCarryDetails(info.getRefDocCode());
                    }
                }
            }
        });
    }

    /**
     * Receives list-load results. Success and failure both stop the refresh animation and redraw
     * the adapter, but only success updates the footer.
     */
    private SimpleEventHandler handler = new SimpleEventHandler() {
        public void onEvent(RequestJsonDataEvent<List<IncomeAndExpensesListInfo>> event) {
            if (event.success) {
                refresh.refreshComplete();
                // The footer shows its empty state when the page info holds no rows, and keeps
                // load-more active only while hasMore is true.
                loadMore.loadMoreFinish(incomeAndExpensesListData.getListPageInfo()
                        .isEmpty(), incomeAndExpensesListData.getListPageInfo().hasMore());
                mAdapter.notifyDataSetChanged();
            } else {
                refresh.refreshComplete();
                mAdapter.notifyDataSetChanged();
            }
        }

        // A request error ends the refresh and switches the footer to its error state with code 0
        // and the server message.
        public void onEvent(ErrorMessageDataEvent event) {
            refresh.refreshComplete();
            loadMore.loadMoreError(0, event.message);
        }
    };

    /**
     * 查询收入详情接口
     *
     * @param refDocCode
     */
    private void queryIncomeDetails(final String refDocCode) {
        // Local handler for this query's failures: it toasts the event message, or 请求异常 when the
        // message is null or empty. It is bound to this fragment the same way as the list handler.
        SimpleEventHandler handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<IncomeDetailInfo> event) {
                ToastUtils.toast(mintsBase, TextUtils.isEmpty(event.message) ? "请求异常" : event.message);
            }

            public void onEvent(ErrorMessageDataEvent event) {
                ToastUtils.toast(mintsBase, TextUtils.isEmpty(event.message) ? "请求异常" : event.message);
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        Log.d("==DataMODEL=", "开始查询收入详情");
        eventQueryIncomeDetails = new RequestJsonDataEvent<>();
        // processOriginData parses the response and fills the event, and the object it returns is
        // what onRequestFinish receives.
        RequestHandler<IncomeDetailInfo> requestHandler = new RequestHandler<IncomeDetailInfo>() {
            @Override
            public void onRequestFinish(IncomeDetailInfo incomeDetailInfo) {
                progressDialog.dismiss();
                // On success, IncomeDetailsFragment is pushed and gets incomeDetailInfo through
                // its onEnter; on failure, the event is posted so the local handler toasts the
                // server message.
                if (eventQueryIncomeDetails.success) {
                    mintsBase.pushFragmentToBackStack(IncomeDetailsFragment.class, incomeDetailInfo);
                } else {
                    EventCenter.getInstance().post(eventQueryIncomeDetails);
                }
            }

            @Override
            public IncomeDetailInfo processOriginData(JsonData jsonData) {
                LogUtils.d("查询收入详情中", jsonData.toString());
                IncomeDetailInfo incomeDetailInfo = new IncomeDetailInfo();
                // A TypeToken is needed because LoadResult is generic; with a plain class, Gson
                // could not turn data into an IncomeDetailInfo.
                LoadResult<IncomeDetailInfo> result = new Gson().fromJson(jsonData.toString()
                        , new TypeToken<LoadResult<IncomeDetailInfo>>() {
                        }.getType());
                // If Gson yields null, the event stays as created and an empty IncomeDetailInfo is
                // returned. Otherwise success and message are always set, but data stays the empty
                // object unless the result succeeded with non-null data.
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result != null) {
                            if (result.getData() != null) {
                                incomeDetailInfo = result.getData();
                            }
                        }
                    }

                    eventQueryIncomeDetails.data = incomeDetailInfo;
                    eventQueryIncomeDetails.success = result.isSuccess();
                    eventQueryIncomeDetails.message = result.getMessage();
                }
                return incomeDetailInfo;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Network or HTTP failures go to RequestExceptionHandler instead of the event
                // path, and the dialog is dismissed afterwards.
                RequestExceptionHandler handler = new RequestExceptionHandler(mintsBase);
                handler.handlerException(failData);
                progressDialog.dismiss();
            }
        };

        // The dialog is shown before send so it is already up when either callback dismisses it.
        progressDialog.show();
        SimpleRequest<IncomeDetailInfo> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.QUERY_INCOME_DETAILS());
        // The tapped row's refDocCode is the only query parameter.
        requestData.addQueryData("refDocCode", refDocCode);
        request.send();
    }

    /**
     * 查询提现详情接口
     *
     * @param refDocCode
     */
    private void queryCashCarryDetails(final String refDocCode) {
        // Toasts failed withdrawal queries with the server message, falling back to 请求异常 when the
        // message is null or empty.
        SimpleEventHandler handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<CashCarryDetailInfo> event) {
                ToastUtils.toast(mintsBase, TextUtils.isEmpty(event.message) ? "请求异常" : event.message);
            }

            public void onEvent(ErrorMessageDataEvent event) {
                ToastUtils.toast(mintsBase, TextUtils.isEmpty(event.message) ? "请求异常" : event.message);
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        Log.d("==DataMODEL=", "开始查询提现详情");
        eventQueryCashCarryDetails = new RequestJsonDataEvent<>();
        RequestHandler<CashCarryDetailInfo> requestHandler = new RequestHandler<CashCarryDetailInfo>() {
            @Override
            public void onRequestFinish(CashCarryDetailInfo cashCarryDetailInfo) {
                progressDialog.dismiss();
                // Only an unsuccessful result is posted; a successful one ends once the dialog is
                // dismissed.
                if (!eventQueryCashCarryDetails.success) {
                    EventCenter.getInstance().post(eventQueryCashCarryDetails);
                }
            }

            @Override
            public CashCarryDetailInfo processOriginData(JsonData jsonData) {
                LogUtils.d("查询提现详情中", jsonData.toString());
                CashCarryDetailInfo cashCarryDetailInfo = new CashCarryDetailInfo();
                LoadResult<CashCarryDetailInfo> result = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<CashCarryDetailInfo>>() {
                }.getType());
                // Same parsing rules as the income query: a null parse leaves the event as
                // created, otherwise success and message are always set and data falls back to an
                // empty CashCarryDetailInfo.
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result != null) {
                            if (result.getData() != null) {
                                cashCarryDetailInfo = result.getData();
                            }
                        }
                    }

                    eventQueryCashCarryDetails.data = cashCarryDetailInfo;
                    eventQueryCashCarryDetails.success = result.isSuccess();
                    eventQueryCashCarryDetails.message = result.getMessage();
                }
                return cashCarryDetailInfo;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(mintsBase);
                handler.handlerException(failData);
                progressDialog.dismiss();
            }
        };

        progressDialog.show();
        SimpleRequest<CashCarryDetailInfo> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        // Same request shape as the income query, aimed at the withdrawal detail endpoint.
        requestData.setRequestUrl(HttpUrls.QUERY_CASH_CARRY_DETAILS());
        requestData.addQueryData("refDocCode", refDocCode);
        request.send();
    }
}
