/*
 * Bottom list dialog built from one NewChildrenBean. The constructor keeps the bean, the callback
 * and a non-null item list. onCreate sizes the window, shows the subject as the title and binds
 * the items through an inline adapter. Tapping a row passes that NewExceptionItemModel to
 * NewSelectFace.selectContent and closes the dialog; the cancel icon only closes it, without any
 * callback.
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
import app.menu.bean.NewChildrenBean;
import app.menu.face.NewSelectFace;
import app.menu.model.NewExceptionItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版异常表单的底部选择框：列出一个 NewChildrenBean 的选项，点一行把该项交给 NewSelectFace 并关闭。
 * 与 SelectDialog 相同的布局（select_reason_dialog / text_view）。
 */
public class NewSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept so the adapter can inflate its rows.
     */
    private Context context;
    private NewChildrenBean exceptionModel;
    private List<NewExceptionItemModel> items;
    private NewSelectFace face;

    public NewSelectDialog(Context context, NewChildrenBean exceptionModel, NewSelectFace face) {
        super(context);
        this.context = context;
        this.exceptionModel = exceptionModel;
        this.face = face;
        // getItems is called on the bean here, so the bean must not be null. A null item list
        // becomes an empty one, so the adapter's count and lookups never meet null; a non-null
        // list is kept by reference.
        this.items = exceptionModel.getItems() != null ? exceptionModel.getItems() : new ArrayList<NewExceptionItemModel>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the window accepts feature requests only before
        // its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // A window background with zero decor padding removes the default inset, so the list can
        // reach the screen edges.
        window.setBackgroundDrawableResource(R.color.window_color);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 占满宽度、贴底显示
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to lp take effect only once they are written back through setAttributes.
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.select_reason_dialog);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        ListView lv_content = (ListView) findViewById(R.id.lv_content);
        // A null subject leaves the title empty.
        tv_title.setText(exceptionModel.getSubject());
        iv_cancel.setOnClickListener(this);
        lv_content.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public NewExceptionItemModel getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are recycled: each convertView is inflated once, and after that only
                    // its text is reset.
                    convertView = LayoutInflater.from(context).inflate(R.layout.text_view, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
                // Shows getName of the item; a null name gives an empty row.
                textView.setText(items.get(position).getName());
                return convertView;
            }
        });
        lv_content.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel icon uses this listener, so every click that reaches here just closes
        // the dialog.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表可能带有表头，按适配器的位置取选项
        Object item = parent.getItemAtPosition(position);
        // Any other result skips the callback, but the dialog still closes.
        if (item instanceof NewExceptionItemModel) {
            face.selectContent((NewExceptionItemModel) item);
        }
        dismiss();
    }
}
