/*
 * Shows the appointment-exception screen: a grid of exception types and a "cancel" header action
 * that closes the screen. initData builds the type list first, because LunchExceptionDetailGV
 * takes that list when it is constructed and is then added into ll_types. The fragment passes
 * itself to the grid as the LunchExceptionDetailFace callback, so the grid reports a tapped type
 * through getCheckedType. The host activity captured in onAttach is what closes the screen.
 */
package app.menu.fragment.exception;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.LunchExceptionDetailFace;
import app.menu.model.ExceptionTypeModel;
import app.menu.view.LunchExceptionDetailGV;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AppointmentExceptionFragment extends TitleBaseFragment implements View.OnClickListener, LunchExceptionDetailFace{

    private MintsBaseActivity activity;

    private LinearLayout ll_types;

    private List<ExceptionTypeModel> typeModels;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appointment_exception, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not a MintsBaseActivity; onClick needs this reference to
        // close the screen.
        this.activity = (MintsBaseActivity)activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle("预约异常");
        TextView rightTextView =  getTitleHeaderBar().getRightTextView();
        rightTextView.setText("取消");
        rightTextView.setOnClickListener(this);

        // Must run before the grid is created, since the grid receives typeModels at construction
        // and would otherwise get null.
        initData();

        LunchExceptionDetailGV typeGrid = new LunchExceptionDetailGV(getContext(), typeModels, this);
        ll_types = findView(view,R.id.ll_types);
        ll_types.addView(typeGrid);
    }

    private void initData(){
        typeModels = new ArrayList<>();
        // One model instance is added three times, so all three grid entries share the same object
        // and the same name; changing one changes all.
        ExceptionTypeModel m1 = new ExceptionTypeModel();
        m1.setName("小妹崽");
        typeModels.add(m1);
        typeModels.add(m1);
        typeModels.add(m1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_text:
                // Popping with null returns no data to the host, which distinguishes a cancel from
                // a result.
                activity.popTopFragment(null);
                break;
        }
    }

    @Override
    public void getCheckedType(ExceptionTypeModel model) {
        //获取的就是被点击的类型

    }
}
