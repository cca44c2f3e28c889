// Stand-in for cube-sdk's LocalDisplay, written from the app's calls.
package in.srain.cube.util;

import android.content.res.Resources;

/**
 * Display helpers based on the system display metrics.
 */
public final class LocalDisplay {

    private LocalDisplay() {
    }

    /** Density-independent pixels to (rounded) pixels. */
    public static int dp2px(float dp) {
        // Uses the system density without any init call, unlike cube-sdk, whose dp2px uses the
        // density stored by LocalDisplay.init.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
