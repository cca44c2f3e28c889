/*
 * Runs on the UI thread once the delay is over. It dismisses the error dialog and, only for error
 * code "21", tells the dialog listener the dialog timed out.
 */
package com.geetest.gt3unbindsdk.Bind;

class DismissDialogTask implements Runnable {
    final DelayedDismissTask delayTask;

    DismissDialogTask(DelayedDismissTask delayedDismissTask) {
        this.delayTask = delayedDismissTask;
    }

    @Override
    public void run() {
        this.delayTask.parentTask.dialog.dismiss();
        // This compares the raw code, letters included, so "e21" would not match.
        if ("21".equals(this.delayTask.parentTask.errorCode)) {
            // gtListener may not be registered.
            if (this.delayTask.parentTask.dialog.gtListener != null) {
                this.delayTask.parentTask.dialog.gtListener.onDialogTimeout();
            }
        }
    }
}
