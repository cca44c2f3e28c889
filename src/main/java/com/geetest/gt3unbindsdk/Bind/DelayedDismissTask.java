/*
 * Waits two seconds on its own thread, then posts DismissDialogTask to the dialog's Activity so
 * the dismissal runs on the UI thread.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.app.Activity;

class DelayedDismissTask implements Runnable {
    final ErrorDialogUpdater parentTask;

    DelayedDismissTask(ErrorDialogUpdater errorDialogUpdater) {
        this.parentTask = errorDialogUpdater;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
            ((Activity) this.parentTask.dialog.mContext).runOnUiThread(new DismissDialogTask(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
