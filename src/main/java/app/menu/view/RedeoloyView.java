/*
 * Shows either a prompt or the details of an assigned worker, switching between the two through
 * refresh. Both clickable views pass this view itself to the face callback, so a caller with
 * several instances can tell them apart. The caller can then read the current worker back through
 * getWorkerModel.
 */
package app.menu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.RedeoloyViewFace;
import app.menu.model.WorkerModel;

public class RedeoloyView extends LinearLayout implements View.OnClickListener {


    private LinearLayout ll_workerInfo;
    private TextView tv_redeoloy, tv_workerName, tv_workerPhone, tv_change;
    private RedeoloyViewFace face;
    /**
     * This holds the last model passed to refresh, and stays null until refresh is called with a
     * worker.
     */
    private WorkerModel workerModel;

    public RedeoloyView(Context context, RedeoloyViewFace face) {
        super(context);
        this.face = face;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.redeoloy_view, this);
        tv_redeoloy = (TextView) findViewById(R.id.tv_redeoloy);
        ll_workerInfo = (LinearLayout) findViewById(R.id.ll_workerInfo);
        tv_workerName = (TextView) findViewById(R.id.tv_workerName);
        tv_workerPhone = (TextView) findViewById(R.id.tv_workerPhone);
        tv_change = (TextView) findViewById(R.id.tv_change);
        // The prompt and the change link share one handler. The callback does not learn which of
        // the two was tapped.
        tv_redeoloy.setOnClickListener(this);
        tv_change.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        face.redeoloyViewOnclick(this);
    }

    /**
     * A null model shows the prompt and hides the info block. A non-null model does the reverse,
     * so only one of the two is ever visible.
     */
    public void refresh(WorkerModel workerModel) {
        this.workerModel = workerModel;
        if (workerModel != null ) {
            tv_redeoloy.setVisibility(GONE);
            ll_workerInfo.setVisibility(VISIBLE);
            // A position is appended in parentheses only when it is non-empty. For example, a name
            // "Name" with position "Lead" shows "Name(Lead)", and an empty position shows just
            // "Name".
            String positionText = TextUtils.isEmpty(workerModel.getPosition()) ? "" : "("+workerModel.getPosition()+")";
            tv_workerName.setText(workerModel.getName()+positionText);
            tv_workerPhone.setText(workerModel.getPhone());
        } else {
            tv_redeoloy.setVisibility(VISIBLE);
            ll_workerInfo.setVisibility(GONE);
        }
    }

    public WorkerModel getWorkerModel(){
        return workerModel;
    }

}
