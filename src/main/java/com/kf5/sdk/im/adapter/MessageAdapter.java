/*
 * Feeds a chat ListView with messages and picks one of two row layouts for each: card messages get
 * the card layout and holder, and every other type gets the text ones. Rows are recycled through
 * convertView, with the holder kept as the view's tag. Each bind also receives the previous
 * message, so a holder can compare a row with the one above it.
 */
package com.kf5.sdk.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.kf5.sdk.R;
import com.kf5.sdk.im.entity.IMMessage;

import java.util.List;

/**
 * 聊天消息列表：订单卡片用 CardHolder，文字消息用 TextHolder。
 */
public class MessageAdapter extends BaseAdapter {
    private static final int VIEW_CARD = 0;
    private static final int VIEW_TEXT = 1;

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller must call
     * notifyDataSetChanged.
     */
    private final List<IMMessage> messages;

    public MessageAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1), so ListView
        // keeps a separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getMessageType() == IMMessage.TYPE_CARD ? VIEW_CARD : VIEW_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean card = getItemViewType(position) == VIEW_CARD;
        AbstractHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    card ? R.layout.kf5_message_item_card : R.layout.kf5_message_item_text, parent, false);
            // The holder constructor must store itself as the view's tag, because the recycled
            // branch below reads it back with getTag.
            holder = card ? new CardHolder(convertView) : new TextHolder(convertView);
        } else {
            holder = (AbstractHolder) convertView.getTag();
        }
        holder.bindData(getItem(position), position, position > 0 ? getItem(position - 1) : null);
        return convertView;
    }
}
