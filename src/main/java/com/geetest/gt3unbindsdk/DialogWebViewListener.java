/*
 * Adapts WebView load events to the dialog. onReady and onLoadFinished do nothing, and onResult
 * may close the dialog before passing the result on.
 */
package com.geetest.gt3unbindsdk;

/**
 * 把 GT3GtDialog 里 WebView 的加载结果转给弹框的监听者。加载失败且页面还没就绪时记下出错并
 * 关闭弹框。
 */
class DialogWebViewListener implements GT3GtWebView.WebViewListener {
    final GT3GtDialog dialog;

    DialogWebViewListener(GT3GtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onResult(String error, Boolean success) {
        // A failure before isshow is set marks the dialog as errored and dismisses it if it is
        // showing. A failure after that only reaches the listener. success must not be null,
        // because it is unboxed here.
        if (!success.booleanValue() && !dialog.isshow) {
            dialog.iserror = true;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // The listener is called in every case, after any dismissal.
        if (dialog.gtListener != null) {
            dialog.gtListener.onResult(error, success);
        }
    }
}
