/*
 * Reacts to events from the captcha bind object by acting on the utils object it was built with. A
 * timeout cancels the dialog task and a connection error cancels the validate task. A user error
 * marks the flow as failed, shows the error dialog and reports the error code and its statistics
 * JSON to the listener, if one is set.
 */
package com.geetest.gt3unbindsdk.Bind;

class BindCallbackHandler implements GT3GeetestBind.GeetestListener {
    final GT3GeetestUtilsBind bind;

    BindCallbackHandler(GT3GeetestUtilsBind utilsBind) {
        this.bind = utilsBind;
    }

    @Override
    public void onTimeout() {
        this.bind.mGtAppDlgTask.cancel(true);
    }

    @Override
    public void onException() {
    }

    @Override
    public void onConnectError() {
        this.bind.mGtAppValidateTask.cancel(true);
    }

    @Override
    public void onUserError(String message, String errorCode) {
        this.bind.noerror = false;
        // The message shows the code with ASCII letters removed, so "ab21" displays as "21". The
        // listener below still gets the raw code.
        this.bind.dialog.setErrDialog(message, errorCode.replaceAll("[a-zA-Z]", ""));
        if (this.bind.gtListener != null) {
            this.bind.gtListener.gt3DialogOnError(errorCode);
            this.bind.gtListener.gt3GeetestStatisticsJson(this.bind.getGeetestStatisticsJson(errorCode));
        }
    }
}
