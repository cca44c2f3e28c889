/*
 * Passes web view events on to the dialog's listener: readiness as recordClick, load finish as
 * onDialogStart and each load result as onDialogLoaded.
 */
package com.geetest.gt3unbindsdk.Bind;

import com.geetest.gt3unbindsdk.GT3GtWebView;

class WebViewCallback implements GT3GtWebView.WebViewListener {
    final GT3GtDialogBind bind;

    WebViewCallback(GT3GtDialogBind dialogBind) {
        this.bind = dialogBind;
    }

    @Override
    public void onReady() {
        if (this.bind.gtListener != null) {
            this.bind.gtListener.recordClick();
        }
    }

    @Override
    public void onLoadFinished() {
        if (this.bind.gtListener != null) {
            this.bind.gtListener.onDialogStart();
        }
    }

    @Override
    public void onResult(String error, Boolean success) {
        // A failed load switches the dialog to its error view and sets iserror only while isshow
        // is false. The listener hears the result either way.
        if (!success.booleanValue() && !this.bind.isshow) {
            this.bind.iserror = true;
            this.bind.setErrDialog("网络不给力", error);
        }
        if (this.bind.gtListener != null) {
            this.bind.gtListener.onDialogLoaded(error, success);
        }
    }
}
