/*
 * Shows a letter-indexed list of workers, lets the user pick one, and then acts on that pick
 * according to which page opened it. onEnter reads a tag and the matching models from the incoming
 * map. initView labels the confirm button and fills the order summary from them, then quryData
 * loads and sorts the workers into MyFriendAdapter. The adapter receives this fragment as its
 * MyFriendFace, and chooseWorker records the worker passed to it. On confirm, the tag selects the
 * action: a transfer after a memo dialog, a revoke request, or returning the worker to the caller
 * as an activity result.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.MyFriendAdapter;
import app.menu.dialog.ChooseWorkerMemoDialog;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.MyFriendFace;
import app.menu.model.BackoutRedeoloyModel;
import app.menu.model.CanCareOfCommitModel;
import app.menu.model.LoadResult;
import app.menu.model.RedeoloyOrderModel;
import app.menu.model.WorkerModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.PinyinComparator;
import app.menu.utils.ToastUtils;
import app.menu.view.NavView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择师傅
 * 师傅列表选择
 */
public class ChooseWorkerFragment extends CubeFragment implements MyFriendFace, View.OnClickListener {
    /**
     * Host activity captured in onAttach; it is used for results, finishing and toasts.
     */
    private TitleBaseActivity activity;
    private MyFriendAdapter adapter;
    private ListView lv_friend;
    private NavView nv;
    /**
     * Order summary shown above the list; onEnter sets it only for the RedeoloyDetailFragment and
     * ReservationFragment tags.
     */
    private RedeoloyOrderModel pagModel;
    private TextView tv_operationTime;
    private TextView tv_totalVolume;
    private TextView tv_totalWeight;
    private LinearLayout ll_waitCommitTitle;
    /**
     * Worker last passed to chooseWorker; onClick refuses to continue while it is null.
     */
    private WorkerModel model;
    private TextView tv_num;
    private TextView tvOk;
    private String tag;//来源页面标签
    private BackoutRedeoloyModel commitModel;//撤销指派model
    private CanCareOfCommitModel canCareOfCommitModel;//转单
    private CustomProgressDialog progressDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_choose_worker, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView, because initView calls quryData, which shows it.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        initView(view);
    }

    private void initView(View view){
        lv_friend = findView(view,R.id.lv);
        nv = findView(view,R.id.nv);
        tv_operationTime = findView(view,R.id.tv_operationTime);
        tv_totalVolume = findView(view,R.id.tv_totalVolume);
        tv_totalWeight = findView(view,R.id.tv_totalWeight);
        ll_waitCommitTitle = findView(view,R.id.ll_waitCommitTitle);
        tv_num = findView(view,R.id.tv_num);
        tvOk = findView(view,R.id.tv_ok);
        tvOk.setOnClickListener(this);
        // The tag must already be set through onEnter, since switching on a null string throws;
        // the default tag matches no case and keeps the layout's button text.
        switch (tag) {
            case "CanCareOfFragment":
                tvOk.setText("确定转单");
                break;
            case "RedeoloyDetailFragment":
                tvOk.setText("确定指派");
                break;
            case "ReservationFragment":
                tvOk.setText("确定派工");
                break;
        }
        // With a summary model, the header shows the order count, total value, volume and weight;
        // without one, the whole header row is hidden.
        if (pagModel != null) {
            tv_num.setText(""+pagModel.getOrderNum());
            tv_operationTime.setText("总货值："+"¥"+pagModel.getTotalMoney());
            tv_totalVolume.setText(FormatUtils.fomatBigDecimal(pagModel.getTotalVolume())+"m³");
            tv_totalWeight.setText(FormatUtils.fomatBigDecimal(pagModel.getTotalWeight())+"kg");
        }else{
            ll_waitCommitTitle.setVisibility(View.GONE);
        }
        // The letter index set up below has effect only after this request's reply creates the
        // adapter, because until then adapter is null and touches are ignored.
        quryData();
        // Touching a letter scrolls to the position the adapter returns for it; -1 means no match
        // and leaves the list where it is.
        nv.setListener(new NavView.onTouchCharacterListener() {
            @Override
            public void touchCharacterListener(String word) {
                if (adapter != null){
                    int position = adapter.getSelectPosition(word);
                    if (position != -1){
                        lv_friend.setSelection(position);
                    }
                }
            }
        });
    }

    @Override
    public void onclickCheck(int position) {

    }

    /**
     * Each call replaces the previous choice, so only one worker is kept.
     */
    @Override
    public void chooseWorker(WorkerModel model) {
        this.model = model;
    }

    /**
     * 查询师傅列表
     */
    private void quryData(){
        progressDialog.show();
        RequestHandler<LoadResult<List<WorkerModel>>> requestHandler = new RequestHandler<LoadResult<List<WorkerModel>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<WorkerModel>> datas) {
                progressDialog.dismiss();
                // Only a successful reply fills the list; otherwise the dialog closes and the list
                // stays as it was.
                if (datas.isSuccess()){
                    // The reply's workers pass through FormatUtils.filledData and are then sorted
                    // with PinyinComparator, and the adapter receives them in that order.
                    List<WorkerModel> models = FormatUtils.filledData(datas.getData());
                    PinyinComparator pinyinComparator = new PinyinComparator();
                    Collections.sort(models, pinyinComparator);
                    adapter = new MyFriendAdapter(models, getContext(),ChooseWorkerFragment.this);
                    lv_friend.setAdapter(adapter);
                }
            }
            @Override
            public LoadResult<List<WorkerModel>> processOriginData(JsonData jsonData) {
                Log.d("获取师傅列表。。。", jsonData.toString());
                // The TypeToken lets Gson rebuild the nested generic type
                // LoadResult<List<WorkerModel>> from the raw JSON text.
                LoadResult<List<WorkerModel>> workerModel = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<WorkerModel>>>() {
                }.getType());
                return workerModel;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<WorkerModel>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.BRANCH());
        request.send();
    }

    /**
     * 撤销指派
     */
    private void backoutRedeoloy(){
        progressDialog.show();
        RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> datas) {
                progressDialog.dismiss();
                // Re-enables the confirm button that onClick disabled, whether the server
                // succeeded or not; onRequestFail does the same.
                tvOk.setEnabled(true);
                if (datas.isSuccess()){
                    ToastUtils.toast(getContext(),"操作成功！");
                    // Result code 4096 is set only on success, and then the host activity closes.
                    getActivity().setResult(4096);
                    getActivity().finish();
                }else{
                    ToastUtils.toast(getContext(),datas.getError_message());
                }
            }
            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("撤销指派。。。", jsonData.toString());
                LoadResult<Boolean> workerModel = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>() {
                }.getType());
                return workerModel;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                tvOk.setEnabled(true);
                RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.REVOKETURNORDER());
        // commitModel already carries the chosen masterId, set in onClick just before this call.
        requestData.addPostData("byteData",commitModel);
        request.send();
    }

    /**
     * 接收来源页面标签传值
     * @param data
     */
    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // Expects a map with a tag entry and, depending on the tag, model and pagModel entries;
        // values of the wrong type make the casts below throw.
        Map<String,Object> dataMap = (Map<String,Object>)data;
        tag = (String) dataMap.get("tag");
        // A missing or empty tag becomes default, so the later switches never receive null, and
        // confirm takes the activity-result branch.
        if (TextUtils.isEmpty(tag)) {
            tag = "default";
        }
        // Each source stores only the models it sends; fields that belong to other tags stay null.
        switch (tag) {
            case "CanCareOfFragment":
                canCareOfCommitModel = (CanCareOfCommitModel) dataMap.get("model");
                break;
            case "RedeoloyDetailFragment":
                pagModel = (RedeoloyOrderModel) dataMap.get("pagModel");
                commitModel = (BackoutRedeoloyModel) dataMap.get("model");
                break;
            case "ReservationFragment":
                pagModel = (RedeoloyOrderModel) dataMap.get("pagModel");
                break;
        }
    }

    /**
     * 转单
     * @param model
     */
    private void commit(CanCareOfCommitModel model){
        progressDialog.show();
        RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public void onRequestFinish(LoadResult<Boolean> datas) {
                progressDialog.dismiss();
                tvOk.setEnabled(true);
                if (datas.isSuccess()){
                    // Result code 16384 is set and the activity is finished before the toast,
                    // which still uses the activity as its context.
                    activity.setResult(16384);
                    activity.finish();
                    ToastUtils.toast(activity,"转单成功");
                }else{
                    ToastUtils.toast(activity,datas.getError_message());
                }
            }
            @Override
            public LoadResult<Boolean> processOriginData(JsonData jsonData) {
                Log.d("出库", jsonData.toString());
                LoadResult<Boolean> workerModel = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Boolean>>() {
                }.getType());
                return workerModel;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                tvOk.setEnabled(true);
                RequestExceptionHandler handler = new RequestExceptionHandler(activity);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.SAVE_TURN());
        // The model built in onClick, not the one received in onEnter, is posted as byteData.
        requestData.addPostData("byteData",model);
        request.send();
    }

    @Override
    public void onClick(View v) {
        // No action runs until a worker is chosen, because this check comes before the id switch.
        if (model == null) {
            ToastUtils.toast(getContext(),"请选择师傅");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                // Disabled against repeat taps; the dialog's dismiss listener and the request
                // callbacks re-enable it, while the activity-result branch finishes without doing
                // so.
                tvOk.setEnabled(false);
                switch (tag) {
                    case "CanCareOfFragment"://转单
                        // The prompt combines the order's addressee info with the chosen worker's
                        // name.
                        ChooseWorkerMemoDialog dialog = new ChooseWorkerMemoDialog(getActivity(),"确定将订单：\n" + canCareOfCommitModel.getAddresseeInfo() + "\n转交给 "+model.getName()+"师傅");
                        dialog.show();
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new model is built, so the received canCareOfCommitModel stays
                                // unchanged: it copies the source and assign ids and adds the
                                // chosen worker's id and the typed memo.
                                CanCareOfCommitModel careOfCommitModel = new CanCareOfCommitModel();
                                careOfCommitModel.setSourceId(canCareOfCommitModel.getSourceId());
                                careOfCommitModel.setAssignIds(canCareOfCommitModel.getAssignIds());
                                careOfCommitModel.setMasterId(model.getId());
                                careOfCommitModel.setMemo(dialog.getInputContent());
                                commit(careOfCommitModel);
                                // Dismissing here also fires the dismiss listener below.
                                dialog.dismiss();
                            }
                        });
                        // Runs on any dismissal, including a cancel, so the button is usable again
                        // whenever the dialog closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tvOk.setEnabled(true);
                            }
                        });
                        break;
                    default:
                        // Default covers RedeoloyDetailFragment, ReservationFragment and the
                        // default tag; only the first of these sends a request.
                        if ("RedeoloyDetailFragment".equals(tag)){
                            //撤销指派
                            commitModel.setMasterId(model.getId());
                            backoutRedeoloy();
                        }else{//预约单派工
                            // The picked worker goes back in the result intent under the key
                            // worker with result code 1, so WorkerModel must fit one of Intent's
                            // putExtra overloads, such as Serializable or Parcelable.
                            Intent intent = new Intent();
                            intent.putExtra("worker",model);
                            activity.setResult(1,intent);
                            activity.finish();
                        }
                        break;
                }
                break;
        }
    }
}
