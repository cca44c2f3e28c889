/*
 * A serializable chat message holding its text, its creation time in seconds and a type code from
 * the TYPE_ constants. The adapter picks a row layout from that code, and the text row compares
 * creation times.
 */
package com.kf5.sdk.im.entity;

import java.io.Serializable;

/**
 * 一条聊天消息。
 */
public class IMMessage implements Serializable {

    /** 订单卡片，message 为卡片 JSON（键见 CardConstant） */
    public static final int TYPE_CARD = 1;
    /** 自己发出的文字 */
    public static final int TYPE_TEXT_SEND = 2;
    /** 系统提示文字 */
    public static final int TYPE_SYSTEM = 3;

    /**
     * 消息内容
     */
    private String message;
    /**
     * 创建时间，秒
     */
    private long created;
    /**
     * 消息类型，见 TYPE_*
     */
    private int messageType;

    public IMMessage() {
    }

    /**
     * Note the argument order: type first, then text, then time in seconds.
     */
    public IMMessage(int messageType, String message, long created) {
        this.messageType = messageType;
        this.message = message;
        this.created = created;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
