/*
 * Shows a full-width dialog pinned to the bottom of the screen with a four-column grid of service
 * types, and reports the outcome to a ServiceTypeDialogFace together with the position given at
 * construction. onCreate sets up the window, binds the views through initView, builds the data
 * list and hands that same list to ServiceTypeDialogAdapter. onClick later reads isChecked from
 * those list objects, so a selection counts only if it is recorded on them.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.ServiceTypeDialogAdapter;
import app.menu.face.ServiceTypeDialogFace;
import app.menu.model.ServiceType;
import app.menu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeDialog extends Dialog implements View.OnClickListener {

    private RecyclerView typeDialogRecyclerView;
    private TextView tv_cancelChooseType;
    private TextView tv_save;
    private ImageView iv_cancel;
    private ServiceTypeDialogFace face;
    /**
     * Not interpreted here; it is passed back unchanged to cancelChoose and saveChoose so the
     * caller can match the reply to its request.
     */
    private int position;
    /**
     * Null until onCreate runs, and the save branch of onClick reads it.
     */
    private List<ServiceType> data;
    private Context context;

    public ServiceTypeDialog(Context context, ServiceTypeDialogFace face,int position) {
        super(context);
        this.context = context;
        this.face = face;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.window_color);
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the dialog span
        // the screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.service_dialog);
        // Must follow setContentView, since findViewById searches the layout just set.
        initView();
        // Four columns scrolling vertically, so the eight entries built below fill two rows.
        typeDialogRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
        data = new ArrayList<>();
        // Each of the eight entries gets the same fixed name and nothing else.
        for (int i = 0; i < 8; i++) {
            ServiceType type = new ServiceType();
            type.setName("李小明");
            data.add(type);
        }
        typeDialogRecyclerView.setAdapter(new ServiceTypeDialogAdapter(data));
    }

    private void initView() {
        typeDialogRecyclerView = (RecyclerView) findViewById(R.id.typeDialogRecyclerView);
        tv_cancelChooseType = (TextView) findViewById(R.id.tv_cancelChooseType);
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancelChooseType.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The icon only closes, while tv_cancelChooseType first tells the caller through
            // cancelChoose.
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_cancelChooseType:
                face.cancelChoose(position);
                dismiss();
                break;
            case R.id.tv_save:
                // Keeps the checked entries in list order. With none checked the dialog stays open
                // and shows a toast; otherwise the list goes to saveChoose and the dialog closes.
                List<ServiceType> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).isChecked()) {
                        list.add(data.get(i));
                    }
                }
                if(list.isEmpty()){
                    ToastUtils.toast(view.getContext(),"请先选择服务类型！");
                }else{
                    face.saveChoose(list,position);
                    dismiss();
                }
                break;
        }
    }
}
