/*
 * Shows a picker of timeout causes loaded from the server, then hands the chosen cause to
 * whichever time-selection dialog is open, or broadcasts it. onViewCreated wires the header cancel
 * text and the commit button, then calls queryData. queryData fetches the cause list, parses it
 * with Gson and turns each entry into a radio button in rb_cuase. onCheckedChanged copies the
 * checked button's text into the shared cause field, and onClick reads that field on commit before
 * finishing the host activity.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.model.CauseModel;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.List;

/**
 * 超时原因类
 */
public class TimeOverSelectCauseFragment extends TitleBaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    /**
     * Host set by the cast in onAttach, so a host that is not a MintsBaseActivity throws
     * ClassCastException there. onClick finishes it on both commit and cancel.
     */
    private MintsBaseActivity activity;
    private RadioGroup rb_cuase;
    /** 确定按钮 */
    private TextView tv_commit;
    /**
     * Text of the currently checked radio button. It stays null until the user checks one, and
     * onClick's empty check guards against that.
     */
    private String cause;
    private CustomProgressDialog progressDialog;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.time_over_select_cause, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("选择原因");
        getTitleHeaderBar().getRightTextView().setText("取消");
        // Clicks on the header's right text reach onClick, whose right_text case only finishes the
        // activity.
        getTitleHeaderBar().getRightTextView().setOnClickListener(this);
        // Created before queryData runs below, because queryData shows this dialog immediately.
        progressDialog = new CustomProgressDialog(getContext(), "加载中", R.anim.frame);
        rb_cuase = (RadioGroup) findView(view, R.id.rb_cuase);
        tv_commit = (TextView) findView(view, R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        rb_cuase.setOnCheckedChangeListener(this);
        queryData();
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MintsBaseActivity) activity;
    }

    /**
     * Appends one radio button per cause, using each model's text as the label, which
     * onCheckedChanged later reads back as the cause value. The loop stops early if the fragment
     * loses its context partway through, since inflation needs it.
     */
    private void initView(List<CauseModel> data){
        for (int i =0;i<data.size() && getContext()!=null;i++){
            RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.default_radio_button, null);
            rb.setText(data.get(i).getText());
            rb_cuase.addView(rb);
        }
    }
    //查询超时原因
    public void queryData(){
        progressDialog.show();
        // processOriginData turns the raw JSON into the result object, and then onRequestFinish or
        // onRequestFail runs; both dismiss the progress dialog first.
        RequestHandler<LoadResult<List<CauseModel>>> handler = new RequestHandler<LoadResult<List<CauseModel>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<CauseModel>> data) {
                progressDialog.dismiss();
                // Only a successful result with at least one cause builds buttons. A successful
                // but empty list also lands in the toast branch, showing whatever error message
                // the result carries.
                if (data.isSuccess() && data.getData().size()!=0) {
                    initView(data.getData());
                }else {
                    ToastUtils.toast(getContext(),data.getError_message());
                }
            }

            @Override
            public LoadResult<List<CauseModel>> processOriginData(JsonData jsonData) {
                Log.d("查询超时原因中...",jsonData.toString());
                // The anonymous TypeToken keeps the nested generic type
                // LoadResult<List<CauseModel>>, so Gson builds CauseModel objects rather than
                // plain maps.
                LoadResult<List<CauseModel>> timeCauseData = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<CauseModel>>>(){}.getType());
                return timeCauseData;
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<CauseModel>>> request = new SimpleRequest<>(handler);
        RequestData data = request.getRequestData();
        data.setRequestUrl(HttpUrls.CAUSE());
        request.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit://确定
                // Without a selection nothing is sent, and the screen stays open with a prompt.
                if (!TextUtils.isEmpty(cause)){
                    // Each known static dialog is updated only if it exists and is showing, so
                    // several dialogs can receive the same cause.
                    if (OrderInfoFragment.selectDateDialog!= null && OrderInfoFragment.selectDateDialog.isShowing()){
                        OrderInfoFragment.selectDateDialog.refreshCuase(cause);
                    }
                    if (OrderInfoFragment.selectTimeDialog!=null && OrderInfoFragment.selectTimeDialog.isShowing()){
                        OrderInfoFragment.selectTimeDialog.refreshCuase(cause);
                    }

                    if (PendingOrderFragment.selectTimeDialog!=null && PendingOrderFragment.selectTimeDialog.isShowing()){
                        PendingOrderFragment.selectTimeDialog.refreshCuase(cause);
                    }

                    // The broadcast goes out whenever the ReservationFragment dialog is not
                    // showing, even when one of the dialogs above was just updated; receivers read
                    // the text from the cause extra.
                    if (ReservationFragment.selectTimeDialog!=null && ReservationFragment.selectTimeDialog.isShowing()){
                        ReservationFragment.selectTimeDialog.refreshCuase(cause);
                    }else {
                        Intent intent =  new Intent();
                        intent.setAction("com.peldaren.selectCause");
                        intent.putExtra("cause",cause);
                        getContext().sendBroadcast(intent);
                    }
                    activity.finish();
                }else {
                    ToastUtils.toast(getContext(),"请先选择原因");
                }
                break;
            case R.id.right_text:
                activity.finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans every child instead of using checkedId, and the checked one's text becomes cause.
        // If none is checked, for example after clearCheck, cause keeps its previous value.
        for (int i = 0; i< group.getChildCount(); i++){
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.isChecked()){
                cause = rb.getText().toString();
            }
        }
    }
}
