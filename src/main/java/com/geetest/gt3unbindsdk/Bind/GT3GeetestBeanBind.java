/*
 * Plain mutable holder with no logic: each field is reached only through its accessors, and
 * nothing here checks or converts a value. Fields start at Java defaults, except the two server
 * strings, which start as empty strings. A new instance therefore looks like a session with no
 * get.php data yet.
 */
package com.geetest.gt3unbindsdk.Bind;

import java.net.CookieManager;

/**
 * GT3GeetestBind 一次验证会话的数据：api1 给出的 success/gt/challenge，get.php 给出的
 * api_server/static_servers/theme/logo，ajax.php 给出的 result/validate，以及按 result 从
 * gettype 数据里取出的 slide。managerApi1/managerGettype 是会话的 Cookie 管理器，没有设置时为 null。
 */
public class GT3GeetestBeanBind {

    /**
     * Starts as "", so it stays non-null unless a caller passes null to the setter.
     */
    private String api_server = "";
    private String challenge;
    private String click;
    private String gt;
    /** get.php 是否已成功返回 */
    private boolean ingettype;
    private boolean logo;
    private CookieManager managerApi1;
    private CookieManager managerGettype;
    private String result;
    private String slide;
    private String static_servers = "";
    /** 1 表示验证服务正常，0 表示宕机模式 */
    private int success;
    private String theme;
    private String validate;

    public String getApi_server() {
        return api_server;
    }

    public void setApi_server(String api_server) {
        this.api_server = api_server;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getClick() {
        return click;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    /**
     * False on a new instance until setIngettype(true) is called.
     */
    public boolean isIngettype() {
        return ingettype;
    }

    public void setIngettype(boolean ingettype) {
        this.ingettype = ingettype;
    }

    public boolean isLogo() {
        return logo;
    }

    public void setLogo(boolean logo) {
        this.logo = logo;
    }

    public CookieManager getManagerApi1() {
        return managerApi1;
    }

    public CookieManager getManagerGettype() {
        return managerGettype;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    public String getStatic_servers() {
        return static_servers;
    }

    /**
     * Stores the value as given. The "" default is not restored when null is passed.
     */
    public void setStatic_servers(String static_servers) {
        this.static_servers = static_servers;
    }

    /**
     * A new instance returns 0, which by the field's meaning is fallback mode, until setSuccess
     * stores another value.
     */
    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
