/*
 * Shows a pull-to-refresh, paged list of appointment orders whose query model,
 * WaitRedeployListData, is seeded from the host RedeoloyActivity's serviceNo, districtNo and
 * mixSearch fields. Pull-down calls queryFirstPage and load-more calls queryNextPage. Results come
 * back as events to a SimpleEventHandler, which ends the refresh animation, updates the footer,
 * redraws the list and switches to an empty layout when there are no items. Tapping a row, or an
 * AppointOrderModel with button type 3 arriving on the default EventBus, opens OrderInfoActivity
 * for that order, and certain result codes re-query the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import app.menu.R;
import app.menu.activity.OrderInfoActivity;
import app.menu.activity.RedeoloyActivity;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.WaitRedeployListHolder;
import app.menu.model.AppointOrderModel;
import app.menu.model.BillListInfo;
import app.menu.model.OrderModel;
import app.menu.model.WaitRedeployListData;
import app.menu.utils.ClickUtils;
import app.menu.utils.LogUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class AppointmentFragment extends CubeFragment implements AdapterView.OnItemClickListener ,View.OnClickListener{
	private ListView pendingList;
	private PagedListViewDataAdapter<AppointOrderModel> mAdapter;
	private PtrFrameLayout refresh;
	private LoadMoreListViewContainer loadMore;
	/**
	 * Set in onAttach and read by initView for the query fields, so the fragment must be attached
	 * before its view is built.
	 */
	private RedeoloyActivity activity;
	private WaitRedeployListData listData;
	private SimpleEventHandler handler;
	private LinearLayout layEmpty;
	
	@Override
	protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
	
	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		this.activity = (RedeoloyActivity) mActivity;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.order_fragment, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	
	private void initView(View view) {
		layEmpty = (LinearLayout) findView(view, R.id.lay_empty);
		pendingList = (ListView) findView(view, R.id.list);
		refresh = (PtrFrameLayout) findView(view, R.id.refresh);
		loadMore = (LoadMoreListViewContainer) findView(view, R.id.loadMore);
		pendingList.setOnItemClickListener(this);
		//model设置
		listData = new WaitRedeployListData(getContext(), 1, activity,
				activity.serviceNo, activity.districtNo, activity.mixSearch);
		mAdapter = new PagedListViewDataAdapter<>();
		mAdapter.setViewHolderClass(this, WaitRedeployListHolder.class,"AppointmentFragment");
		// The adapter and listData hold the same page-info object, so queries fill it in place and
		// notifyDataSetChanged is enough to show new rows.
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
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LocalDisplay.dp2px(5));
		headerMarginView.setLayoutParams(params);
		// Adds a 5 dp spacer (10 px at density 2) above the first row. It takes list position 0,
		// which is why onItemClick subtracts one.
		pendingList.addHeaderView(headerMarginView);
		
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
				// Only a successful event with flag 1 updates the load-more footer from isEmpty
				// and hasMore. Any other event just stops the refresh animation and redraws.
				if (event.success && event.flag == 1) {
					refresh.refreshComplete();
					loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(),
							listData.getListPageInfo().hasMore());
					mAdapter.notifyDataSetChanged();
				} else {
					refresh.refreshComplete();
					mAdapter.notifyDataSetChanged();
				}
				// Runs after every result event, showing the empty layout in place of the refresh
				// container while the page info holds no items.
				if (listData.getListPageInfo().isEmpty()) {
					layEmpty.setVisibility(View.VISIBLE);
					refresh.setVisibility(View.GONE);
				} else {
					layEmpty.setVisibility(View.GONE);
					refresh.setVisibility(View.VISIBLE);
				}
			}
			
			public void onEvent(ErrorMessageDataEvent event) {
				refresh.refreshComplete();
				// Shows the message in the load-more footer, with 0 as the error code.
				loadMore.loadMoreError(0, event.message);
			}
		};
		EventCenter.bindContainerAndHandler(AppointmentFragment.this, handler).tryToRegisterIfNot();
		
		// 查询第一页
		refresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 150 ms after setup. autoRefresh(true) starts a refresh that calls
				// onRefreshBegin and so queryFirstPage.
				refresh.autoRefresh(true);
			}
		}, 150);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		
			}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one for the header spacer, so tapping list position 1 opens adapter item 0.
		JumpIntent(position-1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The mask keeps only bit 0x1000, so resultCode 4096 or 4099 refreshes here. A resultCode
		// of 0 fails the mask, and then only request 4096 with RESULT_OK refreshes.
		if ((resultCode&0x1000) == 4096){
			listData.refresh();
		}else if (requestCode == 4096 && resultCode == Activity.RESULT_OK)
		{
			listData.refresh();
		}
	}
	/**
	 * Copies id, order number, service mode and the whole item into an OrderModel, then starts
	 * OrderInfoActivity with request 4096 for onActivityResult. A null item launches nothing, and
	 * any exception is printed and swallowed.
	 */
	public void JumpIntent(int position){
		try {
			Intent intent = new Intent(activity, OrderInfoActivity.class);
			intent.putExtra("fragment","AppointmentFragment");
			OrderModel orderModel = new OrderModel();
			AppointOrderModel model = mAdapter.getItem(position);
			if(model != null){
				orderModel.setId(model.getId());
				orderModel.setOrderNo(model.getOrderNo());
				orderModel.setServiceMode(model.getServiceMode());
				orderModel.setAppointOrderModel(model);
				intent.putExtra("OrderModel", orderModel);
				startActivityForResult(intent, 4096);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// The fragment is registered only between onStart and onStop, so
		// onEvent(AppointOrderModel) posts sent while it is stopped are missed.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Drops fast repeat taps. For button type 3 it opens the model's own position, passed without
	 * the header offset.
	 */
	public void onEvent(AppointOrderModel mAppointmentModel) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (mAppointmentModel.getButtonType()) {
			case 3:
				LogUtils.d("TEST", "收到未到件跳转消息");
				JumpIntent(mAppointmentModel.getPosition());
				break;
		}
	}
}
