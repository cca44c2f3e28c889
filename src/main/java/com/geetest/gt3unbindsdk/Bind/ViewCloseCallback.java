/*
 * When the view reports that it closed, dismisses the dialog first and then tells a registered
 * listener that the dialog was hidden.
 */
package com.geetest.gt3unbindsdk.Bind;

class ViewCloseCallback implements GT3View.CloseListener {
    final GT3GtDialogBind bind;

    ViewCloseCallback(GT3GtDialogBind dialogBind) {
        this.bind = dialogBind;
    }

    @Override
    public void onClose() {
        this.bind.dismiss();
        if (this.bind.gtListener != null) {
            this.bind.gtListener.onDialogHidden();
        }
    }
}
