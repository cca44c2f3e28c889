// Stand-in for the Pgyer SDK's PgyerDialog: not served by any registry; only stores the title colours.
package com.pgyersdk.views;

public final class PgyerDialog {
    private static volatile String titleBackgroundColor;
    private static volatile String titleTextColor;

    private PgyerDialog() {
    }

    public static void setDialogTitleBackgroundColor(String color) {
        titleBackgroundColor = color;
    }

    public static void setDialogTitleTextColor(String color) {
        titleTextColor = color;
    }
}
