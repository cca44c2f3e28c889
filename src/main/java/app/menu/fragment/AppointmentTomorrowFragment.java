/*
 * Shows a pull-to-refresh, paged list of appointment orders backed by an AppointmentAllListData
 * built with "1" and 2. Pull-down calls queryFirstPage and load-more calls queryNextPage. A
 * SimpleEventHandler then ends the refresh animation, updates the footer and redraws the adapter,
 * which shares the model's page info. Tapping a row opens OrderInfoActivity with an OrderModel
 * holding that order's id, number and service mode.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.R;
import app.menu.activity.OrderInfoActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.face.AppointmentFragmentFace;
import app.menu.holder.AppointmentOrderListHolder;
import app.menu.model.AppointOrderModel;
import app.menu.model.AppointmentAllListData;
import app.menu.model.BillListInfo;
import app.menu.model.OrderModel;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class AppointmentTomorrowFragment extends CubeFragment implements AppointmentFragmentFace, AdapterView.OnItemClickListener {
	private ListView pendingList;
	private PagedListViewDataAdapter<AppointOrderModel> mAdapter;
	private PtrFrameLayout refresh;
	private LoadMoreListViewContainer loadMore;
	private TitleBaseActivity activity;
	private AppointmentAllListData listData;
	private SimpleEventHandler handler;
	
	@Override
	protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.order_fragment, container, false);
	}
	
	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		// The cast throws ClassCastException if the host activity is not a TitleBaseActivity.
		this.activity = (TitleBaseActivity) mActivity;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	
	private void initView(View view) {
		pendingList = (ListView) findView(view, R.id.list);
		refresh = (PtrFrameLayout) findView(view, R.id.refresh);
		loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);
		pendingList.setOnItemClickListener(this);
		// The 2 passed here matches the event flag the handler below checks for.
		listData = new AppointmentAllListData(getContext(), "1", 2);
		mAdapter = new PagedListViewDataAdapter<>();
		mAdapter.setViewHolderClass(this, AppointmentOrderListHolder.class);
		// The adapter reads the same page-info object the queries fill, so notifyDataSetChanged
		// shows newly loaded rows.
		mAdapter.setListPageInfo(listData.getListPageInfo());
		refresh.setLoadingMinTime(100);
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
				// Pull-down is allowed only when the list itself is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, pendingList, header);
			}
			
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				listData.queryFirstPage();
			}
		});
		
		View headerMarginView = new View(getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5));
		headerMarginView.setLayoutParams(params);
		// The 5 dp spacer (10 px at density 2) is not selectable, so taps on it never reach
		// onItemClick. It still occupies list position 0.
		pendingList.addHeaderView(headerMarginView, null, false);
		
		loadMore.useDefaultFooter();
		pendingList.setAdapter(mAdapter);
		loadMore.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				listData.queryNextPage();
			}
		});
		handler = new SimpleEventHandler() {
			public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
				// Only a successful event with flag 2 sets the footer from isEmpty and hasMore.
				// Other events, including flag 1 results, just stop the refresh animation and
				// redraw.
				if (event.success && event.flag == 2) {
					refresh.refreshComplete();
					loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
							listData.getListPageInfo().hasMore());
					mAdapter.notifyDataSetChanged();
				} else {
					refresh.refreshComplete();
					mAdapter.notifyDataSetChanged();
				}
			}
			
			public void onEvent(ErrorMessageDataEvent event) {
				refresh.refreshComplete();
				// Shows the error text in the load-more footer, with 0 as the error code.
				loadMore.loadMoreError(0, event.message);
			}
		};
		EventCenter.bindContainerAndHandler(AppointmentTomorrowFragment.this, handler).tryToRegisterIfNot();
		
		// 查询第一页
		refresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 150 ms after setup. autoRefresh(true) triggers onRefreshBegin and so loads
				// the first page.
				refresh.autoRefresh(true);
			}
		}, 150);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Started with startActivity, so no result comes back to this fragment.
		Intent intent = new Intent(activity, OrderInfoActivity.class);
		intent.putExtra("fragment", "AllAppointmentFragment");
		OrderModel orderModel = new OrderModel();
		// Subtracts one for the header spacer: the first order sits at list position 1 and adapter
		// index 0.
		AppointOrderModel mOrderModel = mAdapter.getItem(position-1);
		orderModel.setId(mOrderModel.getId());
		orderModel.setOrderNo(mOrderModel.getOrderNo());
		orderModel.setServiceMode(mOrderModel.getServiceMode());
		intent.putExtra("OrderModel", orderModel);
		startActivity(intent);
	}
	
	@Override
	public void refresh() {
	
	}
}
