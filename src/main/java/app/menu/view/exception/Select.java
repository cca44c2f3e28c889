/*
 * Reason picker for an ExceptionModel. Tapping ll_select opens a SelectDialog built from the model
 * with this view as its SelectFace, and the item chosen there is shown by name in tv_couse and
 * remembered. commit passes the model and that item to the CommitExceptionFace.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.SelectDialog;
import app.menu.face.CommitExceptionFace;
import app.menu.face.SelectFace;
import app.menu.model.ExceptionItemModel;
import app.menu.model.ExceptionModel;

public class Select extends LinearLayout implements View.OnClickListener, SelectFace {
    private Context context;
    private ExceptionModel exceptionModel;
    /**
     * Holds the most recent choice; it is null until selectContent first runs.
     */
    private ExceptionItemModel exceptionItemModel;
    private TextView tv_title, tv_couse;
    private LinearLayout ll_select;
    private CommitExceptionFace face;

    public Select(Context context, ExceptionModel exceptionModel, CommitExceptionFace face) {
        super(context);
        this.context = context;
        this.exceptionModel = exceptionModel;
        this.face = face;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.select_reason_view, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        tv_couse = (TextView) findViewById(R.id.tv_couse);
        tv_title.setText(exceptionModel.getSubject());
        ll_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new dialog and reuses nothing from an earlier one.
        SelectDialog selectDialog = new SelectDialog(context, exceptionModel, this);
        selectDialog.show();
    }

    @Override
    public void selectContent(ExceptionItemModel itemModel) {
        tv_couse.setText(itemModel.getName());
        exceptionItemModel = itemModel;
    }

    /**
     * Always returns true; if the user never chose, the face gets null as the item.
     */
    public boolean commit() {
        boolean isOk = true;
        face.select(exceptionModel, exceptionItemModel);
        return isOk;
    }
}
