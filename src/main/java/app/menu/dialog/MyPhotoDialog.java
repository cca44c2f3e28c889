/*
 * Bottom sheet with three text rows. The constructor fixes the texts, docks the window to the
 * bottom at full width and wires only the cancel row. The two choice rows do nothing until their
 * listeners are set, as PhotoDialog does.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.menu.R;

/**
 * 底部弹窗选择图片来源：拍照、从相册选择、取消
 */
public class MyPhotoDialog extends Dialog {

    private TextView tvTakePhoto;//拍照
    private TextView tvCellPhoto;//相册
    private TextView tvCancel;//取消

    public MyPhotoDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_photo_dialog);
        // getWindow can return null, so the layout change is guarded.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and wrapped height make the sheet span the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvTakePhoto = (TextView) findViewById(R.id.tv_takePhoto);
        tvCellPhoto = (TextView) findViewById(R.id.tv_cellPhoto);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTakePhoto.setText("拍照");
        tvCellPhoto.setText("从相册选择");
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拍照点击事件
     */
    public void setTakePhotoOnClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener. This class adds no dismiss, so the listener must close
        // the dialog itself.
        tvTakePhoto.setOnClickListener(listener);
    }

    /**
     * 从相册选择点击事件
     */
    public void setCellPhotoOnClickListener(View.OnClickListener listener) {
        // Same rule as the camera row: the listener has to dismiss the dialog itself.
        tvCellPhoto.setOnClickListener(listener);
    }
}
