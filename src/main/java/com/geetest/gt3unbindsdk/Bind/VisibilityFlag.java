/*
 * A static on/off switch, so separately created instances share one value. ErrorDialogUpdater
 * reads it to show or hide the error code area.
 */
package com.geetest.gt3unbindsdk.Bind;

public class VisibilityFlag {
    private static boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
