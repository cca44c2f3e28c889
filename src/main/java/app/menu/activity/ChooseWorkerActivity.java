/*
 * Hosts ChooseWorkerFragment for picking a worker, in one of two modes chosen by the "tag" extra.
 * With tag "CanCareOfFragment" the fragment gets a CanCareOfCommitModel. With any other tag,
 * including none, it gets a BackoutRedeoloyModel and a RedeoloyOrderModel, all passed in one map
 * together with the tag. The same tag decides whether the back button asks for confirmation, and a
 * result carrying the 0x4000 bit closes this screen as well.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.ConfirmDialog;
import app.menu.fragment.ChooseWorkerFragment;
import app.menu.model.BackoutRedeoloyModel;
import app.menu.model.CanCareOfCommitModel;
import app.menu.model.RedeoloyOrderModel;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.TitleBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择师傅
 */
public class ChooseWorkerActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Mode selector, read in onCreate and again in onClick. It is null when the extra is absent,
     * which selects the else branch.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);

        setHeaderTitle("选择师傅");
        TextView rightTextView = getTitleHeaderBar().getRightTextView();
        rightTextView.setText("取消");
        rightTextView.setOnClickListener(this);
        getTitleHeaderBar().getLeftViewContainer().setOnClickListener(this);

        tag = getIntent().getStringExtra("tag");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("tag", tag);
        if ("CanCareOfFragment".equals(tag)) {
            CanCareOfCommitModel mCanCareOfCommitModel = (CanCareOfCommitModel) getIntent()
                    .getSerializableExtra("CanCareOfCommitModel");
            dataMap.put("model", mCanCareOfCommitModel);
        } else {
            BackoutRedeoloyModel model = (BackoutRedeoloyModel) getIntent()
                    .getSerializableExtra("BackoutRedeoloyModel");
            RedeoloyOrderModel pagModel = (RedeoloyOrderModel) getIntent().getSerializableExtra("pagModel");
            dataMap.put("model", model);
            dataMap.put("pagModel", pagModel);
        }
        pushFragmentToBackStack(ChooseWorkerFragment.class, dataMap);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回结果带 0x4000 标记位时，本页也带结果关闭
        if ((resultCode & 0x4000) == 16384) {
            // 49152 is 0xC000, which has the 0x4000 bit set, so a caller applying the same check
            // also closes, passing the result up the chain.
            setResult(49152);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_title_bar_left:
                // Going back from the transfer mode needs confirmation, while in the other mode it
                // closes at once.
                if ("CanCareOfFragment".equals(tag)) {
                    // 提示转单
                    final ConfirmDialog dialog = new ConfirmDialog(ChooseWorkerActivity.this, "是否退出转单", "");
                    dialog.show();
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else
                    finish();
                break;
            // The "取消" text on the right closes the screen without confirmation in both modes.
            case R.id.right_text:
                finish();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, with each onResume call paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
