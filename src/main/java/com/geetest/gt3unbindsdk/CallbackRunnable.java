/*
 * Carries one gtCallBack result to the thread that runs it. The owning dialog is looked up through
 * BridgeOwner only when the task runs.
 */
package com.geetest.gt3unbindsdk;

/**
 * 在主线程上处理页面的 gtCallBack：状态 1 表示通过，把结果交给监听者（onStatus 后 onSuccess）；
 * 其它状态把结果以失败交给监听者，并抖动弹框提示重试。
 */
class CallbackRunnable implements Runnable {
    final GT3GtDialog.DialogJsBridge bridge;
    final int status;
    final String result;

    CallbackRunnable(GT3GtDialog.DialogJsBridge bridge, int status, String result) {
        this.bridge = bridge;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        GT3GtDialog dialog = BridgeOwner.of(bridge);
        // Only status 1 counts as a pass. Any other value, including 0 and negatives, reports
        // onStatus(false) and shakes the dialog.
        if (status == 1) {
            if (dialog.gtListener != null) {
                dialog.gtListener.onStatus(true, result);
                dialog.gtListener.onSuccess();
            }
        } else {
            if (dialog.gtListener != null) {
                dialog.gtListener.onStatus(false, result);
            }
            // The dialog shakes even when no listener is set, unlike the callbacks above.
            dialog.shakeDialog();
        }
    }
}
