// Stand-in for Alibaba SecurityGuard (com.alibaba.wireless.security.open): not served by any registry; the security service holds no keys here.
package com.alibaba.wireless.security.open;

import android.content.Context;

/**
 * No security image ships with the app, so initialisation reports failure (-1) and the key store
 * is empty: every key lookup gives null.
 */
public class SecurityGuardManager {

    /** Result of SecurityGuardInitializer.initialize when no security image is present. */
    public static final int INIT_FAILED = -1;

    private static final SecurityGuardInitializer INITIALIZER = new SecurityGuardInitializer();
    private static SecurityGuardManager instance;

    private final Context context;
    private final StaticDataStore staticDataStore = new StaticDataStore();

    private SecurityGuardManager(Context context) {
        this.context = context;
    }

    public static SecurityGuardInitializer getInitializer() {
        return INITIALIZER;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 101);
        }
        if (instance == null) {
            instance = new SecurityGuardManager(context.getApplicationContext());
        }
        return instance;
    }

    public StaticDataStore getStaticDataStoreComp() {
        return staticDataStore;
    }

    public static class SecurityGuardInitializer {
        public int initialize(Context context) throws SecException {
            if (context == null) {
                throw new SecException("context is null", 101);
            }
            // The real initializer succeeds when its security image is present. This one never
            // reports success.
            return INIT_FAILED;
        }
    }

    public static class StaticDataStore {
        /** No app keys are stored, so this is always null. */
        public String getAppKeyByIndex(int index, String authCode) throws SecException {
            // The index and authCode arguments are ignored here, whereas the real store looks the
            // key up by them.
            return null;
        }
    }
}
