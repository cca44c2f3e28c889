/*
 * Shows a full-width dialog anchored to the bottom of the screen. It lists the items of an
 * ExceptionModel under the model's subject as its title. Tapping an item passes that item to the
 * SelectFace callback and closes the dialog, while the cancel icon only closes it. The item list
 * is read from the model in the constructor, and the views and adapter are built later in
 * onCreate.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.SelectFace;
import app.menu.model.ExceptionItemModel;
import app.menu.model.ExceptionModel;

import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{
    private TextView tv_title;
    private ImageView iv_cancel;
    private ListView lv_content;
    private Context context;
    private ExceptionModel exceptionModel;
    private List<ExceptionItemModel> items;
    private SelectFace face;
    private BaseAdapter adapter;

    /**
     * The adapter reads the list reference fetched here, so items added to that same list object
     * before the dialog is shown are listed too.
     */
    public SelectDialog(Context context,ExceptionModel exceptionModel,SelectFace face) {
        super(context);
        this.context = context;
        this.exceptionModel = exceptionModel;
        this.face = face;
        this.items = exceptionModel.getItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView below, because Android rejects
        // window feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.window_color);
        // Zero decor padding with MATCH_PARENT width lets the sheet span the whole screen width
        // along the bottom edge.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        this.setContentView(R.layout.select_reason_dialog);
        initView();
    }

    /**
     * Looks up views in the layout inflated by onCreate, so it must run after setContentView; it
     * sets the title, the cancel click and the list adapter with its item listener.
     */
    private void initView() {
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        iv_cancel = (ImageView) this.findViewById(R.id.iv_cancel);
        lv_content = (ListView) this.findViewById(R.id.lv_content);
        tv_title.setText(exceptionModel.getSubject());
        iv_cancel.setOnClickListener(this);
        adapter = getAdapter();
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    private BaseAdapter getAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public ExceptionItemModel getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(convertView == null){
                    convertView = LayoutInflater.from(context).inflate(R.layout.text_view,parent,false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
                textView.setText(items.get(position).getName());
                return convertView;
            }
        };
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView position indexes straight into items through the adapter, so the callback
        // gets the same object held in the model's list; the dialog closes only after the callback
        // returns.
        ExceptionItemModel exceptionItemModel = (ExceptionItemModel) adapter.getItem(position);
        face.selectContent(exceptionItemModel);
        this.dismiss();
    }
}
