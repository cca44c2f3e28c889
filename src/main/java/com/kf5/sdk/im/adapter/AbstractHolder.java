/*
 * Base class for the chat message holders. It keeps the Context for subclasses and leaves drawing
 * to bindData, which also gets the previous message so a subclass can compare neighbouring
 * messages.
 */
package com.kf5.sdk.im.adapter;

import android.content.Context;

import com.kf5.sdk.im.entity.IMMessage;

/**
 * 聊天列表里各类消息的 ViewHolder 基类。
 */
public abstract class AbstractHolder {

    protected final Context mContext;

    protected AbstractHolder(Context context) {
        this.mContext = context;
    }

    /**
     * 把消息显示到 View 上。
     *
     * @param data     本条消息
     * @param position 在列表中的位置
     * @param prevData 上一条消息，第一条时为 null
     */
    public abstract void bindData(IMMessage data, int position, IMMessage prevData);
}
