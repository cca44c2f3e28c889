/*
 * Plain holder for a decoded push payload. showType chooses how the message is displayed,
 * jumpAndroid names the screen to open, and parameter keeps the extra fields as raw JSON text that
 * the reader must parse again.
 */
package app.menu.bean;

import java.io.Serializable;

/**
 * 个推透传消息（Base64 解码后的 JSON）。
 */
public class PushMassageBean implements Serializable {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 展示方式：1000 普通弹窗，1001 抢单弹窗，1002 无效通知，1003 抢包单弹窗
     */
    private int showType;
    /**
     * 点击后打开的 Android 页面（完整类名）
     */
    private String jumpAndroid;
    /**
     * 附加参数，JSON 文本（如 orderId、assignId、serviceTypeCode，或 branch、num，或 index）
     */
    private String parameter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * An int defaults to 0, which is none of the listed codes, when the JSON omits showType.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getJumpAndroid() {
        return jumpAndroid;
    }

    public void setJumpAndroid(String jumpAndroid) {
        this.jumpAndroid = jumpAndroid;
    }

    /**
     * Returned as text, not as an object, because the fields inside differ from one kind of
     * message to another.
     */
    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
