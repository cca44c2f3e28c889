/*
 * Binds a sent or system text message into a recycled row, setting its alignment, its colour and
 * whether a time header shows, again on every bind.
 */
package com.kf5.sdk.im.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.system.utils.Utils;

/**
 * 文字消息：自己发的靠右，系统提示居中；与上一条相隔超过两分钟时显示时间。
 */
class TextHolder extends AbstractHolder {
    private final TextView tvDate;
    private final TextView tvContent;

    TextHolder(View itemView) {
        super(itemView.getContext());
        tvDate = (TextView) itemView.findViewById(R.id.kf5_tvDate);
        tvContent = (TextView) itemView.findViewById(R.id.kf5_message_text);
        itemView.setTag(this);
    }

    @Override
    public void bindData(IMMessage data, int position, IMMessage prevData) {
        tvContent.setText(data.getMessage());
        boolean system = data.getMessageType() == IMMessage.TYPE_SYSTEM;
        // Every non-system type, sent text included, aligns to the end. Gravity and colour are set
        // on each bind because the view may still carry another message's values.
        tvContent.setGravity(system ? Gravity.CENTER : Gravity.END);
        tvContent.setTextColor(system ? 0xFF999999 : 0xFF333333);

        // created is in seconds, so the header shows when the gap exceeds 120: a previous time of
        // 1000 and a current one of 1121 shows it, while 1120 hides it. The first row always shows
        // it.
        if (prevData == null || data.getCreated() - prevData.getCreated() > 2 * 60) {
            tvDate.setText(Utils.getAllTime(data.getCreated()));
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }
    }
}
