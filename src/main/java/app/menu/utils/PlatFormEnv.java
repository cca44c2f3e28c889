/*
 * Holds one static flag, false until setIsProd changes it; isProd returns the last value set.
 */
package app.menu.utils;

public class PlatFormEnv {

    private static boolean sIsProd = false;

    public static boolean isProd() {
        return sIsProd;
    }

    public static void setIsProd(boolean isProd) {
        sIsProd = isProd;
    }
}
