/*
 * Lets the user confirm the workers checked in an embedded MyFriendFragment and passes them on to
 * RedeoloyCommitFragment. On the confirm tap, it reads the child fragment's current list, keeps
 * only the entries flagged as checked, and pushes that list onto the host activity's back stack.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.WorkerModel;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择师傅
 */
public class ChooseMasterFragment extends CubeFragment implements View.OnClickListener {
    private TitleBaseActivity activity;
    private TextView tv_ok;
    private MyFriendFragment frientFragment;
    private List<WorkerModel> data;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_master_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TitleBaseActivity, whose back stack opens the next page.
        this.activity = (TitleBaseActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_ok = findView(view,R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // The list fragment is declared in the layout, so it is looked up through the child
        // fragment manager by its id.
        frientFragment = (MyFriendFragment) getChildFragmentManager().findFragmentById(R.id.friendFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Read at tap time, so the latest check states are used; getCommitData relies on
                // this field being set first.
                data = frientFragment.getDataList();
                activity.pushFragmentToBackStack(RedeoloyCommitFragment.class,getCommitData());
                break;
        }
    }

    //传递最终数据
    private List<WorkerModel> getCommitData(){
        // Keeps the list order; if nothing is checked, an empty list is still passed on.
        List<WorkerModel> returnData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            WorkerModel userInfo = data.get(i);
            if (userInfo.isChecked()){
                returnData.add(userInfo);
            }
        }
        return returnData;
    }
}
