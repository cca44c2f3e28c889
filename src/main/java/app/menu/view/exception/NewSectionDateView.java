/*
 * Date field for a NewChildrenBean. Tapping ll_content opens a SelectTimeDialog titled with the
 * subject, the dialog calls selectTime back on this view, and the chosen value is shown in
 * tv_content. commit sends whatever tv_content shows, together with the model, to the face.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.NewChildrenBean;
import app.menu.dialog.SelectTimeDialog;
import app.menu.face.NewCommitExceptionFace;
import app.menu.face.SelectDateDialogFace;

public class NewSectionDateView extends LinearLayout implements View.OnClickListener, SelectDateDialogFace {

    private LinearLayout ll_content;
    private TextView tv_title, tv_content;
    private Context context;
    private NewChildrenBean model;
    private NewCommitExceptionFace face;

    public NewSectionDateView(Context context, NewChildrenBean model, NewCommitExceptionFace face) {
        super(context);
        this.context = context;
        this.model = model;
        this.face = face;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.section_date, this);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title.setText(model.getSubject());
        ll_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog(context, this, model.getSubject());
        selectTimeDialog.show();
    }

    @Override
    public void selectTime(String timeYT, String timeFL) {
        tv_content.setText(timeYT);
    }

    /**
     * Always returns true. The text passed on is what tv_content currently shows, and it stays as
     * inflated until a time is chosen.
     */
    public boolean commit() {
        boolean isOk = true;
        String content = tv_content.getText().toString();
        face.sectionDate(content, model);
        return isOk;
    }
}
