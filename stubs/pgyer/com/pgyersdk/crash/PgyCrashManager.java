// Stand-in for the Pgyer SDK's PgyCrashManager: not served by any registry; logs instead of reporting.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public final class PgyCrashManager {
    private static final String TAG = "PgyCrashManager";

    private PgyCrashManager() {
    }

    /** Logs the caught exception; nothing is uploaded. The context may be null and is not used. */
    public static void reportCaughtException(Context context, Exception e) {
        Log.e(TAG, "caught exception reported", e);
    }
}
