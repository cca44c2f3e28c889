/*
 * Dismisses the outer dialog of the given web callback when run, so the dismissal can be handed
 * over as a task.
 */
package com.geetest.gt3unbindsdk.Bind;

class DialogDismisser implements Runnable {
    final GT3GtDialogBind.WebCallback owner;

    DialogDismisser(GT3GtDialogBind.WebCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.outer.dismiss();
    }
}
