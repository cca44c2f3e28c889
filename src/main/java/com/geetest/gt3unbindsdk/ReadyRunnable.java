/*
 * Resolves the dialog when it runs, then either lays it out again or shows it, so repeated gtReady
 * calls re-lay out the dialog instead of showing it twice.
 */
package com.geetest.gt3unbindsdk;

/**
 * 页面就绪（gtReady）：弹框还没显示时在主线程上显示出来，已显示时按当前方向重新排版。
 */
class ReadyRunnable implements Runnable {
    final GT3GtDialog.DialogJsBridge bridge;

    ReadyRunnable(GT3GtDialog.DialogJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        GT3GtDialog dialog = BridgeOwner.of(bridge);
        if (dialog.isShowing()) {
            dialog.changeLayout();
        } else {
            // show() 在 Activity 正在结束时不显示
            dialog.show();
        }
    }
}
