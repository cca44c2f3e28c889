/*
 * The text is static and shared by all instances. getOvertime returns it unchanged.
 */
package com.geetest.gt3unbindsdk;

/**
 * 验证弹框里显示的提示文字。
 */
public class Gt3GeetestTestMsg {

    /**
     * 超时提示：错误码 202（请求超时）和 204（页面加载超时）显示这一句，代替传入的错误信息。
     */
    private static String overtime = "网络超时，请稍后重试";

    public String getOvertime() {
        return overtime;
    }
}
