// Stand-in for the Getui SDK's PushManager: not served by any registry; keeps push state in the process and sends nothing.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    // The real service starts with push on; the app switches it off and on itself.
    private boolean pushOn = true;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an id made on first request and kept for the life of the process. Never null:
     * SettingFragment passes it straight to a query parameter without a null check.
     */
    public synchronized String getClientid(Context context) {
        // Unlike the Getui SDK, whose client id is assigned by its push service once the device
        // has registered, this stub makes the id locally from a random UUID, so the push service
        // does not know it.
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        return clientId;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** Logs the receipt and reports success; nothing is sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d(TAG, "feedback taskId=" + taskId + " messageId=" + messageId + " actionId=" + actionId);
        return true;
    }
}
