/*
 * Loads a list of WorkerModel entries from the server and shows it in a ListView, with a side
 * letter bar (NavView) that scrolls the list to a letter's position. onViewCreated builds the
 * progress dialog, then initView finds the views, starts quryData and attaches the letter
 * listener. On success, the handler stores the server list in data and sorts the list returned by
 * FormatUtils.filledData with PinyinComparator. It then builds the adapter from that list, passing
 * this fragment as its MyFriendFace so check toggles come back to onclickCheck.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.menu.R;
import app.menu.adapter.MyFriendAdapter;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.MyFriendFace;
import app.menu.model.LoadResult;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.PinyinComparator;
import app.menu.view.NavView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.Collections;
import java.util.List;

public class MyFriendFragment extends CubeFragment implements MyFriendFace {
	private NavView nv;
	private ListView lv_friend;
	/**
	 * List as the server returned it; stays null until the first successful response, and both
	 * getters return it as is.
	 */
	private List<WorkerModel> data;
	private MyFriendAdapter adapter;
	
	/**
	 * Created in onViewCreated before initView runs, because quryData shows it immediately.
	 */
	private CustomProgressDialog progressDialog;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns null; the layout is inflated in onCreateView instead.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_friend_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
		initView(view);
	}

	private void initView(View view){
		lv_friend = (ListView) findView(view,R.id.lv);
		nv = (NavView) findView(view,R.id.nv);

		// The request starts before the touch listener is attached; the null check on adapter in
		// the listener covers letter touches that arrive before the response.
		quryData();

		// 设置右侧触摸监听
		nv.setListener(new NavView.onTouchCharacterListener() {

			@Override
			public void touchCharacterListener(String character) {
				// adapter is set only after the first successful load, so touching the letter bar
				// before then does nothing.
				if (adapter == null) {
					return;
				}
				// The code treats -1 as no matching row, in which case the list is not moved.
				int position = adapter.getSelectPosition(character);
				if (position != -1) {
					lv_friend.setSelection(position);
				}
			}
		});
	}

	public List<WorkerModel> getData() {
		return data;
	}

	@Override
	public void onclickCheck(int p) {
		// Flips the checked flag of the entry at p in data, then redraws; data must already be
		// loaded, or data.get throws NullPointerException.
		WorkerModel item = data.get(p);
		if (item.isChecked())
			item.setChecked(false);

		else
			item.setChecked(true);

		adapter.notifyDataSetChanged();
	}
	@Override
	public void chooseWorker(WorkerModel bean) {

	}

	private  void quryData() {
		progressDialog.show();
		RequestHandler<LoadResult<List<WorkerModel>>> requestHandler = new RequestHandler<LoadResult<List<WorkerModel>>>() {
			@Override
			public void onRequestFinish(LoadResult<List<WorkerModel>> datas) {
				// Dismissed before anything else, so the dialog closes even when isSuccess is
				// false.
				progressDialog.dismiss();
				// On an unsuccessful result only the dialog closes; the list and adapter keep
				// their previous state and no message is shown.
				if(datas.isSuccess()) {
					data = datas.getData();
					List<WorkerModel> dataList = FormatUtils.filledData(datas.getData());
					PinyinComparator pinyinComparator = new PinyinComparator();
					Collections.sort(dataList, pinyinComparator);
					// A new adapter is built on each successful load, with this fragment as its
					// callback.
					adapter = new MyFriendAdapter(dataList, getContext(),MyFriendFragment.this);
					lv_friend.setAdapter(adapter);
				}
			}
			@Override
			public LoadResult<List<WorkerModel>> processOriginData(JsonData jsonData) {
				Log.d("获取师傅列表。。。", jsonData.toString());
				// The TypeToken carries the full generic type, so Gson builds a List of
				// WorkerModel rather than untyped maps.
				LoadResult<List<WorkerModel>> r = new Gson().fromJson(jsonData.toString(),
						new TypeToken<LoadResult<List<WorkerModel>>>(){}.getType());
				return r;
			}

			@Override
			public void onRequestFail(FailData failData) {
				progressDialog.dismiss();
				// Failure reporting is delegated to RequestExceptionHandler, built on the current
				// context.
				RequestExceptionHandler ject = new RequestExceptionHandler(getContext());
				ject.handlerException(failData);
			}
		};
		SimpleRequest<LoadResult<List<WorkerModel>>> request = new SimpleRequest<>(requestHandler);
		RequestData requestData = request.getRequestData();
		// No query data or headers are added; the request is only the HttpUrls.BRANCH() address.
		requestData.setRequestUrl(HttpUrls.BRANCH());
		request.send();
	}


	public List<WorkerModel> getDataList(){

		return data;
	}
}
