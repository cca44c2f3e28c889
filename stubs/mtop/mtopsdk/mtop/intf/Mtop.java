// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; the gateway cannot be reached, so every request built here fails.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * One instance per ttid. Requests built from it never leave the device: see MtopBuilder.
 */
public class Mtop {

    private static final Map<String, Mtop> INSTANCES = new HashMap<String, Mtop>();

    private final Context context;
    private final String ttid;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop(Context context, String ttid) {
        this.context = context;
        this.ttid = ttid;
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        Mtop mtop = INSTANCES.get(ttid);
        if (mtop == null) {
            mtop = new Mtop(context == null ? null : context.getApplicationContext(), ttid);
            INSTANCES.put(ttid, mtop);
        }
        return mtop;
    }

    public Mtop switchEnvMode(EnvModeEnum mode) {
        if (mode != null) {
            // The mode is only recorded: in the SDK it chooses which gateway host is called, but
            // nothing here reads it to route a request.
            envMode = mode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    public String getTtid() {
        return ttid;
    }

    public Context getContext() {
        return context;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
