/*
 * Holds captcha statistics as string fields that are all static, so every instance reads and
 * writes the same values. Creating a new StatisticsData does not reset anything. Values start as
 * "0", except the token, which starts empty.
 */
package com.geetest.gt3unbindsdk.Bind;

public class StatisticsData {
    /**
     * Because these are static, a setter called through one instance changes what every other
     * instance's getter returns.
     */
    private static String sdkVersion = "0";
    private static String gtId = "0";
    private static String challenge = "0";
    private static String mode = "0";
    private static String timeCost = "0";
    private static String errorCode = "0";
    private static String deviceInfo = "0";
    private static String protocol = "0";
    /**
     * The token is the only field that starts empty rather than "0".
     */
    private static String token = "";

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String s) {
        sdkVersion = s;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String s) {
        token = s;
    }

    public String getGtId() {
        return gtId;
    }

    public void setGtId(String s) {
        gtId = s;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String s) {
        challenge = s;
    }

    public String getMode() {
        return mode;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setMode(String s) {
        mode = s;
    }

    public void setTimeCost(String s) {
        timeCost = s;
    }

    public void setErrorCode(String s) {
        errorCode = s;
    }

    public void setDeviceInfo(String s) {
        deviceInfo = s;
    }

    /**
     * The dialog event handler writes "1" here after a successful load and "0" after a failure.
     */
    public void setProtocol(String s) {
        protocol = s;
    }
}
