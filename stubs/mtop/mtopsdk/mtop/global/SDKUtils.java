// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; only keeps the registered ttid.
package mtopsdk.mtop.global;

public class SDKUtils {

    private static String ttid;

    public static void registerTtid(String _ttid) {
        ttid = _ttid;
    }

    public static String getTtid() {
        return ttid;
    }
}
