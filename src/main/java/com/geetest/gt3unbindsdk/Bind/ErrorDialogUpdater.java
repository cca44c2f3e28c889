/*
 * Swaps the dialog's content for the error layout, fills in the code and message, and then starts
 * the automatic close. It touches views, so it must run on the UI thread. The two-second wait
 * happens on a separate thread through DelayedDismissTask so the UI does not block.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.Gt3GeetestTestMsg;
import com.geetest.sdk.R;

class ErrorDialogUpdater implements Runnable {
    final GT3GtDialogBind dialog;
    final String errorCode;
    final String errorMessage;

    ErrorDialogUpdater(GT3GtDialogBind dialog, String errorCode, String errorMessage) {
        this.dialog = dialog;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        this.dialog.setContentView(R.layout.gt3_overtime_progressdialog);
        // The view fields must be looked up again after setContentView, because they now point at
        // the new layout.
        this.dialog.view3 = this.dialog.findViewById(R.id.gt3_ot_view3);
        this.dialog.relativeLayout3 = (RelativeLayout) this.dialog.findViewById(R.id.gt3_ot_llll);
        this.dialog.textViewerror = (TextView) this.dialog.findViewById(R.id.tv_test_geetest_cord);
        this.dialog.tverror = (TextView) this.dialog.findViewById(R.id.gt3_ot_tv1);
        // Letters are removed for display, so "ab202" shows as "202". The checks below use the raw
        // code.
        this.dialog.textViewerror.setText(this.errorCode.replaceAll("[a-zA-Z]", ""));
        // For these two codes the timeout text from Gt3GeetestTestMsg replaces the message that
        // was passed in.
        if ("202".equals(this.errorCode) || "204".equals(this.errorCode)) {
            this.dialog.tverror.setText(new Gt3GeetestTestMsg().getOvertime());
        } else {
            this.dialog.tverror.setText(this.errorMessage);
        }
        // Hidden as INVISIBLE, so the error code area still takes layout space.
        if (new VisibilityFlag().getEnabled()) {
            this.dialog.relativeLayout3.setVisibility(View.VISIBLE);
            this.dialog.view3.setVisibility(View.VISIBLE);
        } else {
            this.dialog.relativeLayout3.setVisibility(View.INVISIBLE);
            this.dialog.view3.setVisibility(View.INVISIBLE);
        }
        // mContext must be an Activity, or the cast throws. A null context skips the delayed
        // close, so the error view stays up.
        if (((Activity) this.dialog.mContext) != null) {
            new Thread(new DelayedDismissTask(this)).start();
        }
    }
}
