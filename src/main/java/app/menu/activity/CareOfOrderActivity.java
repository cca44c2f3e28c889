/*
 * Hosts the order-transfer screen. A three-tab title fragment swaps the content container between
 * three lists: orders that can be transferred, orders waiting for acceptance, and the transfer
 * record. Each swap clears back to the root first. On creation it shows a loading dialog and asks
 * the server for a count, which it writes into the message bar. Tapping that bar opens
 * CareOfAgreeActivity.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.GrabOrderTitleFace;
import app.menu.fragment.CanCareOfFragment;
import app.menu.fragment.CareofRecordFragment;
import app.menu.fragment.GrabOrderTitleFragment;
import app.menu.fragment.WaitTakeinFragment;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.utils.RequestExceptionHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

public class CareOfOrderActivity extends TitleBaseActivity implements GrabOrderTitleFace,
        View.OnClickListener {

	/**
	 * Declared in the layout and looked up in initView. It is null until then, and the tab
	 * callbacks rely on it.
	 */
	private GrabOrderTitleFragment titleFragment;

	private LinearLayout ll_massege;
	private TextView tv_count;

	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_care_of);
		setHeaderTitle("转单");
		initView();
		// Must be created before query(), because query shows it at once and both request
		// callbacks dismiss it.
		progressDialog = new CustomProgressDialog(this, "加载中...", R.anim.frame);
		query();
		// The transferable-orders fragment is the default content at start.
		pushFragmentToBackStack(CanCareOfFragment.class, null);

	}

	/**
	 * 初始化
	 */
	private void initView() {
		titleFragment = (GrabOrderTitleFragment) getSupportFragmentManager().findFragmentById(
		        R.id.titleFragment);
		titleFragment.changeTitle("转单", "转单记录", "");
		ll_massege = (LinearLayout) findView(R.id.ll_massege);
		tv_count = (TextView) findView(R.id.tv_count);
		ll_massege.setOnClickListener(this);
	}

	@Override
	public void pricingGrab() {
		titleFragment.changeBg(R.id.pricingGrab);
		// Clearing to the root before each push keeps only the selected tab's fragment stacked.
		popToRoot(null);
		// 可转单
		pushFragmentToBackStack(CanCareOfFragment.class, null);

	}

	@Override
	public void biddingGrab() {
		titleFragment.changeBg(R.id.biddingGrab);
		popToRoot(null);
		// 待接单
		pushFragmentToBackStack(WaitTakeinFragment.class, null);

	}

	@Override
	public void collectOrder() {
		titleFragment.changeBg(R.id.collectOrder);
		popToRoot(null);
		// 转单记录
		pushFragmentToBackStack(CareofRecordFragment.class, null);

	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.careOfContainer;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

			case R.id.ll_massege:
				intent = new Intent(this, CareOfAgreeActivity.class);
				startActivity(intent);
				break;
		}
	}

	private void query() {
		progressDialog.show();
		RequestHandler<LoadResult<Integer>> requestHandler = new RequestHandler<LoadResult<Integer>>() {

			@Override
			public void onRequestFinish(LoadResult<Integer> datas) {
				progressDialog.dismiss();
				// A result that is not a success only dismisses the dialog and leaves the count
				// text unchanged. For example, data 3 shows "您有3个订单正在转交".
				if (datas.isSuccess()) {
					tv_count.setText("您有" + String.valueOf(datas.getData()) + "个订单正在转交");
				}
			}

			@Override
			public LoadResult<Integer> processOriginData(JsonData jsonData) {
				Log.d("发起异常...", jsonData.toString());
				LoadResult<Integer> r = new Gson().fromJson(jsonData.toString(),
				        new TypeToken<LoadResult<Integer>>() {
				        }.getType());
				return r;
			}

			@Override
			public void onRequestFail(FailData failData) {

				// On failure the dialog is also dismissed, and RequestExceptionHandler handles the
				// error for this activity.
				progressDialog.dismiss();
				RequestExceptionHandler hander = new RequestExceptionHandler(
				        CareOfOrderActivity.this);
				hander.handlerException(failData);
			}
		};
		SimpleRequest<LoadResult<Integer>> request = new SimpleRequest<LoadResult<Integer>>(
		        requestHandler);
		RequestData requestData = request.getRequestData();
		// Only the URL is set; the request carries no parameters.
		requestData.setRequestUrl(HttpUrls.CAREOF_ORDER_COUNT());
		request.send();
	}
}
