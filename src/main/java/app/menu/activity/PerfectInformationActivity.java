/*
 * Hosts one fragment chosen by the loadType extra. A value of 0, or no extra, pushes
 * AttestationFragment with no data. A value of 1 pushes PerfectInfomationFragment with a map
 * holding a marker string and the bitmapS array. Any other value pushes nothing. The activity also
 * reports resume and pause to MobclickAgent.
 */
package app.menu.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.menu.R;
import app.menu.fragment.AttestationFragment;
import app.menu.fragment.PerfectInfomationFragment;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.MintsBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人信息容器
 */

public class PerfectInformationActivity extends MintsBaseActivity {

    /**
     * Three bitmap slots, shared by reference with PerfectInfomationFragment through the data map.
     */
    public Bitmap[] bitmapS = new Bitmap[3];

    private int loadType = 0;//默认是认证fragment

    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any fragment is pushed, because fragments go into its
        // R.id.container view.
        setContentView(R.layout.container);

        loadType = getIntent().getIntExtra("loadType", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        switch (loadType) {
            case 0://认证fragment
                pushFragmentToBackStack(AttestationFragment.class, null);
                break;
            case 1:
                //个人信息fragment
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("fragment", "attestationFragment");
                dataMap.put("bitmaps", bitmapS);
                pushFragmentToBackStack(PerfectInfomationFragment.class, dataMap);
                break;
        }
    }

    @Override
    protected int getFragmentContainerId() {
        super.getFragmentContainerId();
        return R.id.container;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
