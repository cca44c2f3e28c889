/*
 * Reports a finished dialog to its listener, turning the numeric status into a flag: 1 gives true
 * and any other value gives false.
 */
package com.geetest.gt3unbindsdk.Bind;

class DialogResultNotifier implements Runnable {
    final GT3GtDialogBind.WebCallback owner;
    final int status;
    final String result;

    DialogResultNotifier(GT3GtDialogBind.WebCallback callback, int status, String result) {
        this.owner = callback;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.owner.outer.gtListener != null) {
            if (this.status == 1) {
                // The result string is passed on unchanged in both branches, and nothing happens
                // when no listener is set.
                this.owner.outer.gtListener.onDialogResult(true, this.result);
            } else {
                this.owner.outer.gtListener.onDialogResult(false, this.result);
            }
        }
    }
}
