/*
 * Turns a back key press on the dialog into a cancel: the listener, if set, gets gt3CancelDialog,
 * and then gt3Diss runs on the utils object.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final GT3GeetestUtilsBind bind;

    DialogKeyListener(GT3GeetestUtilsBind bind) {
        this.bind = bind;
    }

    // Key code 4 is the back key.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the first event of a press counts. Repeats and other keys return false, so the
        // dialog handles them as usual.
        if (keyCode != 4 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        if (this.bind.gtListener != null) {
            this.bind.gtListener.gt3CancelDialog();
        }
        this.bind.gt3Diss();
        return true;
    }
}
