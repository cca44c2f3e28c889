/*
 * Passes a cancel of the dialog on to the registered listener's gt3CancelDialog. When no listener
 * is set, cancelling does nothing more here.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final GT3GeetestUtilsBind bind;

    DialogCancelListener(GT3GeetestUtilsBind bind) {
        this.bind = bind;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.bind.gtListener != null) {
            this.bind.gtListener.gt3CancelDialog();
        }
    }
}
