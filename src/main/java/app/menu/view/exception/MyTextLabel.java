/*
 * Builds a labelled block from one exception model: a subject line, an optional default value, and
 * nested child views below them. Each child model gets its own ExceptionViewManager, which adds
 * the child's view into ll_content while initView runs. On commit, the shared
 * LunchExceptionDetailActivity.viewCount is raised by the child count, the retained manager is
 * committed, and the face is then told through textLabel.
 */
package app.menu.view.exception;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.LunchExceptionDetailActivity;
import app.menu.face.CommitExceptionFace;
import app.menu.face.DrawImageGroupView;
import app.menu.model.ExceptionModel;
import app.menu.utils.ExceptionViewManager;

public class MyTextLabel extends LinearLayout {

    /**
     * Kept for inflation and for building the child managers in initView.
     */
    private Context context;
    private TextView tv_subject, tv_defaultValue, tv_center;
    private String subject, defaultValue;
    private LinearLayout ll_content;
    private ExceptionModel data;
    /**
     * Reassigned on every loop pass in initView, so after construction it holds the manager of the
     * last child; commit calls commit(true) on this field.
     */
    private ExceptionViewManager build;
    private CommitExceptionFace face;
    private DrawImageGroupView drawImageGroupViewFace;

    public MyTextLabel(Context context, ExceptionModel data, CommitExceptionFace face, DrawImageGroupView drawImageGroupViewFace) {
        super(context);
        this.context = context;
        subject = data.getSubject();
        defaultValue = data.getDefaultValue();
        this.data = data;
        this.face = face;
        this.drawImageGroupViewFace = drawImageGroupViewFace;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.text_label, this);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_defaultValue = (TextView) findViewById(R.id.tv_defaultValue);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_center = (TextView) findViewById(R.id.tv_center);

        tv_subject.setText(subject);
        // An empty or null default value hides both the value text and tv_center, so only the
        // subject shows.
        if (TextUtils.isEmpty(defaultValue)) {
            tv_center.setVisibility(GONE);
            tv_defaultValue.setVisibility(GONE);
        } else {
            tv_defaultValue.setText(defaultValue);
            tv_center.setVisibility(VISIBLE);
        }
        if (data.getChildren() != null && data.getChildren().size() != 0) {  //子容器不能为空
            for (int i = 0; i < data.getChildren().size(); i++) {
                build = new ExceptionViewManager.Builder().context(context).parentView(ll_content).commitExceptionFace(face).exceptionModel(data.getChildren().get(i))
                        .drawImageGroupViewFace(drawImageGroupViewFace).build();
                build.addView();
            }
        }
    }

    /**
     * Does nothing when no face was supplied. The counter grows by the full child count, so three
     * children add 3, and then commit(true) runs on the manager held in build.
     */
    public void commit() {
        if (face != null) {
            if (data.getChildren() != null && data.getChildren().size() != 0) {  //子容器不能为空
                LunchExceptionDetailActivity.viewCount = LunchExceptionDetailActivity.viewCount + data.getChildren().size();
                build.commit(true);
            }
            face.textLabel();
        }
    }
}
