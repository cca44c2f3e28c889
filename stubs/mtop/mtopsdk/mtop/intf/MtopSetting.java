// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; only the settings the msf code calls.
package mtopsdk.mtop.intf;

/**
 * 进程级 MTOP 配置：只保存数值，stand-in 不会用它们签名请求。
 */
public class MtopSetting {

    private static int appKeyIndex;
    private static int dailyAppKeyIndex;
    private static String appVersion;

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        appKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static int getAppKeyIndex() {
        return appKeyIndex;
    }

    public static int getDailyAppKeyIndex() {
        return dailyAppKeyIndex;
    }

    public static String getAppVersion() {
        return appVersion;
    }
}
