/*
 * Lists order-helper messages in a RecyclerView with pull-to-refresh. onViewCreated attaches an
 * adapter with an empty list and a refresh handler, then calls loadMessages once; every pull calls
 * it again. loadMessages requests ORDER_HELPER_MESSAGE and parses the JSON with Gson into a
 * LoadResult. It then gives the list to the adapter or toasts the server's error message, and
 * every ending path closes the refresh header.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.menu.R;
import app.menu.adapter.OrderHelperAdapter;
import app.menu.event.OrderHelperBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;
import in.srain.cube.app.CubeFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 首页第二页：订单助手消息（ORDER_HELPER_MESSAGE），由 OrderHelperAdapter 显示，点击标记已读、长按删除
 */
public class MessageFragment extends CubeFragment {

    private PtrFrameLayout refresh;
    private RecyclerView recyclerView;
    private OrderHelperAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh = (PtrFrameLayout) view.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starting with an empty list gives the RecyclerView an adapter before the first response
        // arrives.
        adapter = new OrderHelperAdapter(getActivity(), new ArrayList<OrderHelperBean>());
        recyclerView.setAdapter(adapter);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes recyclerView rather than content, so a pull starts a refresh only when
                // the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMessages();
            }
        });
        // The first load calls loadMessages directly instead of autoRefresh, so no pull header is
        // shown for it.
        loadMessages();
    }

    private void loadMessages() {
        RequestHandler<LoadResult<List<OrderHelperBean>>> requestHandler = new RequestHandler<LoadResult<List<OrderHelperBean>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<OrderHelperBean>> result) {
                // Called before checking the result, so the header closes whether the server
                // reports success or an error.
                refresh.refreshComplete();
                if (result.isSuccess()) {
                    adapter.setDatas(result.getData());
                } else {
                    ToastUtils.toast(getActivity(), result.getError_message());
                }
            }

            @Override
            public LoadResult<List<OrderHelperBean>> processOriginData(JsonData jsonData) {
                // The anonymous TypeToken keeps the full generic type at runtime, so Gson builds
                // OrderHelperBean items instead of untyped maps.
                return new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<List<OrderHelperBean>>>() {
                        }.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                // The failure path also closes the header; otherwise a network error would leave
                // the refresh spinner showing.
                refresh.refreshComplete();
                // Transport failures go to the shared handler here. A server-side failure instead
                // arrives in onRequestFinish with isSuccess false.
                new RequestExceptionHandler(getActivity()).handlerException(failData);
            }
        };
        // A new request and handler are built on every call; nothing is reused between loads.
        SimpleRequest<LoadResult<List<OrderHelperBean>>> request = new SimpleRequest<>(requestHandler);
        request.getRequestData().setRequestUrl(HttpUrls.ORDER_HELPER_MESSAGE());
        request.send();
    }
}
