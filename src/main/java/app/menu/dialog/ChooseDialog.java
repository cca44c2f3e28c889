/*
 * Bottom-anchored list dialog with a title, a RecyclerView of ChooseDialogBean rows and a cancel
 * label. All views are built in the constructor, so the setters work before show(). Callers supply
 * rows with setItemData and receive the tapped row through ChooseCallBack; a row tap does not
 * close the dialog.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.ChooseDialogAdapter;
import app.menu.event.ChooseDialogBean;
import app.menu.face.OnRecycleViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseDialog extends Dialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tvTitle;
    private TextView tvCancel;
    private ChooseDialogAdapter adapter;
    private List<ChooseDialogBean> dataList = new ArrayList<>();
    private ChooseCallBack callBack;

    public ChooseDialog(@NonNull Context context) {
        super(context);
        // requestWindowFeature runs before setContentView, because window features must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_choose_dialog);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.window_color);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ChooseDialogAdapter(context, dataList);
        adapter.setOnRecycleViewClickListener(listener);
        recyclerView.setAdapter(adapter);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // The title is registered as well, but onClick acts only on the cancel id, so tapping the
        // title does nothing.
        tvTitle.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * 设置底部button显示文字
     */
    public void setButtonText(String cancel) {
        if (tvCancel != null) {
            tvCancel.setText(cancel);
        }
    }

    /**
     * 设置标题
     */
    public void setTitelText(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 给adapter设置填充数据
     */
    public void setItemData(List<ChooseDialogBean> dataList) {
        // The field and the adapter must get the same list, since the click listener looks up the
        // tapped row by position in this field.
        this.dataList = dataList;
        adapter.setDatas(this.dataList);
    }

    /**
     * 设置取消点击事件监听
     */
    public void setTvCancelListener(View.OnClickListener listener) {
        // Replacing the listener drops the default dismiss on cancel, so a caller that sets one
        // must close the dialog itself if that is wanted.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(listener);
        }
    }

    /**
     * recyclerview的点击事件
     */
    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // The position indexes dataList, which matches the adapter's rows only while both hold
            // the list from the latest setItemData.
            ChooseDialogBean bean = dataList.get(postion);
            // With no callback set, a row tap has no effect.
            if (callBack != null) {
                callBack.onChoseCallBack(bean);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setChooseCallBackListener(ChooseCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 回调选择的数据
     */
    public interface ChooseCallBack {
        void onChoseCallBack(ChooseDialogBean bean);
    }

}
