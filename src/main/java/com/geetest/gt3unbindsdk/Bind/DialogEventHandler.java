/*
 * Turns dialog events into calls on the utils object's listener and records statistics along the
 * way. A load sets the statistics protocol to "1" on success or "0" on failure and sends the
 * statistics JSON. A successful answer either goes straight to a custom listener or starts server
 * validation.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.os.SystemClock;

class DialogEventHandler implements GT3GtDialogBind.DialogListener {
    long[] clickTimes;
    final GT3GeetestUtilsBind utilsBind;

    DialogEventHandler(GT3GeetestUtilsBind utilsBind) {
        this.utilsBind = utilsBind;
        this.clickTimes = new long[5];
    }

    @Override
    public void recordClick() {
        // Drops the oldest entry by shifting left, so the array holds the uptimes of the last five
        // clicks with the oldest at index 0.
        System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
        this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (this.clickTimes[0] >= SystemClock.uptimeMillis() - 700) {
        }
    }

    @Override
    public void onDialogHidden() {
    }

    @Override
    public void onDialogLoaded(String message, Boolean loaded) {
        if (loaded.booleanValue()) {
            if (this.utilsBind.gtListener != null) {
                // The protocol is recorded only when a listener exists, so without one the
                // statistics keep their earlier protocol value.
                this.utilsBind.geetestStatisticsbean.setProtocol("1");
                this.utilsBind.gtListener.gt3DialogReady();
                this.utilsBind.gtListener.gt3GeetestStatisticsJson(this.utilsBind.getGeetestStatisticsJson(""));
                return;
            }
            return;
        }
        if (this.utilsBind.gtListener != null) {
            this.utilsBind.geetestStatisticsbean.setProtocol("0");
            this.utilsBind.gtListener.gt3DialogOnError(message);
            // The failure message is both the error reported and the key passed for the statistics
            // JSON.
            this.utilsBind.gtListener.gt3GeetestStatisticsJson(this.utilsBind.getGeetestStatisticsJson(message));
        }
    }

    @Override
    public void onDialogStart() {
    }

    @Override
    public void onDialogResult(boolean success, String result) {
        if (success) {
            if (this.utilsBind.gtListener != null) {
                // A custom listener gets the success flag and result and does its own validation,
                // so no validate task is started.
                if (this.utilsBind.gtListener.gtSetIsCustom()) {
                    this.utilsBind.gtListener.gt3GetDialogResult(success, result);
                    return;
                }
                this.utilsBind.gtListener.gt3GetDialogResult(result);
                GT3GeetestUtilsBind utils = this.utilsBind;
                // A fresh task is built for each result instead of reusing the earlier one held in
                // mGtAppValidateTask.
                utils.mGtAppValidateTask = utils.new ValidateTask();
                this.utilsBind.mGtAppValidateTask.execute(result);
                return;
            }
            return;
        }
        // A failed answer shakes the dialog whether or not a listener is set, and nothing is
        // reported.
        this.utilsBind.dialog.shakeDialog();
    }

    @Override
    public void onDialogTimeout() {
        if (this.utilsBind.gtListener != null) {
            this.utilsBind.gtListener.gereg_21();
        }
    }

    @Override
    public void onDialogClose() {
        if (this.utilsBind.gtListener != null) {
            this.utilsBind.gtListener.gt3CloseDialog();
        }
    }
}
