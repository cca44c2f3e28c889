/*
 * Reason picker for a NewChildrenBean. Tapping ll_select opens a NewSelectDialog over the model,
 * the dialog calls selectContent with the chosen item, and that item's name is shown in tv_couse
 * while the item is kept. commit passes the model and the kept item to the face.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.NewChildrenBean;
import app.menu.dialog.NewSelectDialog;
import app.menu.face.NewCommitExceptionFace;
import app.menu.face.NewSelectFace;
import app.menu.model.NewExceptionItemModel;

public class NewSelect extends LinearLayout implements View.OnClickListener,NewSelectFace {
    private Context context;
    private NewChildrenBean exceptionModel;
    /**
     * Null until the dialog reports a choice; each later pick replaces it.
     */
    private NewExceptionItemModel exceptionItemModel;
    private TextView tv_title,tv_couse;
    private LinearLayout ll_select;
    private NewCommitExceptionFace face;

    public NewSelect(Context context, NewChildrenBean exceptionModel, NewCommitExceptionFace face) {
        super(context);
        this.context = context;
        this.exceptionModel=exceptionModel;
        this.face=face;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.select_reason_view,this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        ll_select=(LinearLayout)findViewById(R.id.ll_select);
        tv_couse=(TextView)findViewById(R.id.tv_couse);
        tv_title.setText(exceptionModel.getSubject());
        ll_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap creates a new dialog, with this view as its callback.
        NewSelectDialog selectDialog=new NewSelectDialog(context,exceptionModel,this);
        selectDialog.show();
    }

    @Override
    public void selectContent(NewExceptionItemModel itemModel) {
        tv_couse.setText(itemModel.getName());
        exceptionItemModel=itemModel;
    }

    /**
     * Always returns true; without a choice the face receives null as the item.
     */
    public boolean commit(){
        boolean isOk=true;
        face.select(exceptionModel,exceptionItemModel);
        return isOk;
    }
}
