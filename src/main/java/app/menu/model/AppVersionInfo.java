/*
 * Serializable holder for one app version record: a forced-update flag, the version name and code,
 * the update log, the package download address and a result flag, with plain accessors. Some
 * accessor names differ from the field names: getCompel/setCompel use isCompel, getUrl/setUrl use
 * loadUrl, and getResust/setResust use resust.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * Describe:版本信息
 */

public class AppVersionInfo implements Serializable {
    /**
     * An int rather than a boolean, and nothing here checks its value.
     */
    private int isCompel;//是否强制更新
    private String version;//版本号
    private String versionCode;// 版本编码
    private String memo;//更新日志
    private String loadUrl;//下载安装包地址
    private boolean resust;//返回结果

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCompel() {
        return isCompel;
    }

    public void setCompel(int compel) {
        isCompel = compel;
    }

    public boolean getResust() {
        return resust;
    }

    public void setResust(boolean resust) {
        this.resust = resust;
    }

    public String getUrl() {
        return loadUrl;
    }

    public void setUrl(String url) {
        this.loadUrl = url;
    }
}
