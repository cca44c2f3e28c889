/*
 * Immutable value object: every field is final, set once in the constructor, and returned by its
 * getter exactly as stored.
 */
package com.geetest.gt3unbindsdk.Bind;

/**
 * 加载验证页面所需的参数（GT3GtDialogBind.toadd）：gt、challenge，get.php 给出的 api_server 与
 * static_servers（List.toString 的形式，例如 "[a, b]"），ajax.php 给出的验证类型 result 及其脚本
 * slide，以及页面高度占宽度的百分比 height。api_server 和 static_servers 为 null 时按空串处理。
 */
public class BindParams {

    private final String gt;
    private final String challenge;
    private final String apiServer;
    private final String staticServers;
    private final String result;
    private final String slide;
    private final int height;

    public BindParams(String gt, String challenge, String apiServer, String staticServers,
                      String result, String slide, int height) {
        this.gt = gt;
        this.challenge = challenge;
        // Only the two server strings are turned into "" when null. gt, challenge, result and
        // slide are kept as given, including null.
        this.apiServer = apiServer == null ? "" : apiServer;
        this.staticServers = staticServers == null ? "" : staticServers;
        this.result = result;
        this.slide = slide;
        // For example, 100 asks for a page as tall as it is wide, and 50 for one half as tall.
        this.height = height;
    }

    public String getGt() {
        return gt;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getApiServer() {
        return apiServer;
    }

    public String getStaticServers() {
        return staticServers;
    }

    public String getResult() {
        return result;
    }

    public String getSlide() {
        return slide;
    }

    public int getHeight() {
        return height;
    }
}
