/*
 * Opens one IKEA order's detail: it reads the serializable "model" and the "tag" string from the
 * intent and pushes IKEAOrderInfoFragment, with both in a map, onto the back stack inside the
 * container layout.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.IKEAOrderInfoFragment;
import app.menu.model.IKEAOrderModel;

import in.srain.cube.mints.base.MintsBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class IKEAOrderInfoActivity extends MintsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        IKEAOrderModel model = (IKEAOrderModel) getIntent().getSerializableExtra("model");
        String tag = getIntent().getStringExtra("tag");
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("tag", tag);
        dataMap.put("model", model);
        pushFragmentToBackStack(IKEAOrderInfoFragment.class, dataMap);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
