// Stand-in for the Pgyer SDK's PgyFeedbackShakeManager: not served by any registry; only records whether shake feedback is registered.
package com.pgyersdk.feedback;

import android.content.Context;

public final class PgyFeedbackShakeManager {
    private static boolean registered;
    private static boolean shakeFlag;

    private PgyFeedbackShakeManager() {
    }

    /** Marks shake feedback as registered; no sensor listener is attached and the context is not kept. */
    public static synchronized void register(Context context, boolean flag) {
        registered = true;
        shakeFlag = flag;
    }

    public static synchronized void unregister() {
        registered = false;
    }
}
