/*
 * Sets iserror before calling dismiss, so the flag is already true when the dismissal happens. The
 * dialog is resolved through BridgeOwner when the task runs.
 */
package com.geetest.gt3unbindsdk;

/**
 * 页面报告出错（gt3Error）：记下出错，在主线程上关闭弹框。错误码由 JS 桥交给监听者。
 */
class ErrorRunnable implements Runnable {
    final GT3GtDialog.DialogJsBridge bridge;

    ErrorRunnable(GT3GtDialog.DialogJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        GT3GtDialog dialog = BridgeOwner.of(bridge);
        dialog.iserror = true;
        dialog.dismiss();
    }
}
