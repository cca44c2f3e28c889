/*
 * Hosts RedeoloyDetailFragment in R.id.container and passes it the "pagModel" and "tag" extras of
 * the launching intent, unchanged and under the same keys.
 */
package app.menu.activity;

import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.RedeoloyDetailFragment;
import app.menu.model.RedeoloyOrderModel;

import in.srain.cube.mints.base.MintsBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class RedeoloyDetailActivity extends MintsBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.container);
        // Either extra may be absent; the resulting null is still put into the map and handed to
        // the fragment.
        RedeoloyOrderModel pagModel = (RedeoloyOrderModel) getIntent().getSerializableExtra("pagModel");

        String tag = getIntent().getStringExtra("tag");

        Map<String, Object> dataMap = new HashMap<>();

        dataMap.put("pagModel", pagModel);
        dataMap.put("tag", tag);

        pushFragmentToBackStack(RedeoloyDetailFragment.class,dataMap);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }
}
