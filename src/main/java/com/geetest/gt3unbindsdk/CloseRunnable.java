/*
 * Dismisses the bridge's owning dialog. The dialog is looked up when the task runs, not when the
 * task is created.
 */
package com.geetest.gt3unbindsdk;

/**
 * 页面点了关闭（gtClose）：在主线程上关闭弹框。监听者的 onClose 由 JS 桥自己调用。
 */
class CloseRunnable implements Runnable {
    final GT3GtDialog.DialogJsBridge bridge;

    CloseRunnable(GT3GtDialog.DialogJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        BridgeOwner.of(bridge).dismiss();
    }
}
