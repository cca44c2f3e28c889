/*
 * Hosts CheckExceptionFragment in R.id.container and hands it the OrderModel from the "orderModel"
 * intent extra as its data.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.CheckExceptionFragment;
import app.menu.model.OrderModel;

import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * 考勤异常
 */
public class CheckExceptionActivity extends MintsBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);

        Class<CheckExceptionFragment> c = CheckExceptionFragment.class;

        // A missing extra gives null, which the fragment receives unchanged as its data.
        OrderModel data = (OrderModel) getIntent().getSerializableExtra("orderModel");

        pushFragmentToBackStack(c, data);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
