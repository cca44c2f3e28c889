/*
 * Date field for an ExceptionModel. Tapping ll_content opens a SelectTimeDialog titled with the
 * model's subject, the dialog reports back through selectTime, and the chosen value appears in
 * tv_content. commit forwards that text and the model to the CommitExceptionFace.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.SelectTimeDialog;
import app.menu.face.CommitExceptionFace;
import app.menu.face.SelectDateDialogFace;
import app.menu.model.ExceptionModel;

public class SectionDateView extends LinearLayout implements View.OnClickListener, SelectDateDialogFace {

    private LinearLayout ll_content;
    private TextView tv_title, tv_content;
    private Context context;
    private ExceptionModel model;
    private CommitExceptionFace face;

    public SectionDateView(Context context, ExceptionModel model, CommitExceptionFace face) {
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
     * Returns true in every case. The text sent is whatever tv_content shows at that moment, which
     * is the inflated text if no time was picked.
     */
    public boolean commit() {
        boolean isOk = true;
        String content = tv_content.getText().toString();
        face.sectionDate(content, model);
        return isOk;
    }
}
