/*
 * Preset HintConfirmDialog whose buttons read cancel and delete. The delete button replaces the
 * default close with a dismiss followed by the callback.
 */
package app.menu.dialog;

import android.content.Context;
import android.view.View;

import app.menu.face.DelFace;

/**
 * 删除确认框：取消只关闭，确定关闭后回调 delFace.del()
 */
public class DelDialog extends HintConfirmDialog {

    public DelDialog(Context context, final DelFace delFace) {
        super(context, "确定要删除吗？");
        setButtonText("取消", "删除");
        setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before del() runs; with a null delFace the button only closes the
                // dialog.
                dismiss();
                if (delFace != null) {
                    delFace.del();
                }
            }
        });
    }
}
