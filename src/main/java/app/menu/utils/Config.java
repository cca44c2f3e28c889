/*
 * Persists small app settings and login values in SharedPreferences, using two separate stores.
 * Instance methods work on a private file named by configName, opened once in the constructor and
 * reached through getConfig(); the static methods each fetch the default shared preferences for
 * the given Context. A key written through one store cannot be read through the other, so each
 * getter must stay with the same store as its setter. Every write uses commit(), which writes
 * synchronously and whose result is ignored here.
 */
package app.menu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Config {
    /**
     * Name of the private preferences file the instance methods use, separate from the default
     * store the static methods use.
     */
    private String configName = "config";
    /**
     * Key names inside that file; renaming one makes values saved under the old name unreachable.
     */
    private String isFirstLabel = "isFirst";
    private String hasFirstLogin = "hasFirstLogin";
    private String isNotClientid = "isNotClientid";

    private SharedPreferences shared;
    /**
     * Nothing in this class assigns it, so isSuperApk() always returns false.
     */
    private static boolean isSuperApk = false;

    public Config(Context context) {
        shared = context.getSharedPreferences(configName,
                Context.MODE_PRIVATE);
    }
    /**
     * @param context
     * @data 保存上次登录号码
     */
    public static void setLastPhone(Context context, String lastPhone) {
        // Every static setter follows this pattern: a new editor on the default store, one key, a
        // synchronous commit.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastPhone", lastPhone);
        editor.commit();
    }

    /**
     * @param context
     * @data 获取上次登录号码
     */
    public static String getLastPhone(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null until setLastPhone has stored a value.
        String lastPhone = sp.getString("lastPhone", null);
        return lastPhone;
    }

    /**
     * @data 获取用户状态值
     */
    public static String getCommonUserClient(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the key written by setCommonUserClient; null if it was never saved.
        String commonUserClient = sp.getString("commonUserClient", null);
        return commonUserClient;
    }
    /**
     * @data 保存订单状态值
     */
    public static void  setOrderStates(Context context,String flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("orderStates",flag);
        editor.commit();
    }

    /**
     * @data 获取订单状态值
     */
    public static String getOrderstates(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null until setOrderStates has stored a value under "orderStates".
        String orderState = sp.getString("orderStates", null);
        return orderState;
    }


    /**
     * @param context
     * @data 保存用户状态值
     */
    public static void setCommonUserClient(Context context, String client) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("commonUserClient", client);
        editor.commit();
    }

    /**
     * @data 保存是否第一次安装
     */
    public void setFirst(boolean first) {
        SharedPreferences.Editor editor = getConfig()
                .edit();
        // Writes into the private config file, not the default store.
        editor.putBoolean(isFirstLabel, first).commit();
    }
    /**
     * @data 保存是否获取上一次的用户状态值为null
     */
    public void setIsNotClientid(boolean first) {
        SharedPreferences.Editor editor = getConfig()
                .edit();
        editor.putBoolean(isNotClientid, first).commit();
    }
    /**
     * @data 是否获取上一次的用户状态值为null
     */
    public boolean isNotClientid() {
        // Defaults to false until setIsNotClientid has been called.
        return getConfig().getBoolean(isNotClientid, false);
    }

    /**
     * @return
     * @data 是否第一次安装
     */
    public boolean isFirst() {
        // Defaults to true, so a fresh install reports a first run until setFirst(false) is
        // committed.
        return getConfig().getBoolean(isFirstLabel, true);
    }

    /**
     * @data 保存是否是第一次登录
     */
    public void setFirstLogin(boolean first) {
        SharedPreferences.Editor editor = getConfig()
                .edit();
        editor.putBoolean(hasFirstLogin, first).commit();
    }

    /**
     * @return
     * @data 是否是第一次登录
     */
    public boolean isFirstLogin() {
        // Defaults to true like isFirst but under its own key, so the two flags are cleared
        // independently.
        return getConfig().getBoolean(hasFirstLogin, true);
    }

    /**
     * Returns the store opened in the constructor; all instance getters and setters go through it.
     */
    public SharedPreferences getConfig() {
        return shared;
    }

    public static boolean isSuperApk() {
        return isSuperApk;
    }
    public static void setMaxBidNumber(Context context, int maxBidNumber) {
        // Stored with putInt, so it must be read back with getInt on the default store; reading it
        // with getString throws ClassCastException.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("maxBidNumber", maxBidNumber);
        editor.commit();
    }

    public static void setLoginTel(Context context, String loginTel) {
        // setLoginTel, setLoginPwd and setLoginTime each commit on their own, so saving all three
        // costs three synchronous writes.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("loginTel", loginTel);
        editor.commit();
    }

    public static void setLoginPwd(Context context, String loginPwd) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("loginPwd", loginPwd);
        editor.commit();
    }

    public static void setLoginTime(Context context, String loginTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("loginTime", loginTime);
        editor.commit();
    }
}
